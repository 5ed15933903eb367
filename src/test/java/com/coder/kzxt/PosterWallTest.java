/*
 * Drives the launcher's second tab, the poster wall, under Robolectric against the school server.
 * The wall shows posters in two forms, a pull-to-refresh list and a staggered waterfall grid. The
 * tests load page one, further pages and categories through them, and handle results from the
 * publish and detail screens. load registers a data-set observer before its trigger, so it waits
 * for the next answer only. failing points the server property at a closed port until a failure
 * toast shows.
 */
package com.coder.kzxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.coder.kzxt.activity.LoginActivity;
import com.coder.kzxt.activity.MainBottomTabPagerActivity;
import com.coder.kzxt.activity.Posters_Particulars_Activity;
import com.coder.kzxt.activity.Publish_Pic_Posters_Activity;
import com.coder.kzxt.activity.Publish_Text_Posters_Activity;
import com.coder.kzxt.activity.SearchPostersAct;
import com.coder.kzxt.entity.PostersBean;
import com.coder.kzxt.pullrefresh.PullToRefreshListView;
import com.coder.kzxt.pullrefresh.stag.PullToRefreshStaggeredGridView;
import com.coder.kzxt.pullrefresh.stag.StaggeredGridView;
import com.coder.kzxt.utils.Cache;
import com.coder.kzxt.utils.Constants;
import com.coder.kzxt.utils.PublicUtils;
import com.coder.zjcm.activity.R;
import com.google.gson.Gson;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/** The poster wall, the launcher's second tab, against the school server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PosterWallTest extends ServerTestBase {
	/**
	 * Set by openTab; a second openTab call replaces both with a fresh launcher.
	 */
	private MainBottomTabPagerActivity activity;
	private View page;

	/** Starts the launcher and opens the poster wall's tab. */
	private void openTab() {
		activity = Robolectric.setupActivity(MainBottomTabPagerActivity.class);
		Support.showWindow(activity);
		activity.findViewById(R.id.tab_posters).performClick();
		// Fragment 1 is the poster wall, and its view is where view() looks up ids.
		page = activity.getSupportFragmentManager().getFragments().get(1).getView();
	}

	private void start() {
		openTab();
		// Returns once posters arrive or the failure layout shows, so tests with a stopped server
		// also get past it.
		Support.waitUntil(() -> posters().getCount() > 0 || view(R.id.load_fail_layout).isShown());
	}

	private View view(int id) {
		return page.findViewById(id);
	}

	private ListView list() {
		// The pull-to-refresh wrappers hold the actual list and grid, and those are what load and
		// scroll.
		return ((PullToRefreshListView) view(R.id.pullList)).getRefreshableView();
	}

	private StaggeredGridView waterfall() {
		return ((PullToRefreshStaggeredGridView) view(R.id.pullStaggeredGridView)).getRefreshableView();
	}

	/**
	 * Once the list has a footer, its adapter is wrapped in a HeaderViewListAdapter, so it is
	 * unwrapped to count only posters.
	 */
	private ListAdapter posters() {
		ListAdapter adapter = list().getAdapter();
		return adapter instanceof android.widget.HeaderViewListAdapter
				? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private PostersBean poster(int position) {
		return (PostersBean) posters().getItem(position);
	}

	/** Waits for a load that the trigger starts: one more answer laid out. */
	private void load(Runnable trigger) {
		// A one-element array lets the anonymous observer set the flag.
		boolean[] laidOut = { false };
		android.database.DataSetObserver observer = new android.database.DataSetObserver() {
			@Override
			public void onChanged() {
				laidOut[0] = true;
			}
		};
		// The observer is registered before the trigger runs, so an answer handled during run() is
		// still seen.
		posters().registerDataSetObserver(observer);
		trigger.run();
		// Waits both for a data change and for the loading view to be hidden.
		Support.waitUntil(() -> laidOut[0] && view(R.id.jiazai_layout).getVisibility() != View.VISIBLE);
		posters().unregisterDataSetObserver(observer);
		Support.waitUntil(() -> true);
		// Each successful load must also leave the poster cache filled.
		assertNotNull(Cache.get(activity).getAsString("poster_cache"));
	}

	/** Comes to rest at the end of the list, as a user's scroll does. */
	private void scrollListToEnd() {
		// Selecting the second-to-last row brings the end of the list into view, and the wait
		// confirms the last row is visible.
		list().setSelection(list().getCount() - 2);
		Support.waitUntil(() -> list().getLastVisiblePosition() == list().getCount() - 1);
		try {
			// setSelection reports no scroll state, so the list's own scroll listener is fetched
			// by reflection and told that scrolling has become idle.
			java.lang.reflect.Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
			field.setAccessible(true);
			((AbsListView.OnScrollListener) field.get(list())).onScrollStateChanged(list(),
					AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Stands in for the system's media provider, which a file given to the camera is scanned with; it
	 * hands the file's own URI back.
	 */
	public static class MediaScanner extends android.content.ContentProvider {
		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			android.os.Bundle scanned = new android.os.Bundle();
			// The path passed as arg comes back as a file URI under EXTRA_STREAM.
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return scanned;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * The remaining operations return nothing.
		 */
		@Override
		public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void openingTheTabLoadsPageOneWithTheLoadingView() throws Exception {
		// Port 0 binds any free port; held keeps the first request pending so the loading view can
		// be seen, and closing it fails that request.
		try (ServerSocket silent = new ServerSocket(0)) {
			Socket held = held(silent, this::openTab);
			Support.waitUntil(() -> view(R.id.jiazai_layout).getVisibility() == View.VISIBLE);
			held.close();
		}
		Support.waitUntil(() -> view(R.id.load_fail_layout).isShown());
		System.setProperty("kzxt.server", server.url());
		// The retry button reloads page one from the running server.
		view(R.id.load_fail_button).performClick();
		Support.waitUntil(() -> posters().getCount() > 0);
		// Page one holds 20 posters with id 624 first, and the waterfall lists the same 20 besides
		// its footer.
		assertEquals(20, posters().getCount());
		assertEquals("624", poster(0).getId());
		assertEquals(20, waterfall().getCount() - waterfall().getFooterViewsCount());
		assertEquals(View.GONE, view(R.id.jiazai_layout).getVisibility());
		assertTrue(Cache.get(activity).getAsString("poster_cache").contains("\"624\""));
		// The dropdown grid offers three categories.
		assertEquals(3, ((GridView) view(R.id.typeGridView)).getAdapter().getCount());
	}

	@Test
	public void cachedPageShowsAtOnceThenLoadsAfreshWithoutDoubling() {
		// A cached answer with one text poster and one category, shown at once before the network
		// answers.
		String cached = "{\"code\":\"1000\",\"msg\":\"\",\"totalPage\":1,\"data\":{\"posterType\":[{\"id\":1,\"name\":\"校园活动\"}],"
				+ "\"list\":[{\"id\":\"1\",\"desc\":\"旧海报\",\"pType\":\"text\",\"bgColor\":\"#FFE0B2\"}]}}";
		Cache.get(RuntimeEnvironment.getApplication()).put("poster_cache", cached);
		openTab();
		assertEquals(1, posters().getCount());
		assertEquals("旧海报", poster(0).getDesc());
		Support.waitUntil(() -> posters().getCount() > 1);
		// 20, not 21: the fresh page replaces the cached poster instead of adding to it.
		assertEquals(20, posters().getCount());
		assertEquals("624", poster(0).getId());
		assertEquals("上拉加载更多", footerText());
	}

	/**
	 * The footer sits just after the last poster in the wrapping adapter, so its position equals
	 * the poster count.
	 */
	private String footerText() {
		return ((TextView) ((android.widget.HeaderViewListAdapter) list().getAdapter()).getView(posters().getCount(), null, list()))
				.getText().toString();
	}

	@Test
	public void leftButtonSwitchesFormsAndTheChoiceIsKept() {
		start();
		assertTrue(view(R.id.pullList).isShown());
		// In list form the switch button shows the waterfall icon.
		assertEquals(R.drawable.poster_water, shadowOf(((ImageView) view(R.id.leftImage)).getDrawable()).getCreatedFromResId());
		view(R.id.leftImage).performClick();
		assertTrue(view(R.id.pullStaggeredGridView).isShown());
		assertEquals(View.INVISIBLE, view(R.id.pullList).getVisibility());
		assertEquals(R.drawable.poster_list, shadowOf(((ImageView) view(R.id.leftImage)).getDrawable()).getCreatedFromResId());
		// The chosen form is saved as 1 for the waterfall and 0 for the list, and reopening the
		// tab starts in the saved form.
		assertEquals(1, new PublicUtils(activity).getPostersType());

		openTab();
		assertTrue(view(R.id.pullStaggeredGridView).isShown());
		view(R.id.leftImage).performClick();
		assertTrue(view(R.id.pullList).isShown());
		assertEquals(0, new PublicUtils(activity).getPostersType());
	}

	@Test
	public void categoriesDropDownAndReloadFromPageOne() {
		start();
		view(R.id.title).performClick();
		assertTrue(view(R.id.typeLy).isShown());
		// The category grid drops down with an animation, and tapping the surrounding layout
		// closes it.
		assertNotNull(view(R.id.typeGridView).getAnimation());
		view(R.id.typeLy).performClick();
		assertEquals(View.GONE, view(R.id.typeLy).getVisibility());

		view(R.id.title).performClick();
		GridView types = (GridView) view(R.id.typeGridView);
		View talk = types.getAdapter().getView(2, null, types);
		assertEquals("学术讲座", ((TextView) talk.findViewById(R.id.text)).getText().toString());
		// Choosing category 2 reloads from page one with that category and puts its name in the
		// title.
		load(talk::performClick);
		assertEquals("学术讲座", ((TextView) view(R.id.title)).getText().toString());
		assertEquals(View.GONE, view(R.id.typeLy).getVisibility());
		// Eight posters fit on one page, so the list footer reads no more and the waterfall drops
		// its footer.
		assertEquals(8, posters().getCount());
		for (int i = 0; i < 8; i++) {
			assertTrue(poster(i).getDesc().contains("讲座预告"));
		}
		assertEquals("没有更多了", footerText());
		assertEquals(0, waterfall().getFooterViewsCount());

		view(R.id.title).performClick();
		View all = types.getAdapter().getView(0, null, types);
		// Category 0 brings back all posters: 20 on page one and the load-more footer.
		load(all::performClick);
		assertEquals("全部", ((TextView) view(R.id.title)).getText().toString());
		assertEquals(20, posters().getCount());
		assertEquals("上拉加载更多", footerText());
	}

	/** Runs a load that the trigger starts against a closed port, and waits for its failure toast. */
	private void failing(Runnable trigger) {
		// Counts the toasts before the trigger, so only a new toast ends the wait.
		int toasts = ShadowToast.shownToastCount();
		System.setProperty("kzxt.server", "http://127.0.0.1:1");
		trigger.run();
		Support.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
		// The running server's address is restored for the next load.
		System.setProperty("kzxt.server", server.url());
	}

	@Test
	public void failedLoadsEndThePullAndKeepThePage() throws Exception {
		start();
		View pullList = view(R.id.pullList);
		failing(() -> Support.pull(pullList));
		// A failed pull still ends the pull, with the header's first child back at zero height.
		assertEquals(0, ((android.view.ViewGroup) pullList).getChildAt(0).getLayoutParams().height);
		load(() -> Support.pull(pullList));
		assertEquals(20, posters().getCount());

		// A failed next-page load keeps the 20 posters and the load-more footer.
		failing(this::scrollListToEnd);
		assertEquals("上拉加载更多", footerText());
		load(this::scrollListToEnd);
		// Page two adds 4 posters: 20 + 4 = 24.
		assertEquals(24, posters().getCount());

		view(R.id.leftImage).performClick();
		View pullWaterfall = view(R.id.pullStaggeredGridView);
		failing(() -> Support.pull(pullWaterfall));
		load(() -> Support.pull(pullWaterfall));
		// Pulling the waterfall reloads page one, which replaces the 24 posters with 20.
		assertEquals(20, posters().getCount());
	}

	@Test
	public void scrollingToTheEndLoadsPagesUntilTheLast() throws Exception {
		start();
		// Scrolling to the end loads the last page; with 24 posters the footer says no more and
		// the waterfall has no footer.
		load(this::scrollListToEnd);
		assertEquals(24, posters().getCount());
		assertEquals(0, waterfall().getFooterViewsCount());
		View footer = ((android.widget.HeaderViewListAdapter) list().getAdapter()).getView(24, null, list());
		assertEquals("没有更多了", ((TextView) footer).getText().toString());

		// Request and result code 4 reload page one, which brings back 20 posters and the
		// waterfall footer.
		load(() -> activity.getSupportFragmentManager().getFragments().get(1)
				.onActivityResult(4 , 4, new Intent()));
		assertEquals(20, posters().getCount());
		assertEquals(1, waterfall().getFooterViewsCount());

		view(R.id.leftImage).performClick();
		Support.waitUntil(() -> waterfall().getLastVisiblePosition() >= 0);
		// A large scroll on the waterfall reaches its end and loads page two there as well.
		load(() -> waterfall().scrollTo(0, 100000));
		assertEquals(24, waterfall().getCount());
		assertEquals(0, waterfall().getFooterViewsCount());
	}

	@Test
	public void publishingThroughCameraGalleryAndText() throws Exception {
		start();
		view(R.id.rightImage).performClick();
		// While signed out, the publish button opens the login screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		Support.signInStudent();
		// Registers MediaScanner under the media store authority for the camera flow.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		// With external storage removed, the camera choice only shows a toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		view(R.id.rightImage).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("文字", ((TextView) dialog.findViewById(R.id.cance_bn)).getText().toString());
		dialog.findViewById(R.id.camera_bn).performClick();
		assertEquals("没有检测到SdCard卡", ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		view(R.id.rightImage).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.camera_bn).performClick();
		// With storage mounted but no activity for the capture intent, the choice shows a camera
		// problem toast.
		assertEquals("检测您的android相机出现问题。", ShadowToast.getTextOfLatestToast());

		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "com.example.camera";
		camera.activityInfo.name = "Camera";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		view(R.id.rightImage).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.camera_bn).performClick();
		ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		File photo = new File(output(capture.intent).getPath());
		// The photo file lies in the POST_ORIGINAL_PHOTO folder; it is created here because no
		// camera writes it.
		assertEquals(new File(Constants.POST_ORIGINAL_PHOTO).getCanonicalPath(), photo.getParentFile().getCanonicalPath());
		photo.createNewFile();
		// Result code -1 is RESULT_OK, and it starts the picture publisher with the file path and
		// type image.
		shadowOf(activity).receiveResult(capture.intent, -1, new Intent());
		ShadowActivity.IntentForResult publish = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Publish_Pic_Posters_Activity.class.getName(), publish.intent.getComponent().getClassName());
		assertEquals(photo.getPath(), publish.intent.getStringExtra("path"));
		assertEquals("image", publish.intent.getStringExtra("type"));
		// A fragment's request carries the fragment's index in the upper 16 bits, so only the low
		// 16 bits give request code 4.
		assertEquals(4, publish.requestCode & 0xffff);

		view(R.id.rightImage).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.pic_bn).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// A picked image goes to the crop action with the picked URI; once the crop output file
		// exists, an OK result opens the picture publisher.
		shadowOf(activity).receiveResult(pick.intent, -1, new Intent().setData(Uri.parse("content://media/1")));
		ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(Uri.parse("content://media/1"), crop.intent.getData());
		assertTrue(new File(output(crop.intent).getPath()).createNewFile());
		shadowOf(activity).receiveResult(crop.intent, -1, new Intent());
		assertEquals(Publish_Pic_Posters_Activity.class.getName(),
				shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

		view(R.id.rightImage).performClick();
		// The button labelled for text opens the text publisher, and its result code 4 reloads
		// page one with 20 posters.
		ShadowDialog.getLatestDialog().findViewById(R.id.cance_bn).performClick();
		ShadowActivity.IntentForResult text = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Publish_Text_Posters_Activity.class.getName(), text.intent.getComponent().getClassName());
		assertEquals(4, text.requestCode & 0xffff);
		load(() -> shadowOf(activity).receiveResult(text.intent, 4, new Intent()));
		assertEquals(20, posters().getCount());
	}

	@Test
	public void posterTapOpensDetailsAndItsResultRedrawsThePoster() {
		start();
		// Tapping poster 3 opens its details with the poster's id and position, under request code
		// 4.
		posters().getView(3, null, list()).performClick();
		ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Posters_Particulars_Activity.class.getName(), detail.intent.getComponent().getClassName());
		assertEquals(poster(3).getId(), detail.intent.getStringExtra("postersId"));
		assertEquals(3, detail.intent.getIntExtra("position", -1));
		assertEquals(4, detail.requestCode & 0xffff);
		PostersBean changed = new Gson().fromJson("{\"id\":\"621\",\"desc\":\"已修改\",\"pType\":\"text\"}", PostersBean.class);
		// Result code 5 with a position and a bean replaces that poster in both the list adapter
		// and the waterfall adapter.
		shadowOf(activity).receiveResult(detail.intent, 5, new Intent().putExtra("position", 3).putExtra("bean", changed));
		assertEquals("已修改", poster(3).getDesc());
		assertEquals("已修改", ((PostersBean) waterfallItem(3)).getDesc());

		view(R.id.searchImage).performClick();
		assertEquals(SearchPostersAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** Where the started camera or crop screen is to write its picture. */
	private static Uri output(Intent intent) {
		Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
		// Falls back to the first ClipData URI when the intent has no EXTRA_OUTPUT extra.
		return output != null ? output : intent.getClipData().getItemAt(0).getUri();
	}

	private Object waterfallItem(int position) {
		try {
			// The waterfall's adapter is read from its private field named adapter.
			java.lang.reflect.Field field = StaggeredGridView.class.getDeclaredField("adapter");
			field.setAccessible(true);
			return ((ListAdapter) field.get(waterfall())).getItem(position);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void failureShowsRetryAndRefusalShowsTheServersMsg() throws Exception {
		// With the server stopped, page one fails and shows the failure layout, the settings row
		// and a failure toast.
		server.stop();
		start();
		assertTrue(view(R.id.load_fail_layout).isShown());
		assertTrue(view(R.id.network_set_layout).isShown());
		assertEquals("请求网络失败", ShadowToast.getTextOfLatestToast());

		// A new server is started and assigned to server, and retrying hides the failure layout.
		server = Support.startServer();
		view(R.id.load_fail_button).performClick();
		Support.waitUntil(() -> posters().getCount() > 0);
		assertEquals(View.GONE, view(R.id.load_fail_layout).getVisibility());

		// Signing in with stale values makes the server refuse the reload; its msg is shown as a
		// toast and the 20 posters stay.
		Support.signIn("201", "stale", "stale");
		activity.getSupportFragmentManager().getFragments().get(1).onActivityResult(4, 4, new Intent());
		Support.waitUntil(() -> "用户不存在或登录已失效".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(20, posters().getCount());
	}
}
