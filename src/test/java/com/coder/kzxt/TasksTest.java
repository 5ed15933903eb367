/*
 * Runs the join, report and favourite tasks and LocationUtils from a course details screen while
 * signed in as the sample student, and checks what a user would see: toasts, the loading dialog,
 * broadcasts, the favourite star, handler messages and the fixes passed on. Each task test sends
 * the same request twice, so the second one is refused. The result is read by polling the latest
 * toast through Support.waitUntil. The location tests move the main looper's clock by hand, so
 * each scan span passes when the test asks for it.
 */
package com.coder.kzxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.coder.kzxt.activity.Class_Particulars_Activity;
import com.coder.kzxt.utils.JoinCourseStudyAsynTask;
import com.coder.kzxt.utils.LocationUtils;
import com.coder.kzxt.utils.ReportAsynTask;
import com.coder.kzxt.utils.TestPaperFavoritesAsynTask;
import com.coder.zjcm.activity.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/** The tasks that course, comment and test-paper screens run, and LocationUtils, as those screens use them. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest extends ServerTestBase {
	private Activity screen;

	@Before
	public void setUp() throws Exception {
		// Sign-in comes first, so the preferences already hold the sample student when the screen
		// and its tasks start.
		Support.signInStudent();
		screen = Robolectric.setupActivity(Class_Particulars_Activity.class);
	}

	/**
	 * Polls until the latest toast's text matches exactly, failing after Support.waitUntil's 20 s.
	 * Only the latest toast counts, so an expected text equal to the toast already showing would
	 * match at once.
	 */
	private void waitForToast(String text) {
		Support.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Counts every JOIN_STUDY_SUCCEED broadcast the application has sent during this test. A count
	 * of 1 after a success and a refusal shows that the refused run sent none.
	 */
	private int broadcasts() {
		int count = 0;
		for (Intent intent : shadowOf(screen.getApplication()).getBroadcastIntents()) {
			count += "android.intent.action.JOIN_STUDY_SUCCEED".equals(intent.getAction()) ? 1 : 0;
		}
		return count;
	}

	/**
	 * Treats the most recently shown dialog as the task's loading dialog and checks that it was
	 * dismissed. It throws if no dialog was shown at all.
	 */
	private void assertLoadingDialogShownAndClosed() {
		Dialog loading = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1);
		assertFalse(loading.isShowing());
	}

	@Test
	public void joiningACourseSucceedsOnceThenIsRefused() {
		new JoinCourseStudyAsynTask(screen, "311", "0").execute();
		waitForToast("加入成功");
		assertLoadingDialogShownAndClosed();
		assertEquals(1, broadcasts());
		// The same course again is refused, and the toast puts its failure prefix before the
		// server's message.
		new JoinCourseStudyAsynTask(screen, "311", "0").execute();
		waitForToast("加入失败您已加入该课程");
		assertEquals(1, broadcasts());
	}

	@Test
	public void reportingSucceedsOnceThenIsRefused() {
		// The test expects a successful report to send that same JOIN_STUDY_SUCCEED action once.
		new ReportAsynTask(screen, "comment", "5001").execute();
		waitForToast("举报成功");
		assertLoadingDialogShownAndClosed();
		assertEquals(1, broadcasts());
		new ReportAsynTask(screen, "comment", "5001").execute();
		waitForToast("举报失败您已举报过");
		// The same id under type reply counts as a different item, so this report succeeds.
		new ReportAsynTask(screen, "reply", "5001").execute();
		waitForToast("举报成功");
	}

	@Test
	public void favouritingAndUnfavouritingAQuestion() {
		List<Integer> messages = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what);
			}
		};
		TextView star = new TextView(screen);
		// Here "0" asks to favourite, and "1" from the later calls asks to unfavourite. The
		// handler is expected to get what 0 after favouriting and what 1 after unfavouriting. A
		// refused attempt sends no message, as the final size of 2 checks.
		new TestPaperFavoritesAsynTask(screen, "0", star, "501", "9001", handler, "0").execute();
		waitForToast("收藏成功");
		Support.waitUntil(() -> messages.size() == 1);
		// The star's left drawable follows the state: favorites_select after adding, favorites
		// after removing.
		assertEquals(R.drawable.favorites_select, shadowOf(star.getCompoundDrawables()[0]).getCreatedFromResId());
		assertLoadingDialogShownAndClosed();
		new TestPaperFavoritesAsynTask(screen, "0", star, "501", "9001", handler, "0").execute();
		waitForToast("操作失败已收藏");

		new TestPaperFavoritesAsynTask(screen, "1", star, "501", "9001", handler, "0").execute();
		waitForToast("取消成功");
		Support.waitUntil(() -> messages.size() == 2);
		assertEquals(Integer.valueOf(1), messages.get(1));
		assertEquals(Integer.valueOf(0), messages.get(0));
		assertEquals(R.drawable.favorites, shadowOf(star.getCompoundDrawables()[0]).getCreatedFromResId());
		new TestPaperFavoritesAsynTask(screen, "1", star, "501", "9001", handler, "0").execute();
		waitForToast("操作失败未收藏");
		assertEquals(2, messages.size());
	}

	@Test
	public void locationPassesOnFixesEverySpanUntilStopped() throws Exception {
		List<String> fixes = new ArrayList<String>();
		// Each fix is recorded as longitude, latitude, type, with a 2000 ms scan span.
		LocationUtils location = new LocationUtils(screen,
				(longitude, latitude, type) -> fixes.add(longitude + "," + latitude + "," + type), 2000);
		location.start();
		// One 10 ms step runs the report that start posts at once. With no last known fix at all,
		// nothing is passed on.
		Support.waitUntil(() -> true);
		assertTrue(fixes.isEmpty());

		android.location.Location network = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
		network.setLatitude(31.0);
		network.setLongitude(121.0);
		shadowOf((android.location.LocationManager) screen.getSystemService(android.content.Context.LOCATION_SERVICE))
				.setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, network);
		// Moving the clock 2000 ms reaches the next span, and the network fix arrives with type
		// 161.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals("121.0,31.0,161", fixes.get(0));
		// Once a GPS fix is also set, the next span passes on the GPS fix, type 61, ahead of the
		// network one.
		Support.setGpsFix(30.27, 120.15);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals("120.15,30.27,61", fixes.get(1));
		location.stop();
		// 6000 ms would cover three more spans, but after stop the count stays at 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
		assertEquals(2, fixes.size());

		java.lang.reflect.Field clientField = LocationUtils.class.getDeclaredField("locClient");
		clientField.setAccessible(true);
		java.lang.reflect.Field listenersField = LocationClient.class.getDeclaredField("listeners");
		listenersField.setAccessible(true);
		@SuppressWarnings("unchecked")
		BDLocationListener listener = ((List<BDLocationListener>) listenersField.get(clientField.get(location))).get(0);
		listener.onReceiveLocation(new BDLocation(32.0, 122.0, BDLocation.TypeOffLineLocation));
		listener.onReceiveLocation(new BDLocation(33.0, 123.0, 167));
		listener.onReceiveLocation(null);
		assertEquals("122.0,32.0,66", fixes.get(2));
		assertEquals(3, fixes.size());
	}

	@Test
	public void locationErrorDialogShowsTheMessageAndCloses() {
		// isShowDialog shows the given text in dialog_location_text, and a click on the close view
		// dismisses the dialog.
		new LocationUtils(screen, (longitude, latitude, type) -> { }).isShowDialog("定位失败，请开启定位");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("定位失败，请开启定位", ((TextView) dialog.findViewById(R.id.dialog_location_text)).getText().toString());
		dialog.findViewById(R.id.dialog_location_closs).performClick();
		assertFalse(dialog.isShowing());
	}
}
