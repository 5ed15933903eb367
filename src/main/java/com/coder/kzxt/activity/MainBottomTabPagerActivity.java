/*
 * Builds the start screen: two fragments in a ViewPager and one TextView tab per page, kept in
 * step both ways, so tapping a tab moves the pager and any page change, by swipe or tap, marks
 * that page's tab selected. The tab array is indexed the same as the pages array, so tab i always
 * stands for page i.
 */
package com.coder.kzxt.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.coder.zjcm.activity.R;

/**
 * The start: a pager of the home page and the poster wall, with a bottom bar of one tab a page.
 */
public class MainBottomTabPagerActivity extends FragmentActivity {
	/**
	 * Created with the no-argument constructor while the activity is built, so it is bound to that
	 * thread's Looper and its posts run there.
	 */
	private final Handler handler = new Handler();
	private ViewPager pager;
	private TextView[] tabs;

	public Handler getHandler() {
		return handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_bottom_tab);
		// The pages are built once here and the adapter hands back these same instances, so the
		// order of this array is the order of the tabs below.
		final Fragment[] pages = { new MainFragment(), new PostersMainFragment() };
		tabs = new TextView[] { (TextView) findViewById(R.id.tab_main), (TextView) findViewById(R.id.tab_posters) };
		pager = (ViewPager) findViewById(R.id.main_pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// The index is copied into a final local so each listener keeps its own tab's position
		// rather than the loop variable.
		for (int i = 0; i < tabs.length; i++) {
			final int position = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
		}
		// Marks the first tab at start, since onPageSelected is not called for the page the pager
		// opens on.
		selectTab(0);
	}

	/**
	 * Sets every tab, true for the match and false for the rest, so exactly one stays selected; an
	 * out-of-range position clears them all.
	 */
	private void selectTab(int position) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == position);
		}
	}
}
