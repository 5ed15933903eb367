/*
 * Rotates each page about its edge nearest the centre, by up to 90 degrees as it moves one page
 * off; pages further away stay flat.
 */
package com.coder.kzxt.viewpageranimation;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Pages turn as the faces of a cube. */
public class CubeTransformer implements ViewPager.PageTransformer {
	@Override
	public void transformPage(View page, float position) {
		page.setPivotX(position < 0f ? page.getWidth() : 0f);
		page.setPivotY(page.getHeight() * 0.5f);
		page.setRotationY(position < -1f || position > 1f ? 0f : 90f * position);
	}
}
