/*
 * Drives ShakeSignActivity under Robolectric as a signed-in student, against the SchoolServer
 * where openSignIn creates sign-ins for class 11 as teacher user 100 and can also close them.
 * setUp stubs every MediaPlayer so its sound completes, adds an accelerometer and sets a GPS fix.
 * open launches the screen with the number and status extras. shake advances the main looper and
 * then sends one strong accelerometer reading, and resultDialog draws frames until a new dialog
 * appears. The count of created MediaPlayers shows whether a click or shake was acted on, and the
 * tests use it to check the screen-off broadcasts, the pause and resume cycle and the record
 * screen's result.
 */
package com.coder.kzxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.coder.kzxt.activity.My_ShakeSignRecord_Activity;
import com.coder.kzxt.activity.ShakeSignActivity;
import com.coder.kzxt.entity.BaseResult;
import com.coder.kzxt.entity.SignBean;
import com.coder.kzxt.utils.CCM_File_down_up;
import com.coder.kzxt.utils.PublicUtils;
import com.coder.zjcm.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import schoolserver.SchoolServer;

/** A student's shake sign-in, against the school server stand-in that a teacher opens sign-ins on. */
@RunWith(RobolectricTestRunner.class)
public class ShakeSignTest extends ServerTestBase {
	/**
	 * The screen under test, replaced on each call to open.
	 */
	private ShakeSignActivity activity;
	/**
	 * Kept so a test can drive lifecycle steps such as pause and resume.
	 */
	private org.robolectric.android.controller.ActivityController<ShakeSignActivity> controller;
	/**
	 * Counts the MediaPlayers created since this test's setUp; each test starts from zero because
	 * JUnit makes a new instance per test.
	 */
	private int players;

	@Before
	public void setUp() throws Exception {
		Support.signInStudent();
		// Every media source reports a 300 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		// The sound blocks the main thread until it ends; a helper thread ends each one once it plays.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			players++;
			Thread ender = new Thread(() -> {
				// Polls up to 500 times at 10 ms, about 5 s in all, for the player to start. A
				// player that never starts is still marked completed after that, so the main
				// thread is not left blocked.
				for (int i = 0; i < 500 && shadow.getState() != ShadowMediaPlayer.State.STARTED; i++) {
					sleep(10);
				}
				shadow.setState(ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
			});
			// Runs as a daemon so a thread still waiting cannot keep the JVM alive after the
			// tests.
			ender.setDaemon(true);
			ender.start();
		});
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Registered so the getDefaultSensor lookup in shake finds an accelerometer to send events
		// for.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// The same coordinates that openSignIn passes to CreateSignNum.
		Support.setGpsFix(30.27, 120.15);
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Rethrown unchecked so sleep can be called inside the Runnable lambda.
			throw new IllegalStateException(e);
		}
	}

	/** The teacher opens a sign-in of class 11 and, when close, closes it again. */
	private static String openSignIn(boolean close) {
		CCM_File_down_up client = new CCM_File_down_up();
		// The teacher's credentials are user 100. The created sign-in's number comes from the
		// "data" object parsed into a SignBean.
		BaseResult created = PublicUtils.getJsonString(client.CreateSignNum("http://school.example/Mobile/Index/createSignInAction?",
				"d", "100", "tk100", "sc100", "11", "31", "30.27", "120.15", "0"));
		String number = ((SignBean) PublicUtils.JsonToBean(created.getData(), SignBean.class)).getsignInNumber();
		if (close) {
			client.CloseSignNum("http://school.example/Mobile/Index/closeSignInAction?", "d", "100", "tk100", "sc100",
					"11", "31", number, "0");
		}
		return number;
	}

	private void open(String number, String status) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShakeSignActivity.class)
				.putExtra("courseId", "31").putExtra("classId", "11").putExtra("number", number)
				.putExtra("status", status).putExtra("publicCourse", "0");
		// setup runs the whole lifecycle through resume and makes the screen visible.
		controller = Robolectric.buildActivity(ShakeSignActivity.class, intent).setup();
		activity = controller.get();
		Support.showWindow(activity);
	}

	private TextView text(int id) {
		return (TextView) activity.findViewById(id);
	}

	/** Shakes once, a second after any earlier shake (one shake a second counts). */
	private void shake() {
		// 1100 ms leaves a 100 ms margin over the one-second spacing, so the reading below counts
		// as a new shake.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// x and y are large while z is the 9.8 of gravity, so the reading is far from that of a
		// device at rest. The timestamp is fixed at 0.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 25f, 12f, 9.8f }).setTimestamp(0).build());
	}

	/** Draws frames until a result dialog shows, and gives its reason line (null for success). */
	private String resultDialog() {
		// Remembering the current dialog keeps the wait from matching a result dialog left from an
		// earlier attempt.
		Dialog before = ShadowDialog.getLatestDialog();
		Support.drawUntil(activity, () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		TextView why = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.shakesign_no_why);
		// The success dialog has no reason view, which is why null stands for success.
		return why == null ? null : why.getText().toString();
	}

	@Test
	public void theScreenShowsTheSignInState() {
		// Status "0" means not yet signed in, and it shows the tappable button.
		open("1001", "0");
		assertEquals("签到", text(R.id.title).getText().toString());
		assertEquals("签到记录", text(R.id.rightText).getText().toString());
		assertEquals("点击签到", text(R.id.shakesign_button).getText().toString());
		activity.finish();
		// Status "1" marks the student as already signed in, and a tap then only shows a toast.
		open("1001", "1");
		assertEquals("已签到", text(R.id.shakesign_button).getText().toString());
		activity.findViewById(R.id.shakesign_button).performClick();
		assertEquals("已签到", ShadowToast.getTextOfLatestToast());
		activity.finish();
		// With no number, no sign-in has started, so the button reads not started and is hidden.
		open(null, "0");
		assertEquals("未开始", text(R.id.shakesign_button).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.shakesign_button).getVisibility());
	}

	@Test
	public void theButtonSignsInOnceAndTheStandInRefusesASecondTime() {
		// The sign-in stays open, so the first attempt succeeds.
		String number = openSignIn(false);
		open(number, "0");
		activity.findViewById(R.id.shakesign_button).performClick();
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// A tap starts a vibration pattern before the request is made.
		assertTrue(shadowOf(vibrator).getPattern().length > 0);
		assertNull(resultDialog());
		assertEquals("签到成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.shakesign_title)).getText().toString());
		assertEquals("已签到", text(R.id.shakesign_button).getText().toString());
		// This one successful tap created two MediaPlayers.
		assertEquals(2, players);
		// The confirm button dismisses the result dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.account_no_ensurebtn).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		activity.finish();
		// Reopening with status "0" lets the screen try again, and the server refuses the same
		// student a second time.
		open(number, "0");
		activity.findViewById(R.id.shakesign_button).performClick();
		assertEquals("原因：您已签到", resultDialog());
	}

	@Test
	public void aShakeSignsInAndAClosedSignInIsRefused() {
		// A closed sign-in is refused by the server, and its reason is shown in the dialog.
		open(openSignIn(true), "0");
		shake();
		assertEquals("原因：签到已结束", resultDialog());

		server.stop();
		// The earlier dialog is dismissed before the next shake. With the server stopped, the
		// request fails and the dialog shows the network-failure reason.
		ShadowDialog.getLatestDialog().findViewById(R.id.account_no_ensurebtn).performClick();
		shake();
		assertEquals("原因：请求网络失败", resultDialog());
	}

	@Test
	public void screenOffStopsAShakeUntilTheUserIsPresent() throws Exception {
		open(openSignIn(false), "0");
		// After screen-off, shakes are ignored, and closing the system dialogs does not lift that;
		// only user-present does.
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shake();
		assertEquals(0, players);
		activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		shake();
		assertEquals(0, players);
		activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shake();
		assertEquals(1, players);
		assertNull(resultDialog());
		// Home or recents, then back without locking: the screen takes shakes again.
		activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		shake();
		assertEquals(2, players);
		// A pause and resume cycle without locking keeps shakes working.
		controller.pause().resume();
		shake();
		assertEquals(3, players);
		// This later attempt is refused because the first one already signed the student in.
		assertEquals("原因：您已签到", resultDialog());

		// Back is consumed, with onKeyDown returning true, and the screen finishes.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theRecordOpensAndItsResultSetsTheScreenGoingAgain() {
		open(openSignIn(false), "0");
		activity.findViewById(R.id.rightText).performClick();
		// The record screen opens for result with request code 1, carrying the course, class,
		// number and public-course extras.
		ShadowActivity.IntentForResult record = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(My_ShakeSignRecord_Activity.class.getName(), record.intent.getComponent().getClassName());
		assertEquals(1, record.requestCode);
		assertEquals("31", record.intent.getStringExtra("courseId"));
		assertEquals("11", record.intent.getStringExtra("classId"));
		assertNotNull(record.intent.getStringExtra("number"));
		assertEquals("0", record.intent.getStringExtra("publicCourse"));
		shake();
		// While the record screen is open, shakes are ignored.
		assertEquals(0, players);

		// Delivering a result for request code 1 makes the screen take shakes again.
		shadowOf(activity).receiveResult(record.intent, 1, new Intent());
		shake();
		assertEquals(1, players);
		assertNull(resultDialog());
	}
}
