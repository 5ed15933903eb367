/*
 * Drives the home page through taps and checks the intent each one starts: its target class, its
 * extras and, for taps that start for a result, the request code. Each test changes the server
 * state (sign-in, classes, topics, display themes) and reloads the page by broadcast before
 * tapping again, so the same control is checked in each state. The last test plays topic voice
 * clips through Robolectric's media player shadow and checks that only one plays and that errors
 * and leaving the page reset the icons.
 */
package com.coder.kzxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.coder.kzxt.activity.AllClassActivity;
import com.coder.kzxt.activity.Class_Gambit_Activity;
import com.coder.kzxt.activity.Class_Gambit_Particulars_Activity;
import com.coder.kzxt.activity.Class_Particulars_Activity;
import com.coder.kzxt.activity.CommonLesson_Activity;
import com.coder.kzxt.activity.Course_List_Activity;
import com.coder.kzxt.activity.LiveLesson_SeeMore_Activity;
import com.coder.kzxt.activity.LoginActivity;
import com.coder.kzxt.activity.MainFragment;
import com.coder.kzxt.activity.Members_Of_ClassInfo_Activity;
import com.coder.kzxt.activity.My_MessageInfo_Activity;
import com.coder.kzxt.activity.PublishGambitActivity;
import com.coder.kzxt.activity.VideoLiveLessonPlayingActivity;
import com.coder.kzxt.activity.VideoViewPlayingActivity;
import com.coder.kzxt.activity.ViewPagePicsNetAct;
import com.coder.kzxt.activity.Posters_Particulars_Activity;
import com.coder.kzxt.entity.MyClass;
import com.coder.zjcm.activity.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Each tap on the home page starts its screen with its extras; topic voice clips play. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTapsTest extends HomePageBase {

	/**
	 * Clicks the view and returns the next intent the shadow recorded as started, or null when the
	 * click started nothing.
	 */
	private Intent tap(int id) {
		view(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Same as tap but for startActivityForResult, where the request code is kept as well.
	 */
	private ShadowActivity.IntentForResult tapForResult(View view) {
		view.performClick();
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	/**
	 * Calls performItemClick with no view and the position also as the id, so the list's item
	 * click listener runs without any child being laid out.
	 */
	private Intent tapItem(int id, int position) {
		AdapterView<?> list = (AdapterView<?>) view(id);
		list.performItemClick(null, position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertScreen(Class<?> screen, Intent intent) {
		// Only the component class name is compared, not the package.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	private static void assertCourse(ShadowActivity.IntentForResult started, String treeid, String name, String publicCourse) {
		// Masking keeps the low 16 bits, the code the fragment asked for; the support library puts
		// fragment bits above them.
		assertEquals(1, started.requestCode & 0xffff);
		assertScreen(VideoViewPlayingActivity.class, started.intent);
		assertEquals("online", started.intent.getStringExtra("flag"));
		assertEquals(treeid, started.intent.getStringExtra("treeid"));
		assertEquals(name, started.intent.getStringExtra("tree_name"));
		// The expected picture comes from the id: an id starting with 30 maps to pub plus its
		// third digit, as 302 to pub2; any other, as 311, maps to tr1.
		assertEquals("http://school.example/img/" + (treeid.startsWith("30") ? "pub" + treeid.charAt(2) : "tr" + treeid.charAt(2)) + ".jpg",
				started.intent.getStringExtra("pic"));
		assertEquals(publicCourse, started.intent.getStringExtra("publicCourse"));
	}

	private void emptyTopics() {
		// Gives every class an empty topic list, so the page has no topics to show.
		for (JsonElement clazz : server.state().getAsJsonArray("classes")) {
			clazz.getAsJsonObject().add("topics", new JsonArray());
		}
	}

	@Test
	public void loginPromptTapDependsOnSignInAndClasses() {
		// Signed out, the prompt leads to login, marked as coming from the main activity.
		start();
		Intent login = tap(R.id.mainfragment_message_islogin_img);
		assertScreen(LoginActivity.class, login);
		assertEquals("mainActivity", login.getStringExtra("from"));

		Support.signInStudent();
		// Signed in with classes but no topics, the same image opens topic publishing with the
		// user's classes.
		emptyTopics();
		broadcastReload();
		Intent publish = tap(R.id.mainfragment_message_islogin_img);
		assertScreen(PublishGambitActivity.class, publish);
		@SuppressWarnings("unchecked")
		ArrayList<MyClass> classes = (ArrayList<MyClass>) publish.getSerializableExtra("classList");
		assertEquals("软件工程一班", classes.get(0).getClassName());

		for (JsonElement clazz : server.state().getAsJsonArray("classes")) {
			// Member 201 is removed from every class before reloading; the prompt then opens the
			// class list, whose origin extra is under the key form.
			clazz.getAsJsonObject().getAsJsonArray("members").remove(new com.google.gson.JsonPrimitive("201"));
		}
		broadcastReload();
		Intent join = tap(R.id.mainfragment_message_islogin_img);
		assertScreen(AllClassActivity.class, join);
		assertEquals("mainActivity", join.getStringExtra("form"));
	}

	@Test
	public void seeMoreRowsAndTheNoticeLine() {
		// Sign-in comes before start so the first load already sees the student.
		Support.signInStudent();
		start();
		assertScreen(LiveLesson_SeeMore_Activity.class, tap(R.id.seeMore_Livelesson));
		Intent topics = tap(R.id.seeMore_Classtopic);
		assertScreen(Class_Gambit_Activity.class, topics);
		// The class id extra is present but empty when opened from here.
		assertEquals("", topics.getStringExtra("classId"));
		assertEquals("MainFragment", topics.getStringExtra("from"));
		assertScreen(CommonLesson_Activity.class, tap(R.id.seeMore_Commonlesson));
		assertScreen(My_MessageInfo_Activity.class, tap(R.id.mainfragment_notification_warn));
		// Opening the notices hides the notice line.
		assertEquals(View.GONE, view(R.id.mainfragment_notification_warn).getVisibility());
	}

	@Test
	public void liveLessonsPostersDepartmentsAndClassesOpenTheirScreens() {
		Support.signInStudent();
		start();
		// Rows are built straight from the adapter and clicked, without laying out the list.
		AdapterView<?> live = (AdapterView<?>) view(R.id.mylistview_livelesson);
		ListAdapter lessons = (ListAdapter) live.getAdapter();
		lessons.getView(0, null, live).performClick();
		Intent soon = shadowOf(activity).getNextStartedActivity();
		assertScreen(VideoLiveLessonPlayingActivity.class, soon);
		// The first row opens the player with isLive false and lesson id 401; the second with
		// isLive true and its live URL.
		assertFalse(soon.getBooleanExtra("isLive", true));
		assertEquals("401", soon.getStringExtra("liveLessonId"));
		lessons.getView(1, null, live).performClick();
		Intent onAir = shadowOf(activity).getNextStartedActivity();
		assertTrue(onAir.getBooleanExtra("isLive", false));
		assertEquals("rtmp://school.example/live/402", onAir.getStringExtra("liveUrl"));
		// The third row, built on a recycled first row, starts nothing.
		lessons.getView(2, lessons.getView(0, null, live), live).performClick();
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		AdapterView<?> posters = (AdapterView<?>) view(R.id.fancyCover_posters);
		posters.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult poster = shadowOf(activity).getNextStartedActivityForResult();
		assertScreen(Posters_Particulars_Activity.class, poster.intent);
		// Posters start their screen for result with request code 4; classes and courses use 1.
		assertEquals(4, poster.requestCode & 0xffff);
		assertEquals("624", poster.intent.getStringExtra("postersId"));

		Intent department = tapItem(R.id.school_horizontalListView, 1);
		assertScreen(Course_List_Activity.class, department);
		assertEquals("22", department.getStringExtra("major_id"));

		((AdapterView<?>) view(R.id.myclass_horizontalListView)).performItemClick(null, 1, 1);
		ShadowActivity.IntentForResult clazz = shadowOf(activity).getNextStartedActivityForResult();
		assertScreen(Class_Particulars_Activity.class, clazz.intent);
		assertEquals(1, clazz.requestCode & 0xffff);
		assertEquals("12", clazz.intent.getStringExtra("classId"));
		assertEquals("1", clazz.intent.getStringExtra("myClassState"));

		// With one class left after the reload, the card view carries the remaining class 11 in
		// the same extras.
		server.state().getAsJsonArray("classes").remove(1);
		broadcastReload();
		ShadowActivity.IntentForResult card = tapForResult(view(R.id.my_class_type1_ly));
		assertEquals("11", card.intent.getStringExtra("classId"));
		assertEquals("1", card.intent.getStringExtra("myClassState"));

		// Signed out, tapping a live lesson leads to login and carries the live URL along.
		Support.signOut();
		broadcastReload();
		live = (AdapterView<?>) view(R.id.mylistview_livelesson);
		((ListAdapter) live.getAdapter()).getView(1, null, live).performClick();
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertScreen(LoginActivity.class, login);
		assertEquals("mainLiveLessonActivity", login.getStringExtra("from"));
		assertEquals("rtmp://school.example/live/402", login.getStringExtra("liveUrl"));
	}

	@Test
	public void lessonsAndCoursesOpenThePlayerInEveryForm() {
		start();
		((AdapterView<?>) view(R.id.commonlesson_horizontalListView)).performItemClick(null, 1, 1);
		assertCourse(shadowOf(activity).getNextStartedActivityForResult(), "302", "设计概论", "1");
		// The course list is wrapped by the XListView's header and footer adapter, so rows come
		// from the wrapped adapter; in this form each row holds two courses, 311 and 312.
		HeaderViewListAdapter courses = (HeaderViewListAdapter) list().getAdapter();
		View row = courses.getWrappedAdapter().getView(0, null, list());
		assertCourse(tapForResult(row.findViewById(R.id.courseLy)), "311", "数据结构与算法", "0");
		assertCourse(tapForResult(row.findViewById(R.id.courseLy2)), "312", "移动应用开发实践", "0");

		// Changing a section's THEME in the server config and reloading swaps the layout the page
		// uses for it; each form is tapped again.
		config("PUBLIC_CLASS").addProperty("THEME", "PUBLIC_CLASS_VERTICAL_LIST_STYLE");
		config("COURSE").addProperty("THEME", "VERTICAL_BIG_IMAGE_STYLE");
		broadcastReload();
		AdapterView<?> one = (AdapterView<?>) view(R.id.commonlesson_onecolumnslayout);
		assertCourse(tapForResult(((ListAdapter) one.getAdapter()).getView(2, null, one)), "303", "经济学原理", "1");
		courses = (HeaderViewListAdapter) list().getAdapter();
		// In the big-image style each row holds one course, so position 2 is the third course,
		// 313.
		assertCourse(tapForResult(courses.getWrappedAdapter().getView(2, null, list())), "313", "摄影基础", "1");

		config("PUBLIC_CLASS").addProperty("THEME", "TWO_COLUMNS_STYLE");
		config("COURSE").addProperty("THEME", "LIST_STYLE");
		broadcastReload();
		AdapterView<?> two = (AdapterView<?>) view(R.id.commonlesson_twocolumnslayout);
		assertCourse(tapForResult(((ListAdapter) two.getAdapter()).getView(0, null, two)), "301", "Python 程序设计", "1");
		courses = (HeaderViewListAdapter) list().getAdapter();
		assertCourse(tapForResult(courses.getWrappedAdapter().getView(1, null, list())), "312", "移动应用开发实践", "0");

		config("PUBLIC_CLASS").addProperty("THEME", "PUBLIC_CLASS_LEFT_RIGHT_STYLE");
		// Index 2 is removed first so index 1 still names the second entry, leaving only the first
		// public course.
		server.state().getAsJsonArray("publicTree").remove(2);
		server.state().getAsJsonArray("publicTree").remove(1);
		broadcastReload();
		assertCourse(tapForResult(view(R.id.my_commonlesson_layout)), "301", "Python 程序设计", "1");
	}

	@Test
	public void topicsAvatarsImagesAndBannersOpenTheirScreens() {
		Support.signInStudent();
		start();
		Intent topic = tap(R.id.mainfragment_classtopics_layout_info2);
		assertScreen(Class_Gambit_Particulars_Activity.class, topic);
		assertEquals("702", topic.getStringExtra("gambitId"));
		assertEquals("MainFragment", topic.getStringExtra("from"));
		Intent member = tap(R.id.item_main_class_topics1_user_head_img);
		assertScreen(Members_Of_ClassInfo_Activity.class, member);
		assertEquals("202", member.getStringExtra("userid"));
		Intent grid = tap(R.id.item_main_class_topics1_img3);
		assertScreen(ViewPagePicsNetAct.class, grid);
		// The third image of a topic's grid opens the viewer at index 2 with the topic's full URL
		// list; a single large image gives a list of one.
		assertEquals(2, grid.getIntExtra("index", -1));
		assertEquals("http://school.example/img/t701c.jpg", grid.getStringArrayListExtra("imgurl").get(2));
		assertTrue(view(R.id.item_main_class_topics1_img3).isShown());
		Intent large = tap(R.id.topics3_img1_max);
		assertEquals(0, large.getIntExtra("index", -1));
		assertEquals(1, large.getStringArrayListExtra("imgurl").size());

		ViewPager banner = (ViewPager) view(R.id.viewpager);
		// A banner page click opens its news link in the browser through ACTION_VIEW.
		banner.getChildAt(0).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertTrue(web.getDataString().startsWith("http://school.example/news/"));

		// Switching the topic theme moves the same taps to other views; the simple list's third
		// row opens topic 703 and user 100.
		config("CLASS_TOPIC").addProperty("THEME", "SIMPLE_LIST_STYLE");
		broadcastReload();
		assertEquals("703", tap(R.id.item_main_class_topics_1theme_question_user_inf_ly3).getStringExtra("gambitId"));
		assertEquals("100", tap(R.id.item_main_class_topics_1theme_user_head_img_ly3).getStringExtra("userid"));

		config("CLASS_TOPIC").addProperty("THEME", "SCROLL_SIMPLE_LIST_STYLE");
		broadcastReload();
		ViewPager pages = (ViewPager) view(R.id.mainfragment_classtopics_2theme_viewpager);
		// In the scrolling style each page is a clickable topic.
		pages.getChildAt(0).performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertScreen(Class_Gambit_Particulars_Activity.class, page);
		assertEquals("MainFragment", page.getStringExtra("from"));
	}

	private MediaPlayer player() throws Exception {
		// Reads the fragment's private media player so the test can query and drive it through its
		// shadow.
		java.lang.reflect.Field field = MainFragment.class.getDeclaredField("mMediaPlayer");
		field.setAccessible(true);
		return (MediaPlayer) field.get(activity.getSupportFragmentManager().getFragments().get(0));
	}

	private boolean animating(int id) {
		ImageView icon = (ImageView) view(id);
		// An icon counts as playing only when its drawable is an AnimationDrawable that is
		// running.
		return icon.getDrawable() instanceof AnimationDrawable && ((AnimationDrawable) icon.getDrawable()).isRunning();
	}

	private int icon(int id) {
		// Returns the resource id the shadow recorded for the icon's drawable, to tell the idle
		// icon apart.
		return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void voiceClipsPlayOneAtATime() throws Exception {
		Support.signInStudent();
		com.google.gson.JsonObject third = server.state().getAsJsonArray("classes").get(0).getAsJsonObject()
				.getAsJsonArray("topics").get(2).getAsJsonObject();
		// The third topic becomes a voice topic with no images, an 8 second label and its own
		// clip.
		third.add("img", new JsonArray());
		third.addProperty("audioDuration", "8");
		third.addProperty("audioUrl", "http://school.example/audio/803.mp3");
		// Media info tells the player shadow each clip's length and preparation delay: 60 s and 3
		// s long, both ready after 100 ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://school.example/audio/801.mp3"),
				new ShadowMediaPlayer.MediaInfo(60000, 100));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://school.example/audio/803.mp3"),
				new ShadowMediaPlayer.MediaInfo(3000, 100));
		start();
		Support.showWindow(activity);
		view(R.id.item_main_class_topics2_video_question_bj_layout).performClick();
		// The progress spinner shows until the clip is prepared, then gives way to the animated
		// icon.
		assertTrue(view(R.id.item_main_class_topics2_voice_progress_header).isShown());
		Support.waitUntil(() -> animating(R.id.item_main_class_topics2_video_question_img));
		assertEquals(View.GONE, view(R.id.item_main_class_topics2_voice_progress_header).getVisibility());
		assertTrue(player().isPlaying());

		// Starting the second clip resets the first icon at once; the 3 s clip then plays to its
		// end and its icon goes idle.
		view(R.id.item_main_class_topics3_video_question_bj_layout).performClick();
		assertEquals(R.drawable.play_voice_false, icon(R.id.item_main_class_topics2_video_question_img));
		Support.waitUntil(() -> animating(R.id.item_main_class_topics3_video_question_img));
		assertEquals(DataSource.toDataSource("http://school.example/audio/803.mp3"), shadowOf(player()).getDataSource());
		Support.waitUntil(() -> !animating(R.id.item_main_class_topics3_video_question_img));
		assertEquals(R.drawable.play_voice_false, icon(R.id.item_main_class_topics3_video_question_img));

		view(R.id.item_main_class_topics2_video_question_bj_layout).performClick();
		Support.waitUntil(() -> animating(R.id.item_main_class_topics2_video_question_img));
		// A player error shows the failure toast and resets the icon.
		shadowOf(player()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals("播放音频失败，网络不好或音频已经不存在。", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.play_voice_false, icon(R.id.item_main_class_topics2_video_question_img));
		// An error right after the tap, before preparation ends, hides the spinner too.
		view(R.id.item_main_class_topics3_video_question_bj_layout).performClick();
		shadowOf(player()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals(View.GONE, view(R.id.item_main_class_topics3_voice_progress_header).getVisibility());
		assertEquals(R.drawable.play_voice_false, icon(R.id.item_main_class_topics3_video_question_img));
		Support.waitUntil(() -> true);

		view(R.id.item_main_class_topics2_video_question_bj_layout).performClick();
		Support.waitUntil(() -> animating(R.id.item_main_class_topics2_video_question_img));
		// Leaving for another screen stops playback and resets the icon.
		tap(R.id.seeMore_Livelesson);
		assertFalse(player().isPlaying());
		assertEquals(R.drawable.play_voice_false, icon(R.id.item_main_class_topics2_video_question_img));
	}
}
