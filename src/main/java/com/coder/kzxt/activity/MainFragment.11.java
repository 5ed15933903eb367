package com.coder.kzxt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.coder.kzxt.utils.ImageLoaderOptions;
import com.coder.kzxt.utils.PublicUtils;
import com.coder.kzxt.views.XListView;
import com.coder.zjcm.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Home screen fragment holding a banner carousel with page dots, a school list shown in three
 * horizontal styles, and public course lists; it also listens for pull-to-refresh and load-more
 * events from the XListView.
 */
public class MainFragment extends BaseFragment implements XListView.IXListViewListener {
	private ArrayList<HashMap<String, String>> commonLessonList;//公共课封装数据
	private ArrayList<HashMap<String, String>> arraylist_carousel;// 轮播数据
	private ArrayList<HashMap<String, String>> arraylist_shool;// 学堂列表数据
	private ImageView[] imageViewpoints;//banner轮播
	private ImageLoader imageLoader;
	private DisplayImageOptions optionsClass;

	class SchoolHorizontalFirstAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// All three school adapters read the shared arraylist_shool, so changing that list
			// changes every one of them; it must be set before any of them is attached.
			return arraylist_shool.size();
		}

		@Override
		public Object getItem(int position) {
			return arraylist_shool.get(position);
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
						R.layout.item_main_school_horizontal1, null);
			}

			LinearLayout school_recommend2_ly = (LinearLayout) convertView
					.findViewById(R.id.school_recommend2_ly);

			TextView school_recommend2_name = (TextView) convertView
					.findViewById(R.id.school_recommend2_name);
			school_recommend2_name.setText(arraylist_shool.get(position).get(
					"name"));

			// Cycles three background colours by position, e.g. positions 0, 3, 6 share the first,
			// 1 and 4 the second, 2 and 5 the third. A recycled convertView keeps its old
			// background, so every branch must set one.
			switch (position % 3) {
			case 0:
				school_recommend2_ly
						.setBackgroundResource(R.drawable.round_main_school_zi);
				break;
			case 1:
				school_recommend2_ly
						.setBackgroundResource(R.drawable.round_main_school_lan);
				break;
			default:
				school_recommend2_ly
						.setBackgroundResource(R.drawable.round_main_school_huang);
				break;
			}

			return convertView;

		}
	}

	class SchoolHorizontalSeondAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return arraylist_shool.size();
		}

		@Override
		public Object getItem(int position) {
			return arraylist_shool.get(position);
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
						R.layout.item_main_school_horizontal2, null);
			}

			TextView school_recommend3_name = (TextView) convertView
					.findViewById(R.id.school_recommend3_name);
			ImageView school_recommend3_image = (ImageView) convertView
					.findViewById(R.id.school_recommend3_image);

			HashMap<String, String> hashMap = arraylist_shool.get(position);
			// Uses the imageLoader and optionsClass fields, which must be initialised before this
			// adapter draws its first row.
			imageLoader.displayImage(hashMap.get("iconUrl"),
					school_recommend3_image, optionsClass);
			school_recommend3_name.setText(hashMap.get("name"));

			return convertView;
		}

	}

	class SchoolHorizontalThirdAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return arraylist_shool.size();
		}

		@Override
		public Object getItem(int position) {
			return arraylist_shool.get(position);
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
						R.layout.item_main_school_horizontal3, null);
			}

			TextView school_recommend4_name = (TextView) convertView
					.findViewById(R.id.school_recommend4_name);
			ImageView school_recommend4_image = (ImageView) convertView
					.findViewById(R.id.school_recommend4_image);

			HashMap<String, String> hashMap = arraylist_shool.get(position);
			imageLoader.displayImage(hashMap.get("iconUrl"),
					school_recommend4_image, optionsClass);
			school_recommend4_name.setText(hashMap.get("name"));

			return convertView;
		}
	}

	/**
	 * 公共课Adapter
	 */

	class MyCommonLessonAdapter extends BaseAdapter {
		private String typeString;
		/**
		 * This list shadows the fragment field of the same name, so each adapter shows only the
		 * list given to its constructor.
		 */
		private ArrayList<HashMap<String, String>> commonLessonList;

		public MyCommonLessonAdapter(String typeString,
				ArrayList<HashMap<String, String>> commonLessonList) {
			super();
			this.typeString = typeString;
			this.commonLessonList = commonLessonList;
		}

		@Override
		public int getCount() {
			return commonLessonList.size();
		}

		@Override
		public Object getItem(int position) {
			return commonLessonList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every row needs "title" and "schoolName", since they are trimmed without a null
			// check; "two" rows also need "lessonNum".
			HashMap<String, String> hashMap = commonLessonList.get(position);
			String schoolName = hashMap.get("schoolName");
			String title = hashMap.get("title");
			
			String subtitle = hashMap.get("subtitle");
			
			String studyNum = hashMap.get("studyNum");
			String lessonNum = hashMap.get("lessonNum");
			final String pic = hashMap.get("pic");

			final String treeid = hashMap.get("treeid");
			// tree_name reads the same "title" key as title; it is what gets passed to the playing
			// screen.
			final String tree_name = hashMap.get("title");
			final String price = hashMap.get("price");

			// The layout is chosen once per adapter by typeString; any value other than
			// "transverse", "one" or "two" inflates nothing and returns convertView as passed in,
			// which is null on first use. One adapter instance must keep a single type so a
			// recycled view always matches the layout its ids are looked up in.
			if (typeString.equals("transverse")) {
				if (convertView == null) {
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.commonlesson_course_one_item, null);
				}
				// 图片
				ImageView boutique_course_img = (ImageView) convertView
						.findViewById(R.id.boutique_course_img);
				// 课程名
				TextView boutique_course_name = (TextView) convertView
						.findViewById(R.id.boutique_course_name);
				// 学堂名
				TextView boutique_school_name = (TextView) convertView
						.findViewById(R.id.boutique_school_name);
				// 课程价格
				TextView common_lesson_price = (TextView) convertView
						.findViewById(R.id.common_lesson_price);


				// This branch uses the global ImageLoader instance with rounded options, unlike
				// the other branches, which use the imageLoader field.
				ImageLoader.getInstance().displayImage(pic, boutique_course_img, ImageLoaderOptions.courseRoundOptions);

				boutique_course_name.setText(title.trim());
				// The two leading spaces separate the school name from whatever precedes it in the
				// row layout.
				boutique_school_name.setText("  " + schoolName.trim());

				// A missing or empty price is shown as free in green; any other value is shown
				// with a currency sign in red. Both branches set the colour because recycled rows
				// keep the previous one.
				if (PublicUtils.IsEmpty(price)) {
					common_lesson_price.setText("免费");
					common_lesson_price.setTextColor(getResources().getColor(
							R.color.font_green));
				} else {
					common_lesson_price.setText("¥ " + price);
					common_lesson_price.setTextColor(getResources().getColor(
							R.color.font_red));
				}

			} else if (typeString.equals("one")) {
				if (convertView == null) {
					convertView = LayoutInflater
							.from(getActivity())
							.inflate(R.layout.item_mycommonlesson_oneline, null);
				}
				// 图片
				ImageView commonlesson_img_one = (ImageView) convertView
						.findViewById(R.id.commonlesson_img_one);
				// 课程名
				TextView commonlesson_name_one = (TextView) convertView
						.findViewById(R.id.commonlesson_name_one);
				// 学堂名
				TextView commonlesson_schoolname_one = (TextView) convertView
						.findViewById(R.id.commonlesson_schoolname_one);

				// 课程价格
				TextView common_lesson_price = (TextView) convertView
						.findViewById(R.id.common_lesson_price);

				imageLoader.displayImage(pic, commonlesson_img_one,
						ImageLoaderOptions.courseOptions);

				commonlesson_name_one.setText(tree_name.trim());
				commonlesson_schoolname_one.setText("  " + schoolName.trim());
				

				if (PublicUtils.IsEmpty(price)) {
					common_lesson_price.setText("免费");
					common_lesson_price.setTextColor(getResources().getColor(
							R.color.font_green));
				} else {
					common_lesson_price.setText("¥ " + price);
					common_lesson_price.setTextColor(getResources().getColor(
							R.color.font_red));
				}

				// The click listener is reattached on every bind so a recycled row opens the
				// course it now shows, not the one it first held.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 课程详细信息
						stopAnimotionMusic();
						// Opens the course as an online public course; the result comes back to
						// this fragment with request code 1.
						Intent intent = new Intent(getActivity(),
								VideoViewPlayingActivity.class);
						intent.putExtra("flag", "online");
						intent.putExtra("treeid", treeid);
						intent.putExtra("tree_name", tree_name);
						intent.putExtra("pic", pic);
						intent.putExtra("publicCourse", "1");
						startActivityForResult(intent, 1);
					}
				});

			} else if (typeString.equals("two")) {
				if (convertView == null) {
					convertView = LayoutInflater
							.from(getActivity())
							.inflate(R.layout.item_main_my_commonlesson_two,
									null);
				}
				// 图片
				ImageView commonlesson_img_one = (ImageView) convertView
						.findViewById(R.id.my_commonlesson_img_item);
				// 课程名
				TextView commonlesson_name_one = (TextView) convertView
						.findViewById(R.id.my_commonlesson_name_item);
				// 学堂名

				TextView lessonschool_name_item = (TextView) convertView
						.findViewById(R.id.my_lessonschool_name_item);

				// 课程数量
				TextView commonlesson_study_hour_one = (TextView) convertView
						.findViewById(R.id.my_commonlesson_hour_item);

				// 课程价格
				TextView common_lesson_price = (TextView) convertView
						.findViewById(R.id.common_lesson_price);

				imageLoader.displayImage(pic, commonlesson_img_one,
						ImageLoaderOptions.courseOptions);

				commonlesson_name_one.setText(tree_name.trim());
				lessonschool_name_item.setText("  " + schoolName.trim());
				// The lesson count is shown followed by the hours unit text.
				commonlesson_study_hour_one.setText(lessonNum.trim() + " 课时");

				if (PublicUtils.IsEmpty(price)) {
					common_lesson_price.setText("免费");
					common_lesson_price.setTextColor(getResources().getColor(
							R.color.font_green));
				} else {
					common_lesson_price.setText("¥ " + price);
					common_lesson_price.setTextColor(getResources().getColor(
							R.color.font_red));
				}

				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 课程详细信息

						stopAnimotionMusic();

						Intent intent = new Intent(getActivity(),
								VideoViewPlayingActivity.class);
						intent.putExtra("flag", "online");
						intent.putExtra("treeid", treeid);
						intent.putExtra("tree_name", tree_name);
						intent.putExtra("pic", pic);
						intent.putExtra("publicCourse", "1");
						startActivityForResult(intent, 1);
					}
				});
			}
			return convertView;
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// Maps the pager position onto a carousel slot, so the pager can report positions past
			// the last slide, e.g. position 7 with 3 slides selects dot 1. An empty carousel list
			// makes this a division by zero, and imageViewpoints must hold at least as many dots
			// as arraylist_carousel has entries or the index goes out of bounds.
			int index = position % arraylist_carousel.size();
			for (int i = 0; i < imageViewpoints.length; i++) {
				// The selected dot is set dark on every pass and every other dot light, so after
				// the loop exactly one dot shows as selected.
				imageViewpoints[index]
						.setBackgroundResource(R.drawable.bannerblack);
				if (index != i) {
					imageViewpoints[i]
							.setBackgroundResource(R.drawable.bannerwhite);
				}
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	}

}
