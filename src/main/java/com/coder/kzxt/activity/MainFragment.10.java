package com.coder.kzxt.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.coder.kzxt.entity.Gambit;
import com.coder.kzxt.entity.MyClass;
import com.coder.kzxt.utils.CCM_File_down_up;
import com.coder.kzxt.utils.Constants;
import com.coder.kzxt.utils.Decrypt_Utils;
import com.coder.kzxt.utils.PublicUtils;
import com.coder.kzxt.views.XListView;
import com.coder.zjcm.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * 首页
 */
public class MainFragment extends BaseFragment implements
		XListView.IXListViewListener {

	private XListView my_listview;

	private LinearLayout jiazai_layout;

	private PublicUtils pu;

	private boolean onRefreshIng;

	private Boolean isShowLoading = false;

	private Handler handler;

	private LinearLayout viewGroup_2theme;

	private ArrayList<HashMap<String, String>> liveLessonList;

	private LinearLayout viewGroup;

	/* 配置表处理 */
	private class ConfigurationTask extends AsyncTask<String, Integer, Boolean> {

		/**
		 * Every switch and theme starts as an empty string so a section missing from the response
		 * is stored as empty rather than null.
		 */
		private String bannerIsOpen = "";

		private String bannerTheme = "";

		private String notificationIsOpen = "";

		private String notificationTheme = "";

		private String liveLessonIsOpen = "";

		private String liveLessonTheme = "";

		private String postersIsOpen = "";

		private String postersTheme = "";

		private String depratmentIsOpen = "";

		private String depratmentTheme = "";

		private String myClassIsOpen = "";

		private String myClassTheme = "";

		private String classTopicIsOpen = "";

		private String classTopicTheme = "";

		private String commonLessonIsOpen = "";

		private String commonLessonTheme = "";

		private String courseIsOpen = "";

		private String courseTheme = "";

		private String type = "";

		public ConfigurationTask(String type) {
			super();
			this.type = type;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean flag = false;

			// Progress is published from the background thread so the loading layout is shown on
			// the UI thread in onProgressUpdate; a pull-to-refresh run leaves isShowLoading false
			// and skips it.
			if (isShowLoading)
				publishProgress(1);

			try {

				String jsonStrDes = new CCM_File_down_up().read_Json_NoThread(""
						+ "http://school.example"
						+ "/Mobile/Index/getMobileConfigAction?"
						+ "deviceId=" + pu.getImeiNum() + "&type=1");
				if (!TextUtils.isEmpty(jsonStrDes)) {
					// The server body is encrypted; it must be decoded before JSON parsing or the
					// JSONObject constructor throws.
					String jsonStr = Decrypt_Utils.decode(
							"YOUR_KEY", jsonStrDes);
					JSONObject jsonO = new JSONObject(jsonStr);
					String code = jsonO.getString("code");
					// Any code other than "1000", or a missing data field, counts as failure and
					// leaves the stored configuration unchanged.
					if (code.equals("1000") && jsonO.has("data")) {
						String jsonDec = jsonO.getString("data");
						JSONObject jsondata = new JSONObject(jsonDec);
						// 判断首页海报是否显示和主题表
						if (jsondata.has("BANNER")) {
							String jsonDecAd = jsondata.getString("BANNER");
							if (!TextUtils.isEmpty(jsonDecAd)) {
								JSONObject jsondataAd = new JSONObject(
										jsonDecAd);
								// 是否显示
								bannerIsOpen = jsondataAd.getString("IS_OPEN");
								// 主题
								bannerTheme = jsondataAd.getString("THEME");
							}
						}

						// 判断首页消息是否显示和主题表
						if (jsondata.has("NOTIFICATION")) {
							String jsonDecMessage = jsondata
									.getString("NOTIFICATION");
							if (!TextUtils.isEmpty(jsonDecMessage)) {
								JSONObject jsondataMessage = new JSONObject(
										jsonDecMessage);
								// 是否显示
								notificationIsOpen = jsondataMessage
										.getString("IS_OPEN");
								// 主题
								notificationTheme = jsondataMessage
										.getString("THEME");
							}
						}
						// 判断首页宣传海报是否显示和主题表
						if (jsondata.has("PLAYBILL")) {
							String jsonDecMessage = jsondata
									.getString("PLAYBILL");
							if (!TextUtils.isEmpty(jsonDecMessage)) {
								JSONObject jsondataMessage = new JSONObject(
										jsonDecMessage);
								// 是否显示
								postersIsOpen = jsondataMessage
										.getString("IS_OPEN");
								// 主题
								postersTheme = jsondataMessage
										.getString("THEME");
							}
						}
						// 判断首页部门信息是否显示和主题表
						if (jsondata.has("DEPARTMENT")) {
							String jsonDecDepratment = jsondata
									.getString("DEPARTMENT");
							if (!TextUtils.isEmpty(jsonDecDepratment)) {
								JSONObject jsondataDepartment = new JSONObject(
										jsonDecDepratment);
								// 是否显示
								depratmentIsOpen = jsondataDepartment
										.getString("IS_OPEN");
								// 主题
								depratmentTheme = jsondataDepartment
										.getString("THEME");
							}
						}
						// 判断首页我的课堂是否显示和主题表
						if (jsondata.has("MY_CLASS")) {
							String jsonDecClass = jsondata.getString("MY_CLASS");
							if (!TextUtils.isEmpty(jsonDecClass)) {
								JSONObject jsondataClass = new JSONObject(
										jsonDecClass);
								// 是否显示
								myClassIsOpen = jsondataClass
										.getString("IS_OPEN");
								// 主题
								myClassTheme = jsondataClass.getString("THEME");
							}
						}
						// 判断首页话题是否显示和主题表
						if (jsondata.has("CLASS_TOPIC")) {
							String jsonDecClassThread = jsondata
									.getString("CLASS_TOPIC");
							if (!TextUtils.isEmpty(jsonDecClassThread)) {
								JSONObject jsondataClassThread = new JSONObject(
										jsonDecClassThread);
								// 是否显示
								classTopicIsOpen = jsondataClassThread
										.getString("IS_OPEN");
								// 主题
								classTopicTheme = jsondataClassThread
										.getString("THEME");
							}
						}
						// 判断首页公共课是否显示和主题表
						if (jsondata.has("PUBLIC_CLASS")) {
							String jsonDecClassThread = jsondata
									.getString("PUBLIC_CLASS");
							if (!TextUtils.isEmpty(jsonDecClassThread)) {
								JSONObject jsondataClassThread = new JSONObject(
										jsonDecClassThread);
								// 是否显示
								commonLessonIsOpen = jsondataClassThread
										.getString("IS_OPEN");
								// 主题
								commonLessonTheme = jsondataClassThread
										.getString("THEME");
							}
						}
						// 判断首页课程是否显示和主题表(首页精品课)
						if (jsondata.has("COURSE")) {
							String jsonDecCourse = jsondata.getString("COURSE");
							if (!TextUtils.isEmpty(jsonDecCourse)) {
								JSONObject jsondataCourse = new JSONObject(
										jsonDecCourse);
								// 是否显示
								courseIsOpen = jsondataCourse
										.getString("IS_OPEN");
								// 主题
								courseTheme = jsondataCourse.getString("THEME");
							}
						}
						// 判断首页直播公开课是否显示和主题
						if (jsondata.has("COURSE_LIVE")) {
							String jsonDecCourse = jsondata
									.getString("COURSE_LIVE");
							if (!TextUtils.isEmpty(jsonDecCourse)) {
								JSONObject jsondataCourse = new JSONObject(
										jsonDecCourse);
								// 是否显示
								liveLessonIsOpen = jsondataCourse
										.getString("IS_OPEN");
								// 主题
								liveLessonTheme = jsondataCourse
										.getString("THEME");
							}
						}
						// Success means the response decoded, parsed and carried code "1000" with
						// a data field; sections absent from data keep their empty-string defaults
						// and are still written out on success.
						flag = true;
					} else
						flag = false;
				} else
					flag = false;
			} catch (Exception e) {
				// Any failure in download, decoding or parsing ends here, so onPostExecute keeps
				// the previously stored switches and themes untouched.
				flag = false;
				e.printStackTrace();
			}

			return flag;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			if (values[0] == 1) {
				// Only type "0" shows the full-page loading layout; other types load without it.
				if (type.equals("0")) {
					jiazai_layout.setVisibility(View.VISIBLE);
				}
			}

			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			// A detached fragment has no activity, so nothing is stored and no follow-up task is
			// started once the user has left.
			if (getActivity() != null) {
				if (result) {
					// 首页海报是否显示和主题表
					pu.setBannerJudge(bannerIsOpen);
					pu.setBannerThemeJudge(bannerTheme);

					// 首页消息是否显示和主题表
					pu.setMessageJudge(notificationIsOpen);
					pu.setMessageThemeJudge(notificationTheme);

					// 首页直播公开课是否显示和主题表
					pu.setLiveLessonJudge(liveLessonIsOpen);
					pu.setLiveLessonThemeJudge(liveLessonTheme);

					// 首页宣传海报是否显示和主题表
					pu.setPostersJudge(postersIsOpen);
					pu.setPostersThemeJudge(postersTheme);

					// 首页部门信息是否显示和主题表
					pu.setDepartmentJudge(depratmentIsOpen);
					pu.setDepartmentThemeJudge(depratmentTheme);

					// 首页我的课堂是否显示和主题表
					pu.setMyClassJudge(myClassIsOpen);
					pu.setMyClassThemeJudge(myClassTheme);

					// 首页话题是否显示和主题表
					pu.setMyClassAskJudge(classTopicIsOpen);
					pu.setMyClassAskThemeJudge(classTopicTheme);

					// 首页公共课是否显示和主题表
					pu.setCommonLessonJudge(commonLessonIsOpen);
					pu.setCommonLessonThemeJudge(commonLessonTheme);

					// 首页课程是否显示和主题表(首页精品课)
					pu.setRecommendCourseJudge(courseIsOpen);
					pu.setRecommendCourseThemeJudge(courseTheme);
				}
				// The course task below runs whether or not the configuration succeeded, so the
				// home page still loads content with the last stored settings.
				mHasLoadedOnce = true;
				if (Constants.API_LEVEL_11) {
					new BoutiqueCourseTask(type).executeOnExecutor(
							Constants.exec);
				} else {
					new BoutiqueCourseTask(type).execute();
				}
			}
		}
	}

	/* 注册一个广播接收 */
	private class MyBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// A refresh broadcast clears both theme containers and hides the list before
			// reloading, so old sections do not remain next to the newly built ones.
			if (intent.getAction().equals("com.coder.zjicm.activity.refreshdata")) {
				my_listview.setVisibility(View.GONE);
				viewGroup.removeAllViews();
				viewGroup_2theme.removeAllViews();
				handler.sendEmptyMessage(0);
				isPrepared = true;
				// A configuration load is skipped while a pull-to-refresh is already running,
				// which avoids two overlapping loads rebuilding the same views.
				if (onRefreshIng == false) {
					isShowLoading = true;
					if (Constants.API_LEVEL_11) {
						new ConfigurationTask("0").executeOnExecutor(Constants.exec);
					} else {
						new ConfigurationTask("0").execute();
					}
				}

			}

		}
	}

	private boolean mHasLoadedOnce;

	private boolean isPrepared;

	private ImageLoader imageLoader;

	private ImageView[] myClassAskViewpoints;

	private ArrayList<Gambit> gambitsList;

	private DisplayImageOptions optionsClass;

	private ArrayList<MyClass> myclassList;

	/* 话题选择监听 */
	public class MyClassPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

			if (gambitsList.size() != 0
					&& !TextUtils.isEmpty(pu.getIsLogin())) {
				// The modulo keeps the index in range when the pager reports positions beyond the
				// list length, e.g. position 7 with 3 topics selects dot 1; an empty list is
				// excluded above so the division never sees zero.
				int size = position % gambitsList.size();
				for (int i = 0; i < myClassAskViewpoints.length; i++) {
					// The selected dot is set white on every pass and all others black, so after
					// the loop exactly one dot is white regardless of the previous selection.
					myClassAskViewpoints[size]
							.setBackgroundResource(R.drawable.topicwhite);
					if (size != i) {
						myClassAskViewpoints[i]
								.setBackgroundResource(R.drawable.topicblack);
					}
				}
			}
		}

	}

	/* 我的课堂 */
	class MyClassAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return myclassList.size();
		}

		@Override
		public Object getItem(int position) {
			return myclassList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Item views are recycled; only inflate when no old view is passed in.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_main_my_class_horizontal, null);
			}

			TextView my_class_name = (TextView) convertView
					.findViewById(R.id.my_class_name);
			ImageView my_class_image = (ImageView) convertView
					.findViewById(R.id.my_class_image);

			MyClass classBean = myclassList.get(position);

			String title = classBean.getClassName();
			String pic = classBean.getClassLogo();

			imageLoader.displayImage(pic, my_class_image, optionsClass);

			// Class names longer than four characters are cut to four plus "...", e.g. a
			// six-character name shows its first four characters followed by "...".
			if (title.length() > 4) {
				my_class_name.setText(title.substring(0, 4) + "...");
			} else {
				my_class_name.setText(title);
			}

			return convertView;
		}
	}

	/* 直播公开课 */
	class LiveLessonAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return liveLessonList.size();
		}

		@Override
		public Object getItem(int position) {
			return liveLessonList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_livelesson_maintype, null);
			}

			TextView livelesson_title = (TextView) convertView
					.findViewById(R.id.livelesson_title);
			ImageView livelesson_img = (ImageView) convertView
					.findViewById(R.id.livelesson_img);
			TextView livelesson_type = (TextView) convertView
					.findViewById(R.id.livelesson_type);

			HashMap<String, String> liveLessonMap = liveLessonList
					.get(position);

			final String liveLessonId = liveLessonMap.get("liveLessonId");
			String liveTitle = liveLessonMap.get("liveTitle");
			final String courseId = liveLessonMap.get("courseId");
			final String liveUrl = liveLessonMap.get("liveUrl");
			final String publicCourse = liveLessonMap.get("publicCourse");
			final String createUid = liveLessonMap.get("createUid");
			String liveStatus = liveLessonMap.get("liveStatus");
			String aboutBegin = liveLessonMap.get("aboutBegin");
			final String chatRoomStatus = liveLessonMap.get("chatRoomStatus");

			livelesson_title.setText(liveTitle.toString().trim());
			// The status image is hidden first because recycled views may still show it from an
			// earlier item; each branch below turns it back on when needed.
			livelesson_img.setVisibility(View.GONE);

			// Without both a live status and the about-to-begin flag the row shows neither the
			// image nor the status label.
			if (!TextUtils.isEmpty(liveStatus)
					&& !TextUtils.isEmpty(aboutBegin)) {
				// The about-to-begin flag takes priority over liveStatus, so such a lesson is
				// always labelled as starting soon and is clickable.
				if (TextUtils.equals(aboutBegin, "1")) {
					livelesson_img.setVisibility(View.VISIBLE);
					livelesson_type.setVisibility(View.VISIBLE);
					GradientDrawable myGrad = (GradientDrawable) livelesson_img
							.getBackground();
					myGrad.setColor(getActivity().getResources().getColor(
							R.color.lan_new));
					livelesson_type.setTextColor(getActivity().getResources()
							.getColor(R.color.lan_new));
					livelesson_type.setText("即将开始");

					// The lesson opens without a stream URL and with isLive false since
					// broadcasting has not started yet.
					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							if (!TextUtils.isEmpty(pu.getIsLogin())) {

								Intent intent = new Intent(getActivity(),
										VideoLiveLessonPlayingActivity.class);
								intent.putExtra("liveLessonId", liveLessonId);
								intent.putExtra("createUid", createUid);
								intent.putExtra("publicCourse", publicCourse);
								intent.putExtra("courseId", courseId);
								intent.putExtra("isLive", false);
								intent.putExtra("chatRoomStatus",
										chatRoomStatus);
								startActivity(intent);

							} else {
								// Users who are not logged in go to the login screen with the same
								// extras plus a "from" marker, so the lesson can be opened after
								// login.
								Intent intent = new Intent(getActivity(),
										LoginActivity.class);
								intent.putExtra("from", "mainLiveLessonActivity");
								intent.putExtra("liveLessonId", liveLessonId);
								intent.putExtra("createUid", createUid);
								intent.putExtra("publicCourse", publicCourse);
								intent.putExtra("courseId", courseId);
								intent.putExtra("isLive", false);
								intent.putExtra("chatRoomStatus",
										chatRoomStatus);
								startActivity(intent);

							}
						}
					});

				}

				else {
					livelesson_type.setVisibility(View.VISIBLE);
					GradientDrawable myGrad = (GradientDrawable) livelesson_img
							.getBackground();
					// The default text color is set before the switch so unknown status values
					// still get a defined color.
					livelesson_type.setTextColor(getActivity().getResources()
							.getColor(R.color.textcolor));
					// liveStatus is parsed as an integer; 0 not started, 1 live, 2 ended, 3
					// closed, 4 temporarily closed; other values leave the default text color and
					// label.
					switch (Integer.valueOf(liveStatus.trim())) {
					case 0:
						livelesson_type.setTextColor(getResources().getColor(
								R.color.hei_a1));
						livelesson_type.setText("未开始");
						break;
					case 1:
						livelesson_img.setVisibility(View.VISIBLE);
						myGrad.setColor(getActivity().getResources().getColor(
								R.color.hong_new));
						livelesson_type.setTextColor(getActivity()
								.getResources().getColor(R.color.hong_new));
						livelesson_type.setText("正在直播");

						// Only the live state (1) attaches a click listener and passes the stream
						// URL with isLive true.
						convertView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								if (!TextUtils.isEmpty(pu.getIsLogin())) {

									Intent intent = new Intent(getActivity(),
											VideoLiveLessonPlayingActivity.class);
									intent.putExtra("liveLessonId",
											liveLessonId);
									intent.putExtra("createUid", createUid);
									intent.putExtra("publicCourse",
											publicCourse);
									intent.putExtra("courseId", courseId);
									intent.putExtra("isLive", true);
									intent.putExtra("liveUrl", liveUrl);
									intent.putExtra("chatRoomStatus",
											chatRoomStatus);
									startActivity(intent);

								} else {
									Intent intent = new Intent(getActivity(),
											LoginActivity.class);
									intent.putExtra("from",
											"mainLiveLessonActivity");
									intent.putExtra("liveLessonId",
											liveLessonId);
									intent.putExtra("createUid", createUid);
									intent.putExtra("publicCourse",
											publicCourse);
									intent.putExtra("courseId", courseId);
									intent.putExtra("isLive", true);
									intent.putExtra("liveUrl", liveUrl);
									intent.putExtra("chatRoomStatus",
											chatRoomStatus);
									startActivity(intent);

								}

							}
						});
						break;
					case 2:
						livelesson_type.setTextColor(getResources().getColor(
								R.color.hei_a1));
						livelesson_type.setText("已结束");
						break;
					case 3:
						livelesson_type.setTextColor(getResources().getColor(
								R.color.hei_a1));
						livelesson_type.setText("已关闭");
						break;
					case 4:
						livelesson_type.setTextColor(getResources().getColor(
								R.color.hei_a1));
						livelesson_type.setText("临时关闭");
						break;

					default:
						break;
					}
				}
			} else {
				livelesson_img.setVisibility(View.GONE);
				livelesson_type.setVisibility(View.GONE);
			}

			return convertView;
		}

	}
}
