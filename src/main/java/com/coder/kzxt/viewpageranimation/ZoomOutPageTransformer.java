package com.coder.kzxt.viewpageranimation;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Pages shrink and fade as they leave, and grow and show as they come in. */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	@Override
	public void transformPage(View page, float position) {
		// Pages more than one page away are only hidden, and their other properties stay as last
		// set.
		if (position < -1f || position > 1f) {
			page.setAlpha(0f);
			return;
		}
		float scale = Math.max(MIN_SCALE, 1f - Math.abs(position));
		float margin = page.getWidth() * (1f - scale) / 2f;
		// Pulls a shrunken page back toward the centre by half the width it lost.
		page.setTranslationX(position < 0f ? margin : -margin);
		page.setScaleX(scale);
		page.setScaleY(scale);
		// Maps scale 0.85 to 1 onto alpha 0.5 to 1; position 0.1 gives scale 0.9 and alpha about
		// 0.67.
		page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1f - MIN_SCALE) * (1f - MIN_ALPHA));
	}
}
