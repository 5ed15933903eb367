/*
 * Drives the launcher's home page under Robolectric and checks what it shows for each answer the
 * school server gives. Each test edits the server's JSON state or its section configuration, then
 * starts or reloads the page. It then reads views by id: banner dots, section adapters, topic
 * cards and prompts. Reloads come from a refresh broadcast, a pull on the list or an activity
 * result, and each later load must replace the page's content rather than add to it. Tests that
 * need a pending request open a listening ServerSocket that is never answered, then close the held
 * connection to make that request fail.
 */
package com.coder.kzxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/** The home page, in the launcher's first tab, against the school server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends HomePageBase {

	@Test
	public void firstStartSignedInShowsLoadingThenTheSections() throws Exception {
		Support.signInStudent();
		// Port 0 binds any free port; held keeps the first load pending on this socket, so the
		// loading view can be checked before any answer comes.
		try (ServerSocket silent = new ServerSocket(0)) {
			Socket held = held(silent, this::launch);
			Support.waitUntil(() -> view(R.id.jiazai_layout).getVisibility() == View.VISIBLE);
			// Closing the held connection fails the pending load, which brings up the failure
			// layout.
			held.close();
		}
		Support.waitUntil(() -> view(R.id.load_fail_layout).isShown());
		// Later requests go to the running server, and the refresh broadcast reloads the page
		// without a new launch.
		System.setProperty("kzxt.server", server.url());
		activity.sendBroadcast(new Intent("com.coder.zjicm.activity.refreshdata"));
		// An adapter on the list marks the end of the reload, and by then the loading view must be
		// gone.
		Support.waitUntil(() -> list().getAdapter() != null);
		assertEquals(View.GONE, view(R.id.jiazai_layout).getVisibility());
		// Three dots, one per banner in the server's starting state; addBanner raises this to four
		// in other tests.
		assertEquals(3, dots());
		assertEquals("您有2条新通知，请点击查看！", text(R.id.mainfragment_notification_warn_text));
		assertEquals(3, ((MyListView) view(R.id.mylistview_livelesson)).getAdapter().getCount());
		assertEquals(24, ((FancyCoverFlow) view(R.id.fancyCover_posters)).getAdapter().getCount());
		assertEquals(4, ((HorizontalListView) view(R.id.school_horizontalListView)).getAdapter().getCount());
		assertEquals(2, ((HorizontalListView) view(R.id.myclass_horizontalListView)).getAdapter().getCount());
		assertEquals("这周的实验报告什么时候交？", text(R.id.item_main_class_topics1_gambit_content_text));
		assertEquals("班级：软件工程一班", text(R.id.item_main_class_topics1_user_classname));
		// The second topic card shows its voice length followed by a double-quote mark.
		assertEquals("24\"", text(R.id.item_main_class_topics2_voice_time_text));
		assertTrue(view(R.id.mainfragment_classtopics_layout_info3).isShown());
		assertEquals(3, ((HorizontalListView) view(R.id.commonlesson_horizontalListView)).getAdapter().getCount());
		// Counts course rows only, by subtracting the list's header views from the adapter count.
		assertEquals(2, list().getAdapter().getCount() - list().getHeaderViewsCount());
	}

	@Test
	public void signedOutShowsTheLoginPromptInPlaceOfTopics() {
		start();
		assertTrue(view(R.id.mainfragment_message_islogin).isShown());
		assertEquals(activity.getString(R.string.string_notlogin), text(R.id.mainfragment_message_islogin_text));
		assertEquals("点击登录", text(R.id.mainfragment_message_islogin_img));
		// While signed out, the topic and class sections are hidden, not just left empty.
		assertEquals(View.GONE, view(R.id.mainfragment_classtopics_total).getVisibility());
		assertEquals(View.GONE, view(R.id.main_class_ly).getVisibility());
	}

	@Test
	public void cachedPageShowsAtOnceThenLoadsAfresh() throws Exception {
		// Seeds the page cache with one banner, no notices and an empty course tree, so the first
		// layout can be checked against known data before any answer arrives.
		Cache.get(RuntimeEnvironment.getApplication()).put("main_cache", new JSONObject(
				"{\"noticeNum\":\"0\",\"banner\":[{\"title\":\"t\",\"img\":\"i\",\"url\":\"u\"}],\"tree\":[]}"));
		try (ServerSocket silent = new ServerSocket(0)) {
			Socket held = held(silent, this::launch);
			// One dot from the cached banner and no loading view show that the cache is drawn
			// while the request is still held.
			assertEquals(1, dots());
			assertEquals(View.GONE, view(R.id.jiazai_layout).getVisibility());
			// The property points at the running server before the held connection closes, so the
			// follow-up load succeeds and the dots go from 1 to 3.
			System.setProperty("kzxt.server", server.url());
			held.close();
		}
		Support.waitUntil(() -> dots() == 3);
		// The fresh answer is written back over the cache entry, so the entry now holds the
		// server's text.
		assertTrue(Cache.get(RuntimeEnvironment.getApplication()).getAsString("main_cache").contains("图书馆新馆启用"));
	}

	/**
	 * Appends a banner to the server's state; it shows only after the page reloads, adding one
	 * dot.
	 */
	private void addBanner(String title) {
		JsonObject banner = new JsonObject();
		banner.addProperty("title", title);
		banner.addProperty("img", "http://school.example/img/" + title + ".jpg");
		banner.addProperty("url", "http://school.example/news/" + title);
		server.state().getAsJsonArray("banner").add(banner);
	}

	@Test
	public void unreachableServerShowsFailureAndTheSettingsRow() {
		// Stopping the server before the first load makes that load fail.
		server.stop();
		start();
		assertTrue(view(R.id.load_fail_layout).isShown());
		assertTrue(view(R.id.network_set_layout).isShown());
		view(R.id.network_set_layout).performClick();
		// Tapping the settings row opens the system settings screen.
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void aFailedPullLetsLaterReloadsRun() {
		start();
		// Port 1 on the loopback address is closed, so this pull fails.
		System.setProperty("kzxt.server", "http://127.0.0.1:1");
		Support.pull(list());
		Support.waitUntil(() -> view(R.id.load_fail_layout).isShown());
		System.setProperty("kzxt.server", server.url());
		// After the failed pull, a broadcast reload must still run and pick up the new banner: 3 +
		// 1 = 4 dots.
		addBanner("b4");
		broadcastReload();
		assertEquals(4, dots());
		assertTrue(list().isShown());
	}

	@Test
	public void bannerHidesStopsAndShowsAgainAsTheListChanges() {
		start();
		// deepCopy keeps the banners, since the next line replaces the array in the server's
		// state.
		com.google.gson.JsonArray banners = server.state().getAsJsonArray("banner").deepCopy();
		server.state().add("banner", new com.google.gson.JsonArray());
		broadcastReload();
		assertEquals(View.GONE, view(R.id.mainfragment_banner_layout).getVisibility());
		// Six seconds passes the 5-second banner period seen in themesChooseEachSectionsForm while
		// the banner section is hidden.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
		server.state().add("banner", banners);
		broadcastReload();
		assertTrue(view(R.id.mainfragment_banner_layout).isShown());
		// Restoring the three banners shows the section again with one dot each.
		assertEquals(3, dots());
	}

	@Test
	public void onePosterAndAClosedCourseSwitchLeaveTheOtherSections() {
		com.google.gson.JsonArray posters = server.state().getAsJsonArray("posters");
		// Trims the posters to one, so the cover flow has a single item at position 0.
		while (posters.size() > 1) {
			posters.remove(1);
		}
		start();
		FancyCoverFlow cover = (FancyCoverFlow) view(R.id.fancyCover_posters);
		assertTrue(cover.isShown());
		assertEquals(0, cover.getSelectedItemPosition());
		// Closing the course section leaves no grid rows on reload, but the posters, banner and
		// school rows must stay.
		config("COURSE").addProperty("IS_OPEN", "0");
		broadcastReload();
		assertTrue(cover.isShown());
		assertTrue(view(R.id.mainfragment_banner_layout).isShown());
		assertTrue(view(R.id.main_school_ly).isShown());
		assertEquals(0, list().getAdapter().getCount() - list().getHeaderViewsCount());
		assertEquals(View.GONE, view(R.id.mainfragment_excellent_courses).getVisibility());
	}

	@Test
	public void topicCardsAndVoiceRowsFollowEachAnswer() {
		Support.signInStudent();
		start();
		assertTrue(view(R.id.item_main_class_topics2_voice_ly).isShown());
		com.google.gson.JsonObject clazz = server.state().getAsJsonArray("classes").get(0).getAsJsonObject();
		com.google.gson.JsonArray topics = clazz.getAsJsonArray("topics").deepCopy();
		// Class 1 loses its topics and class 0 keeps only its first, so only the first topic card
		// can be filled.
		server.state().getAsJsonArray("classes").get(1).getAsJsonObject().add("topics", new com.google.gson.JsonArray());
		clazz.add("topics", new com.google.gson.JsonArray());
		clazz.getAsJsonArray("topics").add(topics.get(0));
		broadcastReload();
		assertEquals(View.GONE, view(R.id.mainfragment_classtopics_layout_info2).getVisibility());
		assertEquals(View.GONE, view(R.id.mainfragment_classtopics_layout_info3).getVisibility());
		// An empty audio URL on the second topic hides its voice row while the card itself still
		// shows.
		topics.get(1).getAsJsonObject().addProperty("audioUrl", "");
		clazz.add("topics", topics);
		broadcastReload();
		assertTrue(view(R.id.mainfragment_classtopics_layout_info2).isShown());
		assertTrue(view(R.id.mainfragment_classtopics_layout_info3).isShown());
		// Card three takes the third topic from class 0's list.
		assertEquals("期末复习提纲", text(R.id.item_main_class_topics3_gambit_content_text));
		assertEquals(View.GONE, view(R.id.item_main_class_topics2_voice_ly).getVisibility());
	}

	@Test
	public void pullBroadcastAndPosterResultReloadWithoutDoubling() {
		Support.signInStudent();
		start();
		addBanner("b4");
		// After the pull, 4 banners give 4 dots, and the pull header's first child is back at zero
		// height, so the pull has ended.
		reload(() -> Support.pull(list()));
		assertEquals(4, dots());
		android.view.ViewGroup pullHeader = (android.view.ViewGroup) list().getAdapter().getView(0, null, list());
		assertEquals(0, pullHeader.getChildAt(0).getLayoutParams().height);

		addBanner("b5");
		broadcastReload();
		assertEquals(5, dots());

		addBanner("b6");
		FancyCoverFlow posters = (FancyCoverFlow) view(R.id.fancyCover_posters);
		// Tapping poster position 1 starts the detail screen for a result; result code 4 from it
		// reloads the page.
		posters.performItemClick(posters.getSelectedView(), 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
		reload(() -> shadowOf(activity).receiveResult(detail, 4, new Intent()));
		// Six banners after three reloads, while lessons, posters and classes stay at 3, 24 and 2,
		// so no reload appended to the lists it replaced.
		assertEquals(6, dots());
		assertEquals(3, ((MyListView) view(R.id.mylistview_livelesson)).getAdapter().getCount());
		assertEquals(24, posters.getAdapter().getCount());
		assertEquals(2, ((HorizontalListView) view(R.id.myclass_horizontalListView)).getAdapter().getCount());
	}

	/**
	 * Sets a section's switch and theme in the server's configuration; the page applies both on
	 * its next reload.
	 */
	private void setTheme(String section, String open, String theme) {
		config(section).addProperty("IS_OPEN", open);
		config(section).addProperty("THEME", theme);
	}

	/**
	 * Reads a private field. The declaring class is passed in because getDeclaredField does not
	 * search superclasses, so ViewPager's field is looked up on ViewPager and not on the view's
	 * own class.
	 */
	private static Object field(Object target, Class<?> type, String name) throws Exception {
		java.lang.reflect.Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	/**
	 * Gives the simple name of a section's adapter class; a list with header or footer views wraps
	 * its adapter in a HeaderViewListAdapter, which is unwrapped first.
	 */
	private String adapterName(int id) {
		ListAdapter adapter = (ListAdapter) ((android.widget.AdapterView<?>) view(id)).getAdapter();
		if (adapter instanceof android.widget.HeaderViewListAdapter) {
			adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter.getClass().getSimpleName();
	}

	/**
	 * Robolectric records the resource id a drawable was created from, so the dot images can be
	 * compared by id.
	 */
	private int backgroundRes(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void themesChooseEachSectionsForm() throws Exception {
		Support.signInStudent();
		start();
		ViewPager banner = (ViewPager) view(R.id.viewpager);
		// The default banner theme sets a cube page transformer, read from ViewPager's private
		// field.
		assertEquals("CubeTransformer", field(banner, ViewPager.class, "mPageTransformer").getClass().getSimpleName());
		assertEquals(R.drawable.bannerblack, backgroundRes(((LinearLayout) view(R.id.viewGroup)).getChildAt(0)));
		int first = banner.getCurrentItem();
		// Advancing 5000 ms moves the banner on by one page, and the black dot moves from the
		// first position to the second.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5000));
		assertEquals(first + 1, banner.getCurrentItem());
		assertEquals(R.drawable.bannerwhite, backgroundRes(((LinearLayout) view(R.id.viewGroup)).getChildAt(0)));
		assertEquals(R.drawable.bannerblack, backgroundRes(((LinearLayout) view(R.id.viewGroup)).getChildAt(1)));
		assertEquals("SchoolHorizontalFirstAdapter", adapterName(R.id.school_horizontalListView));
		assertEquals("BoutiqueCourseGridAdapter", adapterName(R.id.my_listview));
		assertTrue(view(R.id.commonlesson_horizontalListView).isShown());
		assertEquals(1f, field(view(R.id.fancyCover_posters), FancyCoverFlow.class, "unselectedScale"));
		// The video question background is 120 dp wide, converted with the display density; the
		// 0.5 delta allows for rounding to whole pixels.
		assertEquals(120 * activity.getResources().getDisplayMetrics().density,
				view(R.id.item_main_class_topics2_video_question_bj_layout).getLayoutParams().width, 0.5f);

		// A second set of themes, all applied by one broadcast reload.
		setTheme("BANNER", "1", "FADE_IN_OUT_STYLE");
		setTheme("DEPARTMENT", "1", "IMAGE_TEXT_HORIZONTAL_STYLE");
		setTheme("COURSE", "1", "VERTICAL_BIG_IMAGE_STYLE");
		setTheme("PUBLIC_CLASS", "1", "PUBLIC_CLASS_VERTICAL_LIST_STYLE");
		setTheme("PLAYBILL", "1", "SCALED_STYLE");
		setTheme("CLASS_TOPIC", "1", "SIMPLE_LIST_STYLE");
		broadcastReload();
		assertEquals("ZoomOutPageTransformer", field(banner, ViewPager.class, "mPageTransformer").getClass().getSimpleName());
		assertEquals("SchoolHorizontalThirdAdapter", adapterName(R.id.school_horizontalListView));
		assertEquals("BoutiqueCourseVerticalAdapter", adapterName(R.id.my_listview));
		assertTrue(view(R.id.commonlesson_onecolumnslayout).isShown());
		assertEquals(0.8f, field(view(R.id.fancyCover_posters), FancyCoverFlow.class, "unselectedScale"));
		assertTrue(view(R.id.mainfragment_classtopics_1theme).isShown());
		assertEquals(View.GONE, view(R.id.mainfragment_classtopics_normaltheme).getVisibility());
		TextView row = (TextView) view(R.id.item_main_class_topics_1theme_gambit_content_text_ly1);
		// In the simple list theme a topic row joins the content, a space and the time into one
		// text.
		assertEquals("这周的实验报告什么时候交？ 2026-12-10 09:12", row.getText().toString());
		android.text.Spanned spanned = (android.text.Spanned) row.getText();
		Object[] spans = spanned.getSpans(0, spanned.length(), android.text.style.TextAppearanceSpan.class);
		// The first TextAppearanceSpan starts just after the content and the space, so only the
		// time is styled.
		assertEquals("这周的实验报告什么时候交？ ".length(), spanned.getSpanStart(spans[0]));

		setTheme("BANNER", "1", "PLAIN_STYLE");
		setTheme("DEPARTMENT", "1", "IMAGE_STYLE");
		setTheme("COURSE", "1", "LIST_STYLE");
		setTheme("PUBLIC_CLASS", "1", "TWO_COLUMNS_STYLE");
		setTheme("CLASS_TOPIC", "1", "SCROLL_DETAIL_LIST_STYLE");
		broadcastReload();
		assertEquals("DefaultTransformer", field(banner, ViewPager.class, "mPageTransformer").getClass().getSimpleName());
		assertEquals("SchoolHorizontalSeondAdapter", adapterName(R.id.school_horizontalListView));
		assertEquals("BoutiqueCourseAdapter", adapterName(R.id.my_listview));
		assertTrue(view(R.id.commonlesson_twocolumnslayout).isShown());
		assertTrue(view(R.id.mainfragment_classtopics_2theme).isShown());
		LinearLayout topicDots = (LinearLayout) view(R.id.viewGroup_2theme);
		// Three topic pages give three dots, and here the selected dot is the white one.
		assertEquals(3, topicDots.getChildCount());
		assertEquals(R.drawable.topicwhite, backgroundRes(topicDots.getChildAt(0)));
		ViewPager topics = (ViewPager) view(R.id.mainfragment_classtopics_2theme_viewpager);
		// Moving two pages ahead turns dot 2 white and dot 0 black.
		topics.setCurrentItem(topics.getCurrentItem() + 2);
		assertEquals(R.drawable.topicwhite, backgroundRes(topicDots.getChildAt(2)));
		assertEquals(R.drawable.topicblack, backgroundRes(topicDots.getChildAt(0)));

		// Cuts the banners and the public courses down to one each.
		while (server.state().getAsJsonArray("banner").size() > 1) {
			server.state().getAsJsonArray("banner").remove(1);
		}
		while (server.state().getAsJsonArray("publicTree").size() > 1) {
			server.state().getAsJsonArray("publicTree").remove(1);
		}
		setTheme("PUBLIC_CLASS", "1", "PUBLIC_CLASS_LEFT_RIGHT_STYLE");
		broadcastReload();
		// A single banner gives one page and one dot.
		assertEquals(1, banner.getAdapter().getCount());
		assertEquals(1, dots());
		// With one course, the left-right public class style shows the single-course layout in
		// place of the horizontal list.
		assertTrue(view(R.id.my_commonlesson_layout).isShown());
		assertEquals(View.GONE, view(R.id.commonlesson_horizontalListView).getVisibility());
		assertEquals("Python 程序设计", text(R.id.my_commonlesson_name));
	}

	@Test
	public void switchesHideTheirSections() {
		Support.signInStudent();
		start();
		// Nine switches are turned off; afterwards eight section views are gone while the list
		// itself stays shown.
		for (String section : new String[] { "BANNER", "COURSE_LIVE", "DEPARTMENT", "MY_CLASS", "CLASS_TOPIC",
				"PUBLIC_CLASS", "COURSE", "NOTIFICATION", "PLAYBILL" }) {
			config(section).addProperty("IS_OPEN", "0");
		}
		broadcastReload();
		for (int id : new int[] { R.id.mainfragment_banner_layout, R.id.mainfragment_livelesson_layout, R.id.main_school_ly,
				R.id.main_class_ly, R.id.mainfragment_classtopics_layout, R.id.mainfragment_commonlesson,
				R.id.mainfragment_notification_warn, R.id.mainfragment_posters }) {
			assertEquals(View.GONE, view(id).getVisibility());
		}
		assertTrue(list().isShown());
	}

	@Test
	public void liveLessonsAreLabelledByStatus() {
		// The server starts with three live lessons. The third is replaced by four copies with
		// status 0, 2, 3 and 4, giving six rows.
		com.google.gson.JsonArray live = server.state().getAsJsonArray("courseLive");
		JsonObject template = live.get(2).getAsJsonObject();
		live.remove(2);
		for (String status : new String[] { "0", "2", "3", "4" }) {
			JsonObject lesson = template.deepCopy();
			lesson.addProperty("liveStatus", status);
			live.add(lesson);
		}
		start();
		MyListView lessons = (MyListView) view(R.id.mylistview_livelesson);
		// Rows 0 and 1 keep the first two server entries; rows 2 to 5 carry the labels for status
		// 0, 2, 3 and 4 in that order.
		String[] labels = { "即将开始", "正在直播", "未开始", "已结束", "已关闭", "临时关闭" };
		int[] colors = { R.color.lan_new, R.color.hong_new, R.color.hei_a1, R.color.hei_a1, R.color.hei_a1, R.color.hei_a1 };
		for (int i = 0; i < labels.length; i++) {
			View row = lessons.getAdapter().getView(i, null, lessons);
			TextView type = (TextView) row.findViewById(R.id.livelesson_type);
			assertEquals(labels[i], type.getText().toString());
			assertEquals(activity.getResources().getColor(colors[i]), type.getCurrentTextColor());
			// Only the first two rows show the lesson image.
			assertEquals(i < 2 ? View.VISIBLE : View.GONE, row.findViewById(R.id.livelesson_img).getVisibility());
		}
	}

	@Test
	public void pricesAndTheGridsOddRow() {
		start();
		// The list has header views, so its adapter is wrapped; the wrapped grid adapter counts
		// rows, each with two course slots.
		android.widget.HeaderViewListAdapter adapter = (android.widget.HeaderViewListAdapter) list().getAdapter();
		ListAdapter grid = adapter.getWrappedAdapter();
		assertEquals(2, grid.getCount());
		View first = grid.getView(0, null, list());
		TextView free = (TextView) first.findViewById(R.id.study_money);
		TextView priced = (TextView) first.findViewById(R.id.study_money2);
		// A course with no price shows the free label in green, and a priced one shows ¥ and the
		// amount in red.
		assertEquals("免费", free.getText().toString());
		assertEquals(activity.getResources().getColor(R.color.font_green), free.getCurrentTextColor());
		assertEquals("¥ 120", priced.getText().toString());
		assertEquals(activity.getResources().getColor(R.color.font_red), priced.getCurrentTextColor());
		assertEquals("32 课时", ((TextView) first.findViewById(R.id.study_time)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.courseLy2).getVisibility());
		View last = grid.getView(1, null, list());
		assertEquals("摄影基础", ((TextView) last.findViewById(R.id.course_name)).getText().toString());
		// The last row has only one course, so its second slot is INVISIBLE and still takes up its
		// space in the row.
		assertEquals(View.INVISIBLE, last.findViewById(R.id.courseLy2).getVisibility());
	}

	@Test
	public void emptyTopicsPromptToPostOrToJoin() {
		Support.signInStudent();
		// Every class loses its topics while the student stays a member, so the prompt asks for a
		// topic to be posted.
		for (com.google.gson.JsonElement clazz : server.state().getAsJsonArray("classes")) {
			clazz.getAsJsonObject().add("topics", new com.google.gson.JsonArray());
		}
		start();
		assertTrue(view(R.id.mainfragment_message_islogin).isShown());
		assertEquals("发表话题", text(R.id.mainfragment_message_islogin_img));
		assertEquals(activity.getString(R.string.string_login_class_notmessage), text(R.id.mainfragment_message_islogin_text));
		assertEquals(View.GONE, view(R.id.mainfragment_classtopics_total).getVisibility());

		for (com.google.gson.JsonElement clazz : server.state().getAsJsonArray("classes")) {
			// Removing member "201" from every class makes the prompt ask to join a class and
			// hides the class row.
			clazz.getAsJsonObject().getAsJsonArray("members").remove(new com.google.gson.JsonPrimitive("201"));
		}
		broadcastReload();
		assertEquals("加入班级", text(R.id.mainfragment_message_islogin_img));
		assertEquals(activity.getString(R.string.string_login_notclass), text(R.id.mainfragment_message_islogin_text));
		assertEquals(View.GONE, view(R.id.main_class_ly).getVisibility());
	}
}
