package com.coder.kzxt.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.coder.kzxt.coverflow.FancyCoverFlow;
import com.coder.kzxt.views.AutoScrollViewPager;
import com.coder.kzxt.views.HorizontalListView;
import com.coder.kzxt.views.MyGridView;
import com.coder.kzxt.views.MyListView;
import com.coder.kzxt.views.XListView;
import com.coder.zjcm.activity.R;

/**
 * Home-page fragment. Every section except the network and loading panels lives inside one list
 * header, so the whole page scrolls as a single XListView. It implements IXListViewListener so
 * that the list's refresh and load-more callbacks arrive here.
 */
public class MainFragment extends BaseFragment implements XListView.IXListViewListener {

	@SuppressWarnings("unused")
	private View v;
	// 精品课程的适配器
	private BoutiqueCourseGridAdapter courseGridAdapter;
	private BoutiqueCourseVerticalAdapter courseVerticalAdapter;
	private BoutiqueCourseAdapter courseAdapter;
	private View headerView;

	/**
	 * Static, so it is shared by every instance of this fragment. Each initView call overwrites
	 * it, and it keeps pointing at the last header inflated.
	 */
	private static RelativeLayout mainfragment_notification_warn;
	private FancyCoverFlow fancyCover_posters;

	// 公开课的三种展示方式
	private HorizontalListView commonlesson_horizontalListView;
	private MyListView commonlesson_onecolumnslayout;
	private MyGridView commonlesson_twocolumnslayout;

	// 科目话题
	private ImageView item_main_class_topics1_user_head_img;
	private TextView item_main_class_topics1_user_name;
	private TextView item_main_class_topics1_user_time;
	private ImageView item_main_class_topics1_user_sex;
	private TextView item_main_class_topics1_look_number_text;
	private TextView item_main_class_topics1_reply_number_text;
	private TextView item_main_class_topics1_user_classname;
	private TextView item_main_class_topics1_gambit_content_text;
	private RelativeLayout item_main_class_topics1_pic_ly;

	/**
	 * Nine image fields per slot match the nine grid cells in the header layout.
	 */
	@SuppressWarnings("unused")
	private ImageView item_main_class_topics1_img1,
			item_main_class_topics1_img2, item_main_class_topics1_img3,
			item_main_class_topics1_img4, item_main_class_topics1_img5,
			item_main_class_topics1_img6, item_main_class_topics1_img7,
			item_main_class_topics1_img8, item_main_class_topics1_img9;
	private RelativeLayout item_main_class_topics1_video_question_bj_layout,
			item_main_class_topics1_voice_ly;
	private ImageView item_main_class_topics1_video_question_img;
	private TextView item_main_class_topics1_voice_time_text;
	private ProgressBar item_main_class_topics1_voice_progress_header;

	private ImageView item_main_class_topics2_user_head_img;
	private TextView item_main_class_topics2_user_name;
	private TextView item_main_class_topics2_user_time;
	private ImageView item_main_class_topics2_user_sex;
	private TextView item_main_class_topics2_look_number_text;
	private TextView item_main_class_topics2_reply_number_text;
	private TextView item_main_class_topics2_user_classname;
	private TextView item_main_class_topics2_gambit_content_text;
	private RelativeLayout item_main_class_topics2_pic_ly;

	@SuppressWarnings("unused")
	private ImageView item_main_class_topics2_img1,
			item_main_class_topics2_img2, item_main_class_topics2_img3,
			item_main_class_topics2_img4, item_main_class_topics2_img5,
			item_main_class_topics2_img6, item_main_class_topics2_img7,
			item_main_class_topics2_img8, item_main_class_topics2_img9;
	private RelativeLayout item_main_class_topics2_video_question_bj_layout,
			item_main_class_topics2_voice_ly;
	private ImageView item_main_class_topics2_video_question_img;
	private TextView item_main_class_topics2_voice_time_text;
	private ProgressBar item_main_class_topics2_voice_progress_header;

	private ImageView item_main_class_topics3_user_head_img;
	private TextView item_main_class_topics3_user_name;
	private TextView item_main_class_topics3_user_time;
	private ImageView item_main_class_topics3_user_sex;
	private TextView item_main_class_topics3_look_number_text;
	private TextView item_main_class_topics3_reply_number_text;
	private TextView item_main_class_topics3_user_classname;
	private TextView item_main_class_topics3_gambit_content_text;
	private RelativeLayout item_main_class_topics3_pic_ly;

	@SuppressWarnings("unused")
	private ImageView item_main_class_topics3_img1,
			item_main_class_topics3_img2, item_main_class_topics3_img3,
			item_main_class_topics3_img4, item_main_class_topics3_img5,
			item_main_class_topics3_img6, item_main_class_topics3_img7,
			item_main_class_topics3_img8, item_main_class_topics3_img9;
	private RelativeLayout item_main_class_topics3_video_question_bj_layout,
			item_main_class_topics3_voice_ly;
	private ImageView item_main_class_topics3_video_question_img;
	private TextView item_main_class_topics3_voice_time_text;
	private ProgressBar item_main_class_topics3_voice_progress_header;

	// 单栏话题
	private RelativeLayout item_main_class_topics_1theme_question_user_inf_ly1,
			item_main_class_topics_1theme_question_user_inf_ly2,
			item_main_class_topics_1theme_question_user_inf_ly3;
	private ImageView item_main_class_topics_1theme_user_head_img_ly1,
			item_main_class_topics_1theme_user_head_img_ly2;
	private TextView item_main_class_topics_1theme_gambit_content_text_ly1,
			item_main_class_topics_1theme_gambit_content_text_ly2,
			item_main_class_topics_1theme_gambit_content_text_ly3;

	/**
	 * Looks up and caches every view of the home page. The root view v must already be inflated
	 * before this runs, because the first lookup dereferences it. Any id missing from the layout
	 * makes findViewById return null, and that only fails later when the field is used. A layout
	 * element whose type differs from the cast throws ClassCastException here.
	 */
	@SuppressLint("InflateParams")
	private void initView() {

		// 分割view
		View view = v.findViewById(R.id.fenge_view);
		// Hidden because the header's own sections start directly below the title bar.
		view.setVisibility(View.GONE);
		// 标题设置为应用名
		TextView title = (TextView) v.findViewById(R.id.title);
		title.setText(getResources().getString(R.string.app_name));
		// The zero arguments mean no drawable on the top, right and bottom edges. Only the left
		// side shows the app title image.
		title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.app_title_img, 0, 0, 0);
		ImageView leftImage = (ImageView) v.findViewById(R.id.leftImage);
		leftImage.setVisibility(View.GONE);

		// Load-more is switched off, so only pull-to-refresh triggers the listener.
		my_listview = (XListView) v.findViewById(R.id.my_listview);
		// 设置是否在上啦刷新,设置false去上啦刷新
		my_listview.setPullLoadEnable(false);
		// 设置监听器
		my_listview.setXListViewListener(this);
		// 引入布局文件
		headerView = getActivity().getLayoutInflater().inflate(
				R.layout.main_list_viewpager, null);
		// 给listView增加头标
		my_listview.addHeaderView(headerView, null, false);

		// From here on, lookups go through headerView rather than v, because these ids exist only
		// in main_list_viewpager. Searching v would return null until the header is attached.
		mainfragment_banner_layout = (RelativeLayout) headerView
				.findViewById(R.id.mainfragment_banner_layout);
		// banner图和top图
		viewpa = (AutoScrollViewPager) headerView.findViewById(R.id.viewpager);
		viewGroup = (LinearLayout) headerView.findViewById(R.id.viewGroup);

		/******************* "首页――消息" ***********************/

		mainfragment_message_islogin = (RelativeLayout) headerView
				.findViewById(R.id.mainfragment_message_islogin);
		// 消息图标
		mainfragment_message_style_img = (ImageView) headerView
				.findViewById(R.id.mainfragment_message_style_img);
		// 消息图标上的数字
		mainfragment_message_islogin_img = (TextView) headerView
				.findViewById(R.id.mainfragment_message_islogin_img);
		// 消息的内容
		mainfragment_message_islogin_text = (TextView) headerView
				.findViewById(R.id.mainfragment_message_islogin_text);

		mainfragment_notification_warn = (RelativeLayout) headerView
				.findViewById(R.id.mainfragment_notification_warn);
		mainfragment_notification_warn_text = (TextView) headerView
				.findViewById(R.id.mainfragment_notification_warn_text);

		// 首页中显示的直播课程
		mainfragment_livelesson_layout = (LinearLayout) headerView
				.findViewById(R.id.mainfragment_livelesson_layout);
		mylistview_livelesson = (MyListView) headerView
				.findViewById(R.id.mylistview_livelesson);
		seeMore_Livelesson = (RelativeLayout) headerView
				.findViewById(R.id.seeMore_Livelesson);

		// 海报展示区域
		mainfragment_posters = (RelativeLayout) headerView
				.findViewById(R.id.mainfragment_posters);
		// 海报的标题栏
		mainfragment_posters_strip = (RelativeLayout) headerView
				.findViewById(R.id.mainfragment_posters_strip);
		fancyCover_posters = (FancyCoverFlow) headerView
				.findViewById(R.id.fancyCover_posters);

		/******************* "首页――学校" ***********************/
		main_school_ly = (LinearLayout) headerView
				.findViewById(R.id.main_school_ly);
		school_horizontalListView = (HorizontalListView) headerView
				.findViewById(R.id.school_horizontalListView);

		/******************* "首页――班级" ***********************/
		main_class_ly = (LinearLayout) headerView
				.findViewById(R.id.main_class_ly);
		my_class_type1_ly = (LinearLayout) headerView
				.findViewById(R.id.my_class_type1_ly);
		my_class_type1_image = (ImageView) headerView
				.findViewById(R.id.my_class_type1_image);
		my_class_type1_classname = (TextView) headerView
				.findViewById(R.id.my_class_type1_classname);
		my_class_type1_creator = (TextView) headerView
				.findViewById(R.id.my_class_type1_creator);
		my_class_type1_person_count = (TextView) headerView
				.findViewById(R.id.my_class_type1_person_count);

		myclass_horizontalListView = (HorizontalListView) headerView
				.findViewById(R.id.myclass_horizontalListView);

		/******************* "首页――课题" ***********************/
		mainfragment_classtopics_layout = (LinearLayout) headerView
				.findViewById(R.id.mainfragment_classtopics_layout);

		// 精品话题之一
		mainfragment_classtopics_2theme = (RelativeLayout) headerView
				.findViewById(R.id.mainfragment_classtopics_2theme);
		mainfragment_classtopics_2theme_viewpager = (AutoScrollViewPager) headerView
				.findViewById(R.id.mainfragment_classtopics_2theme_viewpager);
		viewGroup_2theme = (LinearLayout) headerView
				.findViewById(R.id.viewGroup_2theme);

		// 精品话题之二
		mainfragment_classtopics_total = (RelativeLayout) headerView
				.findViewById(R.id.mainfragment_classtopics_total);
		seeMore_Classtopic = (RelativeLayout) headerView
				.findViewById(R.id.seeMore_Classtopic);
		mainfragment_classtopics_normaltheme = (RelativeLayout) headerView
				.findViewById(R.id.mainfragment_classtopics_normaltheme);
		mainfragment_classtopics_layout_info1 = (RelativeLayout) headerView
				.findViewById(R.id.mainfragment_classtopics_layout_info1);

		// The three topic slots (topics1, topics2, topics3) bind the same set of child ids with
		// only the digit changed. A view added to one slot's layout needs the matching lookup in
		// all three.
		item_main_class_topics1_user_head_img = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics1_user_head_img);
		item_main_class_topics1_user_name = (TextView) headerView
				.findViewById(R.id.item_main_class_topics1_user_name);
		item_main_class_topics1_user_time = (TextView) headerView
				.findViewById(R.id.item_main_class_topics1_user_time);
		item_main_class_topics1_user_sex = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics1_user_sex);
		item_main_class_topics1_look_number_text = (TextView) headerView
				.findViewById(R.id.item_main_class_topics1_look_number_text);
		item_main_class_topics1_reply_number_text = (TextView) headerView
				.findViewById(R.id.item_main_class_topics1_reply_number_text);
		item_main_class_topics1_user_classname = (TextView) headerView
				.findViewById(R.id.item_main_class_topics1_user_classname);
		item_main_class_topics1_gambit_content_text = (TextView) headerView
				.findViewById(R.id.item_main_class_topics1_gambit_content_text);
		item_main_class_topics1_pic_ly = (RelativeLayout) headerView
				.findViewById(R.id.item_main_class_topics1_pic_ly);
		// The single large image is looked up separately from the nine grid images below it. The
		// layout offers both a single-picture form and a grid of up to nine pictures.
		topics1_img1_max = (ImageView) headerView
				.findViewById(R.id.topics1_img1_max);
		item_main_class_topics1_img1 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics1_img1);
		item_main_class_topics1_img2 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics1_img2);
		item_main_class_topics1_img3 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics1_img3);
		item_main_class_topics1_img4 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics1_img4);
		item_main_class_topics1_img5 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics1_img5);
		item_main_class_topics1_img6 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics1_img6);
		item_main_class_topics1_img7 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics1_img7);
		item_main_class_topics1_img8 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics1_img8);
		item_main_class_topics1_img9 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics1_img9);
		item_main_class_topics1_voice_ly = (RelativeLayout) headerView
				.findViewById(R.id.item_main_class_topics1_voice_ly);
		item_main_class_topics1_video_question_bj_layout = (RelativeLayout) headerView
				.findViewById(R.id.item_main_class_topics1_video_question_bj_layout);
		item_main_class_topics1_video_question_img = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics1_video_question_img);
		item_main_class_topics1_voice_time_text = (TextView) headerView
				.findViewById(R.id.item_main_class_topics1_voice_time_text);
		item_main_class_topics1_voice_progress_header = (ProgressBar) headerView
				.findViewById(R.id.item_main_class_topics1_voice_progress_header);

		mainfragment_classtopics_layout_info2 = (RelativeLayout) headerView
				.findViewById(R.id.mainfragment_classtopics_layout_info2);
		item_main_class_topics2_user_head_img = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics2_user_head_img);
		item_main_class_topics2_user_name = (TextView) headerView
				.findViewById(R.id.item_main_class_topics2_user_name);
		item_main_class_topics2_user_time = (TextView) headerView
				.findViewById(R.id.item_main_class_topics2_user_time);
		item_main_class_topics2_user_sex = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics2_user_sex);
		item_main_class_topics2_look_number_text = (TextView) headerView
				.findViewById(R.id.item_main_class_topics2_look_number_text);
		item_main_class_topics2_reply_number_text = (TextView) headerView
				.findViewById(R.id.item_main_class_topics2_reply_number_text);
		item_main_class_topics2_user_classname = (TextView) headerView
				.findViewById(R.id.item_main_class_topics2_user_classname);
		item_main_class_topics2_gambit_content_text = (TextView) headerView
				.findViewById(R.id.item_main_class_topics2_gambit_content_text);
		item_main_class_topics2_pic_ly = (RelativeLayout) headerView
				.findViewById(R.id.item_main_class_topics2_pic_ly);
		topics2_img1_max = (ImageView) headerView
				.findViewById(R.id.topics2_img1_max);
		item_main_class_topics2_img1 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics2_img1);
		item_main_class_topics2_img2 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics2_img2);
		item_main_class_topics2_img3 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics2_img3);
		item_main_class_topics2_img4 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics2_img4);
		item_main_class_topics2_img5 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics2_img5);
		item_main_class_topics2_img6 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics2_img6);
		item_main_class_topics2_img7 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics2_img7);
		item_main_class_topics2_img8 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics2_img8);
		item_main_class_topics2_img9 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics2_img9);
		item_main_class_topics2_voice_ly = (RelativeLayout) headerView
				.findViewById(R.id.item_main_class_topics2_voice_ly);
		item_main_class_topics2_video_question_bj_layout = (RelativeLayout) headerView
				.findViewById(R.id.item_main_class_topics2_video_question_bj_layout);
		item_main_class_topics2_video_question_img = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics2_video_question_img);
		item_main_class_topics2_voice_time_text = (TextView) headerView
				.findViewById(R.id.item_main_class_topics2_voice_time_text);
		item_main_class_topics2_voice_progress_header = (ProgressBar) headerView
				.findViewById(R.id.item_main_class_topics2_voice_progress_header);

		mainfragment_classtopics_layout_info3 = (RelativeLayout) headerView
				.findViewById(R.id.mainfragment_classtopics_layout_info3);
		item_main_class_topics3_user_head_img = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics3_user_head_img);
		item_main_class_topics3_user_name = (TextView) headerView
				.findViewById(R.id.item_main_class_topics3_user_name);
		item_main_class_topics3_user_time = (TextView) headerView
				.findViewById(R.id.item_main_class_topics3_user_time);
		item_main_class_topics3_user_sex = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics3_user_sex);
		item_main_class_topics3_look_number_text = (TextView) headerView
				.findViewById(R.id.item_main_class_topics3_look_number_text);
		item_main_class_topics3_reply_number_text = (TextView) headerView
				.findViewById(R.id.item_main_class_topics3_reply_number_text);
		item_main_class_topics3_user_classname = (TextView) headerView
				.findViewById(R.id.item_main_class_topics3_user_classname);
		item_main_class_topics3_gambit_content_text = (TextView) headerView
				.findViewById(R.id.item_main_class_topics3_gambit_content_text);
		item_main_class_topics3_pic_ly = (RelativeLayout) headerView
				.findViewById(R.id.item_main_class_topics3_pic_ly);
		topics3_img1_max = (ImageView) headerView
				.findViewById(R.id.topics3_img1_max);
		item_main_class_topics3_img1 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics3_img1);
		item_main_class_topics3_img2 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics3_img2);
		item_main_class_topics3_img3 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics3_img3);
		item_main_class_topics3_img4 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics3_img4);
		item_main_class_topics3_img5 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics3_img5);
		item_main_class_topics3_img6 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics3_img6);
		item_main_class_topics3_img7 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics3_img7);
		item_main_class_topics3_img8 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics3_img8);
		item_main_class_topics3_img9 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics3_img9);
		item_main_class_topics3_voice_ly = (RelativeLayout) headerView
				.findViewById(R.id.item_main_class_topics3_voice_ly);
		item_main_class_topics3_video_question_bj_layout = (RelativeLayout) headerView
				.findViewById(R.id.item_main_class_topics3_video_question_bj_layout);
		item_main_class_topics3_video_question_img = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics3_video_question_img);
		item_main_class_topics3_voice_time_text = (TextView) headerView
				.findViewById(R.id.item_main_class_topics3_voice_time_text);
		item_main_class_topics3_voice_progress_header = (ProgressBar) headerView
				.findViewById(R.id.item_main_class_topics3_voice_progress_header);

		// 精品话题之三
		mainfragment_classtopics_1theme = (RelativeLayout) headerView
				.findViewById(R.id.mainfragment_classtopics_1theme);
		item_main_class_topics_1theme_question_user_inf_ly1 = (RelativeLayout) headerView
				.findViewById(R.id.item_main_class_topics_1theme_question_user_inf_ly1);
		item_main_class_topics_1theme_user_head_img_ly1 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics_1theme_user_head_img_ly1);
		item_main_class_topics_1theme_gambit_content_text_ly1 = (TextView) headerView
				.findViewById(R.id.item_main_class_topics_1theme_gambit_content_text_ly1);

		item_main_class_topics_1theme_question_user_inf_ly2 = (RelativeLayout) headerView
				.findViewById(R.id.item_main_class_topics_1theme_question_user_inf_ly2);
		item_main_class_topics_1theme_user_head_img_ly2 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics_1theme_user_head_img_ly2);
		item_main_class_topics_1theme_gambit_content_text_ly2 = (TextView) headerView
				.findViewById(R.id.item_main_class_topics_1theme_gambit_content_text_ly2);

		item_main_class_topics_1theme_question_user_inf_ly3 = (RelativeLayout) headerView
				.findViewById(R.id.item_main_class_topics_1theme_question_user_inf_ly3);
		item_main_class_topics_1theme_user_head_img_ly3 = (ImageView) headerView
				.findViewById(R.id.item_main_class_topics_1theme_user_head_img_ly3);
		item_main_class_topics_1theme_gambit_content_text_ly3 = (TextView) headerView
				.findViewById(R.id.item_main_class_topics_1theme_gambit_content_text_ly3);

		/******************* "首页――公开课" ***********************/
		mainfragment_commonlesson = (LinearLayout) headerView
				.findViewById(R.id.mainfragment_commonlesson);
		seeMore_Commonlesson = (RelativeLayout) headerView
				.findViewById(R.id.seeMore_Commonlesson);

		// 公开课的水平滑动
		mainfragment_commonlesson_layout_horizontalsliding = (RelativeLayout) headerView
				.findViewById(R.id.mainfragment_commonlesson_layout_horizontalsliding);

		my_commonlesson_layout = (LinearLayout) headerView
				.findViewById(R.id.my_commonlesson_layout);
		my_commonlesson_img = (ImageView) headerView
				.findViewById(R.id.my_commonlesson_img);
		my_commonlesson_name = (TextView) headerView
				.findViewById(R.id.my_commonlesson_name);
		my_school_name = (TextView) headerView
				.findViewById(R.id.my_school_name);
		my_commonlesson_study_number = (TextView) headerView
				.findViewById(R.id.my_commonlesson_study_number);
		my_commonlesson_study_hour = (TextView) headerView
				.findViewById(R.id.my_commonlesson_study_hour);

		commonlesson_horizontalListView = (HorizontalListView) headerView
				.findViewById(R.id.commonlesson_horizontalListView);

		// 公开课的竖直滑动
		mainfragment_commonlesson_layout_onecolumns = (RelativeLayout) headerView
				.findViewById(R.id.mainfragment_commonlesson_layout_onecolumns);
		commonlesson_onecolumnslayout = (MyListView) headerView
				.findViewById(R.id.commonlesson_onecolumnslayout);

		// 公开课的矩阵滑动
		mainfragment_commonlesson_layout_twocolumns = (RelativeLayout) headerView
				.findViewById(R.id.mainfragment_commonlesson_layout_twocolumns);
		commonlesson_twocolumnslayout = (MyGridView) headerView
				.findViewById(R.id.commonlesson_twocolumnslayout);

		// 精品课程
		mainfragment_excellent_courses = (RelativeLayout) headerView
				.findViewById(R.id.mainfragment_excellent_courses);
		// --精品课程适配器(3个)
		courseGridAdapter = new BoutiqueCourseGridAdapter();
		courseVerticalAdapter = new BoutiqueCourseVerticalAdapter();
		courseAdapter = new BoutiqueCourseAdapter();

		// 网络设置界面
		network_set_layout = (RelativeLayout) v
				.findViewById(R.id.network_set_layout);

		jiazai_layout = (LinearLayout) v.findViewById(R.id.jiazai_layout);

		/******************* 网络加载缓冲界面 ***********************/
		// 网络加载失败界面
		load_fail_layout = (LinearLayout) v.findViewById(R.id.load_fail_layout);
		// 加载失败时显示的视图
		load_fail_view = (LinearLayout) v.findViewById(R.id.load_fail_view);

	}
}
