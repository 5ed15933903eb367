package com.coder.kzxt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.coder.kzxt.entity.Gambit;
import com.coder.kzxt.entity.MyClass;
import com.coder.kzxt.utils.CCM_File_down_up;
import com.coder.kzxt.utils.Cache;
import com.coder.kzxt.utils.Constants;
import com.coder.kzxt.utils.Decrypt_Utils;
import com.coder.kzxt.utils.ImageLoaderOptions;
import com.coder.kzxt.utils.PublicUtils;
import com.coder.kzxt.views.AutoScrollViewPager;
import com.coder.kzxt.views.XListView;
import com.coder.zjcm.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

public class MainFragment extends BaseFragment implements XListView.IXListViewListener {
	private ImageLoader imageLoader;
	private boolean onRefreshIng;
	private LinearLayout load_fail_view;
	private LinearLayout viewGroup,viewGroup_2theme;

	private RelativeLayout network_set_layout;

	private BoutiqueCourseAdapter courseAdapter;
	private Handler RefreshHandler;
	private AutoScrollViewPager viewpa;
	private Cache mCache;
	private PublicUtils pu;
	private ArrayList<HashMap<String, String>> commonLessonList;
	private ArrayList<HashMap<String, String>> arrayList_boutique;
	private ArrayList<HashMap<String, String>> arraylist_carousel,liveLessonList,arraylist_shool;
	private ArrayList<HashMap<String, String>> postersList;
	private ArrayList<Gambit> gambitsList;
	private ArrayList<MyClass> myclassList;
	private XListView my_listview;
	private boolean isPrepared;
	private AnimationDrawable animationDrawable = new AnimationDrawable();
	private MediaPlayer mMediaPlayer = new MediaPlayer();
	private LinearLayout jiazai_layout,load_fail_layout;

	private MyBroadcastReciver myBroadcast;
	private ImageView item_main_class_topics1_video_question_img, item_main_class_topics2_video_question_img,
			item_main_class_topics3_video_question_img;
	private ProgressBar item_main_class_topics1_voice_progress_header, item_main_class_topics2_voice_progress_header,
			item_main_class_topics3_voice_progress_header;
	
	private static RelativeLayout mainfragment_notification_warn;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 is the course player started from every course cell; that result needs no
		// action here.
		if ((requestCode == 1 && resultCode == 2)) {

		} else if (requestCode == 4 && resultCode == 4) {
			my_listview.setVisibility(View.GONE);
			viewGroup.removeAllViews();
			viewGroup_2theme.removeAllViews();
			// Marks the fragment as ready to load again before the reload is started.
			isPrepared = true;
			if (!onRefreshIng) {
				// From API level 11 the task runs on the shared executor so it is not queued
				// behind other tasks on the default serial executor.
				if (Constants.API_LEVEL_11) {
					new ConfigurationTask("0").executeOnExecutor(Constants.exec);
				} else {
					new ConfigurationTask("0").execute();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private class BoutiqueCourseTask extends AsyncTask<String, Integer, Boolean> {
		private String msg;
		private String noticeNum;
		ArrayList<HashMap<String, String>> commonLesson = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> boutique = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> carousel = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> school = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> liveLesson = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> posters = new ArrayList<HashMap<String, String>>();
		ArrayList<Gambit> gambits = new ArrayList<Gambit>();
		ArrayList<MyClass> myClass = new ArrayList<MyClass>();
		private String type;

		public BoutiqueCourseTask(String type) {
			this.type = type;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean flag;
			// Progress value 1 is published once, at the start of the background work.
			publishProgress(1);
			try {
				CCM_File_down_up ccm = new CCM_File_down_up();
				String url = "https://school.example/Mobile/Index/getIndexAction?deviceId="
						+ pu.getImeiNum() + "&useRule=1&bannerImgWidth=800&type=1&mid=" + pu.getUid()+"&oauth_token="+pu.getOauth_token()+"&oauth_token_secret="+pu.getOauth_token_secret();
				String jsonStrDes = ccm.read_Json_NoThread(url);
				if (!TextUtils.isEmpty(jsonStrDes)) {
					// The response body arrives encoded and must be decoded before it can be
					// parsed as JSON.
					String jsonStr = Decrypt_Utils.decode("YOUR_DECRYPT_KEY", jsonStrDes);
					JSONObject jsonO = new JSONObject(jsonStr);
					// Only code "1000" with a data object counts as success; anything else, an
					// empty response, or any exception makes the task report failure.
					if (jsonO.getString("code").equals("1000") && jsonO.has("data")) {
						// The data object is cached before parsing, so a later parse failure still
						// leaves the raw response in the cache.
						mCache.put("main_cache", jsonO.getJSONObject("data"));
						initData(jsonO.getJSONObject("data"), commonLesson, boutique, carousel, school, liveLesson,
								posters, gambits, myClass);
						flag = true;
					} else {
						flag = false;
					}
				} else {
					flag = false;
				}
			} catch (Exception e) {
				flag = false;
				e.printStackTrace();
			}
			return flag;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			if (values[0].intValue() == 1) {
				type.equals("0");
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The task can finish after the fragment is detached; without this check every view
			// access below would act on a dead screen.
			if (MainFragment.this.getActivity() != null) {
				jiazai_layout.setVisibility(View.GONE);
				// Only a successful load replaces the shown lists; on failure the previous lists
				// stay and the retry and network-settings views are shown instead.
				if (result) {
					viewGroup.removeAllViews();
					viewGroup_2theme.removeAllViews();
					onRefreshIng = false;
					hiddenImgView();
					// The task fills its own lists in the background and swaps them in here on the
					// UI thread, so adapters never see a list that is still being filled.
					commonLessonList = commonLesson;
					arrayList_boutique = boutique;
					arraylist_carousel = carousel;
					arraylist_shool = school;
					liveLessonList = liveLesson;
					postersList = posters;
					gambitsList = gambits;
					myclassList = myClass;
					load_fail_layout.setVisibility(View.GONE);
					network_set_layout.setVisibility(View.GONE);
					// With neither courses nor carousel items the list is hidden entirely rather
					// than shown empty.
					if (arrayList_boutique.size() == 0 && arraylist_carousel.size() == 0) {
						my_listview.setVisibility(View.GONE);
					} else {
						my_listview.setVisibility(View.VISIBLE);
						moduleJudge();
						courseAdapter.notifyDataSetChanged();
					}
				} else {
					load_fail_layout.setVisibility(View.VISIBLE);
					load_fail_view.setVisibility(View.GONE);
					network_set_layout.setVisibility(View.VISIBLE);
				}
				// Type "1" marks a pull-to-refresh load, the only case where the list header is
				// waiting to be stopped.
				if (type.equals("1")) {
					my_listview.stopRefresh();
				}
			}
		}
	}

	/**
	 * One course per row, reading the same list as the grid and vertical adapters.
	 */
	class BoutiqueCourseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return arrayList_boutique.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList_boutique.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		@SuppressLint("InflateParams")
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Reuses the recycled row view when one is given; the child views are looked up again
			// on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_course_main, null);
			}
			ImageView course_img;
			TextView course_name_text, study_money, study_time;
			course_img = (ImageView) convertView.findViewById(R.id.course_img);
			course_name_text = (TextView) convertView.findViewById(R.id.course_name_text);
			study_money = (TextView) convertView.findViewById(R.id.study_money);
			study_time = (TextView) convertView.findViewById(R.id.study_time);

			final HashMap<String, String> hashMap = arrayList_boutique.get(position);
			final String title = hashMap.get("title");
			final String lessonNum = hashMap.get("lessonNum");
			final String price = hashMap.get("price");
			final String pic = hashMap.get("pic");
			final String treeid = hashMap.get("treeid");
			// The title is passed to the player as the tree name as well.
			final String tree_name = hashMap.get("title");

			course_name_text.setText(title);

			// An empty price is shown as free in green, otherwise the price follows a yuan sign in
			// red.
			if (PublicUtils.IsEmpty(price)) {
				study_money.setText("免费");
				study_money.setTextColor(getResources().getColor(R.color.font_green));
			} else {
				study_money.setText("¥ " + price);
				study_money.setTextColor(getResources().getColor(R.color.font_red));
			}
			study_time.setText(lessonNum + " 课时");
			imageLoader.displayImage(pic, course_img, ImageLoaderOptions.courseOptions);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					stopAnimotionMusic();
					Intent intent = new Intent(getActivity(), VideoViewPlayingActivity.class);
					intent.putExtra("flag", "online");
					intent.putExtra("treeid", treeid);
					intent.putExtra("tree_name", tree_name);
					intent.putExtra("pic", pic);
					intent.putExtra("publicCourse", hashMap.get("publicCourse"));
					startActivityForResult(intent, 1);
				}
			});
			return convertView;

		}
	}

	// 应对水平布局
	class BoutiqueCourseGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Each row shows two courses, so the count is the size halved and rounded up. Example:
			// 5 courses give 3 rows, 4 courses give 2.
			return (arrayList_boutique.size() % 2 == 0 ? arrayList_boutique.size() / 2
					: arrayList_boutique.size() / 2 + 1);
		}

		@Override
		public Object getItem(int position) {
			// Row position maps to list index position * 2; the second cell of the row uses
			// position * 2 + 1.
			return arrayList_boutique.get(position * 2);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_course_main2, null);
			}

			LinearLayout courseLy;
			ImageView course_img;
			TextView course_name, study_money, study_time;
			LinearLayout courseLy2;
			ImageView course_img2;
			TextView course_name2, study_money2, study_time2;

			courseLy = (LinearLayout) convertView.findViewById(R.id.courseLy);
			course_img = (ImageView) convertView.findViewById(R.id.course_img);
			course_name = (TextView) convertView.findViewById(R.id.course_name);
			study_money = (TextView) convertView.findViewById(R.id.study_money);
			study_time = (TextView) convertView.findViewById(R.id.study_time);

			courseLy2 = (LinearLayout) convertView.findViewById(R.id.courseLy2);
			course_img2 = (ImageView) convertView.findViewById(R.id.course_img2);
			course_name2 = (TextView) convertView.findViewById(R.id.course_name2);
			study_money2 = (TextView) convertView.findViewById(R.id.study_money2);
			study_time2 = (TextView) convertView.findViewById(R.id.study_time2);

			// Left cell of the row; always present because getCount never yields a row past the
			// last item.
			final HashMap<String, String> hashMap = arrayList_boutique.get(position * 2);
			final String title = hashMap.get("title");// 课程名字
			final String subtitle = hashMap.get("subtitle");
			final String studyNum = hashMap.get("studyNum");// 学习人数
			final String lessonNum = hashMap.get("lessonNum");
			final String pic = hashMap.get("pic");
			final String treeid = hashMap.get("treeid");
			final String tree_name = hashMap.get("title");
			final String price = hashMap.get("price");

			imageLoader.displayImage(pic, course_img, ImageLoaderOptions.courseOptions);
			course_name.setText(title);
			study_time.setText(lessonNum + " 课时");
			if (PublicUtils.IsEmpty(price)) {
				study_money.setText("免费");
				study_money.setTextColor(getResources().getColor(R.color.font_green));
			} else {
				study_money.setText("¥ " + price);
				study_money.setTextColor(getResources().getColor(R.color.font_red));
			}
			courseLy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					stopAnimotionMusic();
					Intent intent = new Intent(getActivity(), VideoViewPlayingActivity.class);
					intent.putExtra("flag", "online");
					intent.putExtra("treeid", treeid);
					intent.putExtra("tree_name", tree_name);
					intent.putExtra("pic", pic);
					intent.putExtra("publicCourse", hashMap.get("publicCourse"));
					startActivityForResult(intent, 1);
				}
			});

			// 这里进行单双数布局的判断
			if (arrayList_boutique.size() % 2 != 0 && (arrayList_boutique.size() % 2 == 0
					|| position >= (arrayList_boutique.size() / 2))) {
				courseLy2.setVisibility(View.INVISIBLE);
			} else {
				courseLy2.setVisibility(View.VISIBLE);

				final HashMap<String, String> hashMap2 = arrayList_boutique.get(position * 2 + 1);// 传过来的是0，1，2，3，4......实际的索引
																									// position必须乘以2
																									// 这样才能以此类推
				final String title2 = hashMap2.get("title");// 课程名字
				final String pic2 = hashMap2.get("pic");
				final String treeid2 = hashMap2.get("treeid");
				final String tree_name2 = hashMap2.get("title");
				final String price2 = hashMap2.get("price");
				imageLoader.displayImage(pic2, course_img2, ImageLoaderOptions.courseOptions);
				study_time2.setText(hashMap2.get("lessonNum") + " 课时");
				course_name2.setText(title2);
				if (PublicUtils.IsEmpty(price2)) {
					study_money2.setText("免费");
					study_money2.setTextColor(getResources().getColor(R.color.font_green));
				} else {
					study_money2.setText("¥ " + price2);
					study_money2.setTextColor(getResources().getColor(R.color.font_red));
				}

				courseLy2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						stopAnimotionMusic();
						Intent intent = new Intent(getActivity(), VideoViewPlayingActivity.class);
						intent.putExtra("flag", "online");
						intent.putExtra("treeid", treeid2);
						intent.putExtra("tree_name", tree_name2);
						intent.putExtra("pic", pic2);
						intent.putExtra("publicCourse", hashMap2.get("publicCourse"));
						startActivityForResult(intent, 1);
					}
				});
			}

			return convertView;
		}
	}

	/**
	 * Called before opening a course so a playing voice clip and its animation stop; all three
	 * voice icons and progress bars are reset even if nothing was playing.
	 */
	private void stopAnimotionMusic() {
		// The animation running is taken as the sign that audio is playing, so music is stopped
		// only then.
		if (animationDrawable.isRunning()) {
			stopMusic();
			animationDrawable.stop();
		}
		item_main_class_topics1_video_question_img.setImageResource(R.drawable.play_voice_false);
		item_main_class_topics2_video_question_img.setImageResource(R.drawable.play_voice_false);
		item_main_class_topics3_video_question_img.setImageResource(R.drawable.play_voice_false);
		item_main_class_topics1_voice_progress_header.setVisibility(View.GONE);
		item_main_class_topics2_voice_progress_header.setVisibility(View.GONE);
		item_main_class_topics3_voice_progress_header.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		stopAnimotionMusic();
		// Set before the delayed load so that a result-triggered reload started in the meantime is
		// skipped; cleared again only on a successful load.
		onRefreshIng = true;
		// The load starts 2 seconds after the pull, on the handler's thread.
		RefreshHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (Constants.API_LEVEL_11) {
					new ConfigurationTask("1").executeOnExecutor(Constants.exec);
				} else {
					new ConfigurationTask("1").execute();
				}
			}
		}, 2000);

	}

	@Override
	public void onLoadMore() {
	}
	
	/**
	 * Static so it can be called without a fragment instance; it relies on the static view having
	 * been set, otherwise it throws.
	 */
	public static void hideNotification(){
		mainfragment_notification_warn.setVisibility(View.GONE);
	}

	/**
	 * One course per row in the vertical layout.
	 */
	class BoutiqueCourseVerticalAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return arrayList_boutique.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList_boutique.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.boutique_course_vertical_item, null);
			}

			ImageView boutique_course_img;
			TextView boutique_course_name, price, boutique_course_study_text;

			boutique_course_img = (ImageView) convertView.findViewById(R.id.boutique_course_img);
			boutique_course_name = (TextView) convertView.findViewById(R.id.boutique_course_name);
			price = (TextView) convertView.findViewById(R.id.price);
			boutique_course_study_text = (TextView) convertView.findViewById(R.id.boutique_course_study_text);
			final HashMap<String, String> hashMap = arrayList_boutique.get(position);
			final String title = hashMap.get("title");// 课程名字
			final String subtitle = hashMap.get("subtitle");
			final String studyNum = hashMap.get("studyNum");// 学习人数
			final String lessonNum = hashMap.get("lessonNum");
			final String priceString = hashMap.get("price");
			final String pic = hashMap.get("pic");
			final String treeid = hashMap.get("treeid");
			final String tree_name = hashMap.get("title");

			imageLoader.displayImage(pic, boutique_course_img, ImageLoaderOptions.courseOptions);
			// Titles over 20 characters are cut to 20 plus an ellipsis.
			if (title.length() > 20) {
				boutique_course_name.setText(title.substring(0, 20) + "...");
			} else {
				boutique_course_name.setText(title);
			}
			boutique_course_name.setText(title);
			boutique_course_study_text.setText(lessonNum + " 课时");

			if (PublicUtils.IsEmpty(priceString)) {
				price.setText("免费");
				price.setTextColor(getResources().getColor(R.color.font_green));
			} else {
				price.setText("¥ " + priceString);
				price.setTextColor(getResources().getColor(R.color.font_red));
			}

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					stopAnimotionMusic();
					Intent intent = new Intent(getActivity(), VideoViewPlayingActivity.class);
					intent.putExtra("flag", "online");
					intent.putExtra("treeid", treeid);
					intent.putExtra("tree_name", tree_name);
					intent.putExtra("pic", pic);
					intent.putExtra("publicCourse", hashMap.get("publicCourse"));
					startActivityForResult(intent, 1);
				}
			});
			return convertView;
		}

	}

	/**
	 * Stops the carousel, frees the media player and unregisters the receiver before the parent
	 * teardown; the player cannot be used after release.
	 */
	@Override
	public void onDestroy() {
		if (viewpa != null) {
			viewpa.stopAutoScroll();
		}
		mMediaPlayer.release();
		// The receiver is unregistered only if it was created, since unregistering one never
		// registered throws.
		if (myBroadcast != null) {
			getActivity().unregisterReceiver(myBroadcast);
		}
		super.onDestroy();
	}

}
