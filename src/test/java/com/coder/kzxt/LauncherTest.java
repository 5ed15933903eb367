/*
 * Starts the launcher activity and lets its main looper run. It then checks that the pager opens
 * on tab 0 with the home page fragment, whose title shows the app name.
 */
package com.coder.kzxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.coder.kzxt.activity.MainBottomTabPagerActivity;
import com.coder.kzxt.activity.MainFragment;
import com.coder.zjcm.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	@Test
	public void launcherShowsHomePageInFirstTab() {
		MainBottomTabPagerActivity activity = Robolectric.setupActivity(MainBottomTabPagerActivity.class);
		// Idling the main looper runs the work posted during setup, so the fragments and their
		// views exist before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);
		assertEquals(0, pager.getCurrentItem());
		assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof MainFragment);
		TextView title = (TextView) activity.getSupportFragmentManager().getFragments().get(0).getView()
				.findViewById(R.id.title);
		assertEquals(activity.getString(R.string.app_name), title.getText().toString());
	}
}
