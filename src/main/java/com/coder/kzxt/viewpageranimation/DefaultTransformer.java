/*
 * Puts each page's alpha, translation, scale and Y rotation back to neutral values on every scroll
 * step, so no page keeps an earlier transform.
 */
package com.coder.kzxt.viewpageranimation;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Pages slide side by side, unchanged. */
public class DefaultTransformer implements ViewPager.PageTransformer {
	@Override
	public void transformPage(View page, float position) {
		page.setAlpha(1f);
		page.setTranslationX(0f);
		page.setScaleX(1f);
		page.setScaleY(1f);
		page.setRotationY(0f);
	}
}
