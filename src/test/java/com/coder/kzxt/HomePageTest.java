package com.coder.kzxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.coder.kzxt.activity.MainBottomTabPagerActivity;
import com.coder.kzxt.coverflow.FancyCoverFlow;
import com.coder.kzxt.utils.Cache;
import com.coder.kzxt.views.HorizontalListView;
import com.coder.kzxt.views.MyListView;
import com.coder.kzxt.views.XListView;
import com.coder.zjcm.activity.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.ServerSocket;
import java.net.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/** The home page, in the launcher's first tab, against the school server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
	private SchoolServer server;
	private MainBottomTabPagerActivity activity;
	private View page;

	@Before
	public void setUp() throws Exception {
		server = Support.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Starts the launcher and waits until the home page has loaded, or failed to. */
	private void start() {
		activity = Robolectric.setupActivity(MainBottomTabPagerActivity.class);
		page = activity.getSupportFragmentManager().getFragments().get(0).getView();
		Support.waitUntil(() -> list().getAdapter() != null || view(R.id.load_fail_layout).isShown());
	}

	private View view(int id) {
		return page.findViewById(id);
	}

	private XListView list() {
		return (XListView) view(R.id.my_listview);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private int dots() {
		return ((LinearLayout) view(R.id.viewGroup)).getChildCount();
	}

	private JsonObject config(String section) {
		return server.state().getAsJsonObject("config").getAsJsonObject(section);
	}

	@Test
	public void firstStartSignedInShowsLoadingThenTheSections() throws Exception {
		Support.signInStudent();
		try (ServerSocket silent = new ServerSocket(0)) {
			silent.setSoTimeout(10000);
			System.setProperty("kzxt.server", "http://127.0.0.1:" + silent.getLocalPort());
			activity = Robolectric.setupActivity(MainBottomTabPagerActivity.class);
			page = activity.getSupportFragmentManager().getFragments().get(0).getView();
			Socket held = silent.accept();
			Support.waitUntil(() -> view(R.id.jiazai_layout).getVisibility() == View.VISIBLE);
			held.close();
		}
		Support.waitUntil(() -> view(R.id.load_fail_layout).isShown());
		System.setProperty("kzxt.server", server.url());
		activity.sendBroadcast(new Intent("com.coder.zjicm.activity.refreshdata"));
		Support.waitUntil(() -> list().getAdapter() != null);
		assertEquals(View.GONE, view(R.id.jiazai_layout).getVisibility());
		assertEquals(3, dots());
		assertEquals("您有2条新通知，请点击查看！", text(R.id.mainfragment_notification_warn_text));
		assertEquals(3, ((MyListView) view(R.id.mylistview_livelesson)).getAdapter().getCount());
		assertEquals(24, ((FancyCoverFlow) view(R.id.fancyCover_posters)).getAdapter().getCount());
		assertEquals(4, ((HorizontalListView) view(R.id.school_horizontalListView)).getAdapter().getCount());
		assertEquals(2, ((HorizontalListView) view(R.id.myclass_horizontalListView)).getAdapter().getCount());
		assertEquals("这周的实验报告什么时候交？", text(R.id.item_main_class_topics1_gambit_content_text));
		assertEquals("班级：软件工程一班", text(R.id.item_main_class_topics1_user_classname));
		assertEquals("24\"", text(R.id.item_main_class_topics2_voice_time_text));
		assertTrue(view(R.id.mainfragment_classtopics_layout_info3).isShown());
		assertEquals(3, ((HorizontalListView) view(R.id.commonlesson_horizontalListView)).getAdapter().getCount());
		assertEquals(2, list().getAdapter().getCount() - list().getHeaderViewsCount());
	}

	@Test
	public void signedOutShowsTheLoginPromptInPlaceOfTopics() {
		start();
		assertTrue(view(R.id.mainfragment_message_islogin).isShown());
		assertEquals(activity.getString(R.string.string_notlogin), text(R.id.mainfragment_message_islogin_text));
		assertEquals("点击登录", text(R.id.mainfragment_message_islogin_img));
		assertEquals(View.GONE, view(R.id.mainfragment_classtopics_total).getVisibility());
		assertEquals(View.GONE, view(R.id.main_class_ly).getVisibility());
	}

	@Test
	public void cachedPageShowsAtOnceThenLoadsAfresh() throws Exception {
		Cache.get(RuntimeEnvironment.getApplication()).put("main_cache", new JSONObject(
				"{\"noticeNum\":\"0\",\"banner\":[{\"title\":\"t\",\"img\":\"i\",\"url\":\"u\"}],\"tree\":[]}"));
		activity = Robolectric.setupActivity(MainBottomTabPagerActivity.class);
		page = activity.getSupportFragmentManager().getFragments().get(0).getView();
		assertEquals(1, dots());
		assertEquals(View.GONE, view(R.id.jiazai_layout).getVisibility());
		Support.waitUntil(() -> dots() == 3);
		assertTrue(Cache.get(RuntimeEnvironment.getApplication()).getAsString("main_cache").contains("图书馆新馆启用"));
	}

	/** Triggers a reload and waits until the page has been laid out again from the new answer. */
	private void reload(Runnable trigger) {
		ListAdapter before = list().getAdapter();
		trigger.run();
		Support.waitUntil(() -> list().getAdapter() != before);
	}

	private void broadcastReload() {
		reload(() -> activity.sendBroadcast(new Intent("com.coder.zjicm.activity.refreshdata")));
	}

	private void addBanner(String title) {
		JsonObject banner = new JsonObject();
		banner.addProperty("title", title);
		banner.addProperty("img", "http://school.example/img/" + title + ".jpg");
		banner.addProperty("url", "http://school.example/news/" + title);
		server.state().getAsJsonArray("banner").add(banner);
	}

	@Test
	public void unreachableServerShowsFailureAndTheSettingsRow() {
		server.stop();
		start();
		assertTrue(view(R.id.load_fail_layout).isShown());
		assertTrue(view(R.id.network_set_layout).isShown());
		view(R.id.network_set_layout).performClick();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void pullBroadcastAndPosterResultReloadWithoutDoubling() {
		Support.signInStudent();
		start();
		addBanner("b4");
		reload(() -> {
			long t = SystemClock.uptimeMillis();
			list().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
			for (int y = 150; y <= 400; y += 50) {
				list().dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
			}
			list().dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
		});
		assertEquals(4, dots());
		Support.waitUntil(() -> list().getChildAt(0).getHeight() == 0);

		addBanner("b5");
		broadcastReload();
		assertEquals(5, dots());

		addBanner("b6");
		FancyCoverFlow posters = (FancyCoverFlow) view(R.id.fancyCover_posters);
		posters.performItemClick(posters.getSelectedView(), 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
		reload(() -> shadowOf(activity).receiveResult(detail, 4, new Intent()));
		assertEquals(6, dots());
		assertEquals(3, ((MyListView) view(R.id.mylistview_livelesson)).getAdapter().getCount());
		assertEquals(24, posters.getAdapter().getCount());
		assertEquals(2, ((HorizontalListView) view(R.id.myclass_horizontalListView)).getAdapter().getCount());
	}
}
