/*
 * Drives SignManageActivity under Robolectric as a signed-in teacher, against the SchoolServer
 * whose state JSON holds class 11 with three students and the sign-ins keyed by number. open
 * builds the class bean, with an empty number when no sign-in is running, and starts the screen.
 * The screen reloads its two student lists on a 10 s schedule, which nextLoad moves along by
 * idling the main looper. studentSignsIn signs a student in through the client, openedByTeacher
 * opens a sign-in as user 100, and signIn reads a sign-in back from the server's state. The
 * failure tests point the "kzxt.server" property at a closed port and then back at the server, so
 * that loads fail and recover.
 */
package com.coder.kzxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.coder.kzxt.activity.SignHistoryTeacherActivity;
import com.coder.kzxt.activity.SignManageActivity;
import com.coder.kzxt.entity.CourseClassBean;
import com.coder.kzxt.entity.SignBean;
import com.coder.kzxt.utils.CCM_File_down_up;
import com.coder.kzxt.utils.PublicUtils;
import com.coder.zjcm.activity.R;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/** A teacher's sign-in management of class 11, against the stand-in that students sign in to. */
@RunWith(RobolectricTestRunner.class)
public class SignManageTest extends ServerTestBase {
	/**
	 * The screen under test, replaced on each call to open.
	 */
	private SignManageActivity activity;

	@Before
	public void setUp() throws Exception {
		Support.signInTeacher();
		Support.setGpsFix(30.27, 120.15);
	}

	private void open(String signInNumber) {
		// The screen shows "3" as the student count and "1" as the in-progress class status.
		// signInNumber is the sign-in to follow, and an empty value means none is running.
		CourseClassBean bean = new CourseClassBean("11", "软件工程一班", "王老师", "3", "1", signInNumber, "31", "0");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignManageActivity.class).putExtra("bean", bean);
		activity = Robolectric.buildActivity(SignManageActivity.class, intent).setup().get();
		Support.waitUntil(() -> true);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String tab(int position) {
		return ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getPageTitle(position).toString();
	}

	private String students(int position) {
		ListView list;
		try {
			// The lists are private fields, so they are read by reflection. Position 0 is the
			// signed-in list, and any other position is the not-signed-in list.
			java.lang.reflect.Field field = SignManageActivity.class.getDeclaredField(position == 0 ? "listviewFirst" : "listviewSecond");
			field.setAccessible(true);
			list = (ListView) field.get(activity);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		// Before the first load sets an adapter, the list reads as empty.
		if (list.getAdapter() == null) {
			return "";
		}
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh with no view to reuse, and the names are joined by single
			// spaces, for example "a b c" for three rows.
			View row = list.getAdapter().getView(i, null, list);
			names.append(((TextView) row.findViewById(R.id.student_name)).getText()).append(' ');
		}
		return names.toString().trim();
	}

	/** Lets the 10 s of the next load pass, and waits until the tabs show the counts. */
	private void nextLoad(String signed, String unsigned) {
		// Idling 10 s fires the next scheduled load. The tab titles are a label, two spaces and
		// the count, so ("1", "2") waits for one signed in and two not signed in.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Support.waitUntil(() -> tab(0).equals("已签到学员  " + signed) && tab(1).equals("未签到学员  " + unsigned));
	}

	private static void studentSignsIn(String uid, String number) {
		// The uid serves as the user id and as the suffix of both token and secret, for example
		// uid 201 gives "tk201" and "sc201". The coordinates differ from the teacher's GPS fix.
		new CCM_File_down_up().Shake_SignIn("http://app.example/Mobile/Index/courseSignInAction?&deviceId=d", "31", "11",
				number, uid, uid, "signIn", "30.1", "120.1", "tk" + uid, "sc" + uid, "student", "0");
	}

	private static String openedByTeacher() {
		// Opens a sign-in of class 11 as user 100 before any screen exists and returns its number.
		return ((SignBean) PublicUtils.JsonToBean(PublicUtils.getJsonString(new CCM_File_down_up().CreateSignNum(
				"http://school.example/Mobile/Index/createSignInAction?", "d", "100", "tk100", "sc100", "11", "31", "0", "0",
				"0")).getData(), SignBean.class)).getsignInNumber();
	}

	private JsonObject signIn(String number) {
		// Reads the server's record of one sign-in from its state, not through the app.
		return server.state().getAsJsonObject("signIns").getAsJsonObject(number);
	}

	@Test
	public void theScreenShowsTheClassAndEmptyTabs() {
		// With no number, the tabs start at zero and the button offers to start.
		open("");
		assertEquals("签到管理", text(R.id.title));
		assertEquals("签到记录", text(R.id.rightText));
		assertEquals("软件工程一班", text(R.id.class_name));
		assertEquals("讲师: 王老师", text(R.id.class_creator));
		assertEquals("3人", text(R.id.class_number));
		assertEquals("开课中", text(R.id.class_status));
		assertEquals("已签到学员  0", tab(0));
		assertEquals("未签到学员  0", tab(1));
		assertEquals("开始", text(R.id.start_sign));
	}

	@Test
	public void startingFollowsStudentsUntilAllHaveSignedIn() {
		open("");
		// Starting creates a sign-in on the server, shows a toast and fills the not-signed-in tab
		// with all three students.
		activity.findViewById(R.id.start_sign).performClick();
		Support.waitUntil(() -> "开始签到！".equals(ShadowToast.getTextOfLatestToast()));
		Support.waitUntil(() -> tab(1).equals("未签到学员  3"));
		// The server state starts fresh for each test, so the only sign-in in it is the one just
		// created.
		String number = server.state().getAsJsonObject("signIns").keySet().iterator().next();
		assertEquals("停止", text(R.id.start_sign));
		assertEquals("已签到学员  0", tab(0));
		assertEquals("暂无已签到学员", text(R.id.sign_status));
		// The empty-list notice shows only while the signed-in tab is selected and that tab is
		// empty.
		assertTrue(activity.findViewById(R.id.sign_status).isShown());
		assertEquals("李明 张华 陈静", students(1));
		// The tab strip's first child holds the tab views. Selecting tab 1 switches the pager and
		// hides the notice, and tab 0 brings it back.
		android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
		tabs.getChildAt(1).performClick();
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
		assertEquals(View.GONE, activity.findViewById(R.id.sign_status).getVisibility());
		tabs.getChildAt(0).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.sign_status).getVisibility());
		// The sign-in was created at the GPS fix set in setUp.
		assertEquals("30.27", signIn(number).get("latitude").getAsString());

		// Once a student signs in, the next load moves that name to the signed-in tab and hides
		// the notice.
		studentSignsIn("201", number);
		nextLoad("1", "2");
		assertEquals(View.GONE, activity.findViewById(R.id.sign_status).getVisibility());
		assertEquals("李明", students(0));
		assertEquals("张华 陈静", students(1));
		assertEquals("120.15", signIn(number).get("longitude").getAsString());

		studentSignsIn("202", number);
		studentSignsIn("203", number);
		nextLoad("3", "0");
		// With all three signed in, one more 10 s load ends the sign-in: the button reads ended
		// and the server shows it closed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Support.waitUntil(() -> text(R.id.start_sign).equals("结束"));
		assertEquals(false, signIn(number).get("open").getAsBoolean());

		// Back from the title bar finishes with result code 1000 after an ended sign-in.
		activity.findViewById(R.id.leftImage).performClick();
		assertEquals(1000, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void stopClosesTheSignInAndAFailedCloseToasts() {
		String number = openedByTeacher();
		// A sign-in that was already open is followed at once, so the button offers to stop
		// without any click.
		open(number);
		Support.waitUntil(() -> tab(1).equals("未签到学员  3"));
		assertEquals("停止", text(R.id.start_sign));
		// With the server stopped, the close request fails, a retry toast shows and the button
		// still offers to stop.
		server.stop();
		activity.findViewById(R.id.start_sign).performClick();
		Support.waitUntil(() -> "操作失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("停止", text(R.id.start_sign));
	}

	@Test
	public void anOpenSignInIsFollowedAtOnceAndStopped() throws Exception {
		String number = openedByTeacher();
		// A student who signed in before the screen opened shows up on the first load.
		studentSignsIn("202", number);
		open(number);
		Support.waitUntil(() -> tab(0).equals("已签到学员  1"));
		assertEquals("张华", students(0));
		// Stopping closes the sign-in on the server, and back then gives result code 1000.
		activity.findViewById(R.id.start_sign).performClick();
		Support.waitUntil(() -> text(R.id.start_sign).equals("结束"));
		assertEquals(false, signIn(number).get("open").getAsBoolean());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1000, shadowOf(activity).getResultCode());
	}

	@Test
	public void theRecordOpensAndItsResultReloads() {
		String number = openedByTeacher();
		open(number);
		Support.waitUntil(() -> tab(1).equals("未签到学员  3"));
		// The record screen opens with request code 1003 and the same class bean.
		activity.findViewById(R.id.rightText).performClick();
		ShadowActivity.IntentForResult record = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(SignHistoryTeacherActivity.class.getName(), record.intent.getComponent().getClassName());
		assertEquals(1003, record.requestCode);
		assertEquals("11", ((CourseClassBean) record.intent.getSerializableExtra("bean")).getId());
		studentSignsIn("203", number);
		// A result for code 1003 reloads the lists, which picks up the student who signed in
		// meanwhile.
		shadowOf(activity).receiveResult(record.intent, 1003, new Intent());
		Support.waitUntil(() -> tab(0).equals("已签到学员  1"));
		assertEquals("陈静", students(0));

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Leaving without ending the sign-in gives RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void failuresShowTheRetryViewAndTheCreateRefusal() throws Exception {
		open("");
		activity.findViewById(R.id.start_sign).performClick();
		Support.waitUntil(() -> tab(1).equals("未签到学员  3"));
		int dead;
		// Takes a free port and closes its socket, so connections to that port are refused.
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
			dead = socket.getLocalPort();
		}
		// The next scheduled load fails, which shows the failure layout and hides the pager.
		System.setProperty("kzxt.server", "http://127.0.0.1:" + dead);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Support.waitUntil(() -> activity.findViewById(R.id.load_fail_layout).isShown());
		assertEquals(View.GONE, activity.findViewById(R.id.ViewPageLy).getVisibility());
		// Pointing back at the server lets the following 10 s load succeed and swap the two
		// layouts back.
		System.setProperty("kzxt.server", server.url());
		String number = server.state().getAsJsonObject("signIns").keySet().iterator().next();
		studentSignsIn("201", number);
		nextLoad("1", "2");
		assertTrue(activity.findViewById(R.id.ViewPageLy).isShown());
		assertEquals(View.GONE, activity.findViewById(R.id.load_fail_layout).getVisibility());

		System.setProperty("kzxt.server", "http://127.0.0.1:" + dead);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Support.waitUntil(() -> activity.findViewById(R.id.load_fail_layout).isShown());
		System.setProperty("kzxt.server", server.url());
		studentSignsIn("202", number);
		// The retry button reloads at once, without waiting for the 10 s schedule.
		activity.findViewById(R.id.load_fail_button).performClick();
		Support.waitUntil(() -> tab(0).equals("已签到学员  2"));
		assertTrue(activity.findViewById(R.id.ViewPageLy).isShown());

		activity.finish();
		// With the class assigned to another teacher, the server refuses to create the sign-in.
		// Its message shows as a toast, and the failure layout stays up.
		server.state().getAsJsonArray("classes").get(0).getAsJsonObject().addProperty("teacherId", "999");
		open("");
		activity.findViewById(R.id.start_sign).performClick();
		Support.waitUntil(() -> "您不是该班级的讲师".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(activity.findViewById(R.id.load_fail_layout).isShown());

		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, retry shows the network-unavailable toast.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		activity.findViewById(R.id.load_fail_button).performClick();
		Support.waitUntil(() -> activity.getString(R.string.net_inAvailable).equals(ShadowToast.getTextOfLatestToast()));
	}
}
