/*
 * Drives the pager from a runnable on the main-thread handler that moves one page forward,
 * wrapping from last to first, and reposts itself each interval. The constructor swaps ViewPager's
 * private scroller for one that multiplies scroll durations by a factor, which the runnable raises
 * only around its own setCurrentItem. If that swap fails, auto scroll still runs at normal speed.
 */
package com.coder.kzxt.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager that moves to the next page every interval while auto scroll runs; its own page
 * changes are drawn the duration factor times slower than a swipe.
 */
public class AutoScrollViewPager extends ViewPager {
	private long interval = 3000;
	private double durationFactor = 1;
	private boolean autoScrolling;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private FactorScroller scroller;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			// Ends the chain when auto scroll was turned off or there are fewer than two pages;
			// nothing reposts, so startAutoScroll is needed to resume.
			if (!autoScrolling || getAdapter() == null || getAdapter().getCount() < 2) {
				return;
			}
			if (scroller != null) {
				scroller.factor = durationFactor;
			}
			// With four pages, item 3 goes to (3 + 1) % 4 = 0.
			setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
			if (scroller != null) {
				scroller.factor = 1;
			}
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
			interpolator.setAccessible(true);
			// Reuses ViewPager's own interpolator, so only the duration differs from a normal
			// scroll.
			scroller = new FactorScroller(context, (Interpolator) interpolator.get(null));
			field.set(this, scroller);
		} catch (Exception e) {
			scroller = null;
		}
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setAutoScrollDurationFactor(double factor) {
		this.durationFactor = factor;
	}

	public void startAutoScroll() {
		autoScrolling = true;
		handler.removeCallbacks(next);
		handler.postDelayed(next, interval);
	}

	public void stopAutoScroll() {
		autoScrolling = false;
		handler.removeCallbacks(next);
	}

	private static class FactorScroller extends Scroller {
		double factor = 1;

		FactorScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
		}
	}
}
