/*
 * Builds the home screen in two network steps. ConfigurationTask first fetches each section's open
 * flag and theme name and saves them through PublicUtils. BoutiqueCourseTask then fetches the page
 * content, caches it, and parses it into fresh lists that only its onPostExecute swaps into the
 * fields. moduleJudge then runs the per-section Judge methods, which read those flags and lists to
 * choose visibility, adapters and layouts. On the first view creation the cached JSON is parsed
 * and shown before the chain starts. Pull-to-refresh, the refresh broadcast and a result code 4
 * from the posters screen each restart the same chain.
 */
package com.coder.kzxt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.coder.kzxt.coverflow.FancyCoverFlow;
import com.coder.kzxt.entity.Gambit;
import com.coder.kzxt.entity.MyClass;
import com.coder.kzxt.utils.Cache;
import com.coder.kzxt.utils.Constants;
import com.coder.kzxt.utils.PublicUtils;
import com.coder.kzxt.utils.UILApplication;
import com.coder.kzxt.views.AutoScrollViewPager;
import com.coder.kzxt.views.HorizontalListView;
import com.coder.kzxt.views.MyGridView;
import com.coder.kzxt.views.MyListView;
import com.coder.kzxt.views.XListView;
import com.coder.zjcm.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.AdapterView;
import com.baidu.mobstat.StatService;
import org.json.JSONArray;
import org.json.JSONException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import android.support.v4.view.ViewPager;
import com.coder.kzxt.adapter.FancyCoverFlowSampleAdapter;
import com.coder.kzxt.adapter.ImagePagerAdapter;
import com.coder.kzxt.utils.ImageLoaderOptions;
import com.coder.kzxt.viewpageranimation.CubeTransformer;
import com.coder.kzxt.viewpageranimation.DefaultTransformer;
import com.coder.kzxt.viewpageranimation.ZoomOutPageTransformer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import com.coder.kzxt.adapter.MyClassAskImagePagerAdapter;
import android.widget.Toast;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import com.coder.kzxt.utils.CCM_File_down_up;
import com.coder.kzxt.utils.Decrypt_Utils;
import android.graphics.drawable.GradientDrawable;

/**
 * 首页（主页面）
 * <p>
 * Home-page fragment. Every section except the network and loading panels lives inside one list
 * header, so the whole page scrolls as a single XListView. It implements IXListViewListener so
 * that the list's refresh and load-more callbacks arrive here.
 * <p>
 * The header holds a banner carousel with page dots, a school list shown in three horizontal
 * styles, and public course lists. It also shows up to three class-topic cards, each with one
 * large image view, nine small image views and a playable voice clip; tapping a small image opens
 * a full-screen pager. The topic dots follow the pager as it moves, and a placeholder shows when
 * there are no topics. A single MediaPlayer and a single AnimationDrawable are shared by every
 * card, so starting one card's audio reuses the player that any other card was using.
 */
public class MainFragment extends BaseFragment implements XListView.IXListViewListener {

	
	/**
	 * 获取主页数据广播
	 *
	 */
	private class MyBroadcastReciver extends BroadcastReceiver {
		/**
		 * Reloads the page when the refresh action arrives. The view is hidden and the dot rows
		 * are emptied first, so the reload cannot add a second set of dots next to the old ones.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only one action is registered in onCreateView, but the check keeps other intents
			// from triggering a reload if the filter is widened.
			if (intent.getAction().equals("com.coder.zjicm.activity.refreshdata")) {
				// The list stays hidden until BoutiqueCourseTask.onPostExecute shows it again.
				// That happens when the new boutique or carousel list is non-empty.
				my_listview.setVisibility(View.GONE);
				// judgeBannerLayoutTotal and judgeTatolQuestionLayout2 append one dot per item to
				// these rows and never clear them, so every reload path empties them first.
				viewGroup.removeAllViews();
				viewGroup_2theme.removeAllViews();
				// Sends an empty message with what 0 to the host activity's handler, which
				// onAttach took from MainBottomTabPagerActivity.
				handler.sendEmptyMessage(0);
				isPrepared=true;
				
				// onRefreshIng is true while a pull-to-refresh load is pending or running.
				// Skipping here stops two config/content chains from racing to swap the lists.
				if(!onRefreshIng){
					// Makes ConfigurationTask publish progress, which shows the loading panel
					// because this load uses type "0".
					isShowLoading=true;
					
					// On API 11 and later the task runs on the shared Constants.exec executor.
					// Older platforms use the plain execute call. Type "0" marks a load that is
					// not a pull refresh, so stopRefresh is not called when it ends.
					if (Constants.API_LEVEL_11) {
						new ConfigurationTask("0").executeOnExecutor(Constants.exec);
					}else{
						new ConfigurationTask("0").execute();
					}
				}
			}
		}
	}


	/**
	 * The one scrolling view of the page. headerView holds every section, and the rows are
	 * recommended courses from arrayList_boutique, shown by whichever adapter recommendCourseJudge
	 * picks.
	 */
	private XListView my_listview;

	
	/**
	 * Inflated once in initView. Every section widget below is looked up inside it rather than in
	 * v.
	 */
	private View headerView=null;


	/**
	 * Holds login state, the notice count and each section's open flag and theme.
	 * ConfigurationTask writes the flags, initData writes the notice count, and every Judge method
	 * reads them.
	 */
	private PublicUtils pu;

	/**
	 * Stores the "data" object of the last response with code "1000" under the key "main_cache",
	 * so onCreateView can draw the page before the network answers.
	 */
	private Cache mCache;

	
	/**
	 * Recommended-course rows parsed from the "tree" array. Together with arraylist_carousel it
	 * decides whether the list is shown at all.
	 */
	private ArrayList<HashMap<String, String>> arrayList_boutique;

	/**
	 * Default one-per-row adapter. Like the two below it reads arrayList_boutique on every call,
	 * so replacing that field changes what it shows.
	 */
	private BoutiqueCourseAdapter courseAdapter;

	/**
	 * Puts two courses in each row, so its row count is half the list size rounded up.
	 */
	private BoutiqueCourseGridAdapter courseGridAdapter;

	/**
	 * Large-image rows, one course per row, with titles cut to twenty characters.
	 */
	private BoutiqueCourseVerticalAdapter courseVerticalAdapter;


	/**轮播部分**/
	private FancyCoverFlow fancyCover_posters;

	/**轮播部分end**/
	
	private HorizontalListView school_horizontalListView;

	//广播接收
	private MyBroadcastReciver myBroadcast;


	/**
	 * Root view, inflated only on the first onCreateView and reused after that. The fields set in
	 * initView stay valid for the fragment's whole life.
	 */
	private View v;


	/* 网络提示 */
	private RelativeLayout network_set_layout;

	/**
	 * Wraps the banner pager and its dot row. bannerJudge hides it when the flag is closed or
	 * there are no slides.
	 */
	private RelativeLayout mainfragment_banner_layout;


	/**
	 * Used only when the user has two or more classes. A single class is shown in the
	 * my_class_type1 card instead.
	 */
	private HorizontalListView myclass_horizontalListView;

	/**我的课堂提问ViewPager中的viewGroup**/
	private ImageView[] myClassAskViewpoints;

	/**
	 * One dot per carousel entry, rebuilt on every judgeBannerLayoutTotal call.
	 * MyOnPageChangeListener indexes into it.
	 */
	private ImageView[] imageViewpoints;

	
	/**
	 * Single-class card, shown only when myclassList holds exactly one class. Tapping it opens
	 * that class with request code 1.
	 */
	private LinearLayout my_class_type1_ly;

	/**
	 * Class logo, loaded with optionsClass so it is drawn rounded with a radius of 100.
	 */
	private ImageView my_class_type1_image;

	/**
	 * Class name as received, not shortened.
	 */
	private TextView my_class_type1_classname;

	/**
	 * Creator name, shown after a fixed Chinese label.
	 */
	private TextView my_class_type1_creator;

	/**
	 * Member count, shown after a fixed Chinese label.
	 */
	private TextView my_class_type1_person_count;

	
	
	/**我的课堂**/
	private LinearLayout main_class_ly;

	
	/** 内容显示层布局 **/
	private LinearLayout jiazai_layout;

	/**
	 * Failure panel, made visible by BoutiqueCourseTask when its load returns false.
	 */
	private LinearLayout load_fail_layout;

	/**
	 * Part of the failure panel that is hidden on failure, leaving the network-settings row as the
	 * visible prompt.
	 */
	private LinearLayout load_fail_view;

	/**
	 * Two-column grid of public lessons, used for any public-class theme other than the left-right
	 * and vertical ones.
	 */
	private MyGridView commonlesson_twocolumnslayout;

	/**
	 * Public lessons parsed from "publicTree". Unlike the boutique rows, each entry also carries
	 * "schoolName".
	 */
	private ArrayList<HashMap<String, String>> commonLessonList;

	
	/**
	 * Opens the full topic list with an empty classId and from "MainFragment".
	 */
	private RelativeLayout seeMore_Classtopic;//更多课题

												
	/**
	 * Open the full public-lesson list and the full live-lesson list. Both stop any playing voice
	 * clip first, except the public-lesson one.
	 */
	private RelativeLayout seeMore_Commonlesson,seeMore_Livelesson;//更多推荐课程,

																	//更多直播课
	
	private ArrayList<HashMap<String, String>> arraylist_carousel;

	
	/**
	 * Departments parsed from "department", each with "id", "iconUrl" and "name". The id is sent
	 * to the course list screen as "major_id".
	 */
	private ArrayList<HashMap<String, String>> arraylist_shool;

	/**
	 * Plain text chips with cycling backgrounds, used for the "TEXT_STYLE" theme.
	 */
	private SchoolHorizontalFirstAdapter schoolHorizontalFirstAdapter;

	/**
	 * Icon-and-name adapter, used for any department theme not matched by name.
	 */
	private SchoolHorizontalSeondAdapter schoolHorizontalSeondAdapter;

	/**
	 * Icon-and-name adapter using its own item layout, used for "IMAGE_TEXT_HORIZONTAL_STYLE".
	 */
	private SchoolHorizontalThirdAdapter schoolHorizontalThirdAdapter;

	/**
	 * School name row inside the single public-lesson card. Its text is prefixed with two spaces.
	 */
	private TextView my_school_name;

	
	/**
	 * The user's classes from "myClass", keeping only those with status "1". It also drives the
	 * empty-topic prompt text and the publish button's target.
	 */
	private ArrayList<MyClass> myclassList;

	/**
	 * Created anew each time classJudge sees two or more classes.
	 */
	private MyClassAdapter myClassAdapter;
	
	
	/**
	 * Each entry carries ids, counts, author info, a list of image src values and optional audio
	 * fields. The normal theme shows the first one to three as cards.
	 */
	private ArrayList<Gambit> gambitsList;//课堂提问,话题列表

	
	/**
	 * Each poster map keeps its server id under "posterId". The cover flow sends that id to the
	 * poster detail screen.
	 */
	private ArrayList<HashMap<String, String>> postersList;//海报列表

	
	
	/**
	 * Topic wrapper, poster block and strip, recommended-course heading, and the normal three-card
	 * topic theme. Judge methods switch them between VISIBLE and GONE.
	 */
	private RelativeLayout mainfragment_classtopics_total,mainfragment_posters,mainfragment_posters_strip,mainfragment_excellent_courses,mainfragment_classtopics_normaltheme;//课题显示区

	/**
	 * The simple-list theme block and the paged theme block. At most one of these, or the normal
	 * theme, is visible after myClassAskJudge.
	 */
	private RelativeLayout mainfragment_classtopics_1theme,mainfragment_classtopics_2theme;

	/**
	 * Outer topic layout. It is hidden when the user is logged out, when there are no topics, or
	 * when the topic flag is closed.
	 */
	private LinearLayout mainfragment_classtopics_layout;

	
	/**
	 * Outer public-lesson block. Its three layout variants below are switched by theme.
	 */
	private LinearLayout mainfragment_commonlesson;

	/**
	 * Left-right, one-column and two-column variants. Exactly one of them is made visible whenever
	 * commonLessonJudge shows the block.
	 */
	private RelativeLayout mainfragment_commonlesson_layout_horizontalsliding,mainfragment_commonlesson_layout_onecolumns,mainfragment_commonlesson_layout_twocolumns;

	
	/**
	 * Live-lesson block, shown only for the vertical list theme with flag "1" and a non-empty
	 * list.
	 */
	private LinearLayout mainfragment_livelesson_layout;//推荐课堂组件

	/**
	 * Gets a new LiveLessonAdapter on every liveLessonJudge run that shows the block.
	 */
	private MyListView mylistview_livelesson;

	/**
	 * Used when there are two or more public lessons in the left-right theme. Its item clicks are
	 * handled in initListener.
	 */
	private HorizontalListView commonlesson_horizontalListView;

	/**
	 * Single-column list of public lessons for the "PUBLIC_CLASS_VERTICAL_LIST_STYLE" theme.
	 */
	private MyListView commonlesson_onecolumnslayout;

	/**
	 * Live lessons from "courseLive". Each entry keeps status, about-to-begin flag, stream URL and
	 * chat room state as strings.
	 */
	private ArrayList<HashMap<String, String>> liveLessonList;

	
	/**
	 * Static so that the static hideNotification can reach it. Each initView call overwrites it
	 * with the newest header's view.
	 */
	private static RelativeLayout mainfragment_notification_warn;//通知栏底层布局

	/**
	 * Filled with the unread notice count, as in "您有3条新通知，请点击查看！" when the count is "3".
	 */
	private TextView mainfragment_notification_warn_text;

	/**
	 * Icon of the prompt panel. It switches between the not-logged-in, no-topic and no-class
	 * images.
	 */
	private ImageView mainfragment_message_style_img;//消息展示样式标记

	
	/**
	 * Prompt button. Its label and its click target depend on login state and class membership.
	 */
	private TextView mainfragment_message_islogin_img;//消息展示是否阅读标记

	/**
	 * Prompt text, taken from string resources for the not-logged-in, no-class and
	 * class-without-topics cases.
	 */
	private TextView mainfragment_message_islogin_text;//消息展示主题具体内容

	/**
	 * Prompt panel shown in place of the topic area when the user is logged out or there are no
	 * topics.
	 */
	private RelativeLayout mainfragment_message_islogin;//消息展示主题

	
	/**
	 * Card containers for topics 1, 2 and 3. Tapping one opens that topic's detail screen, and the
	 * card count follows the size of gambitsList.
	 */
	private RelativeLayout mainfragment_classtopics_layout_info1,mainfragment_classtopics_layout_info2,mainfragment_classtopics_layout_info3;//课题展示信息

	
	/**
	 * Single public-lesson card, used when the left-right theme has exactly one lesson.
	 */
	private LinearLayout my_commonlesson_layout;//普通课程显示布局

	/**
	 * The single-lesson cover, plus the large image of each topic card, which shows the first
	 * picture when a topic has only one.
	 */
	private ImageView my_commonlesson_img,topics1_img1_max,topics2_img1_max,topics3_img1_max;

	/**
	 * Lesson title, trimmed.
	 */
	private TextView my_commonlesson_name;

	/**
	 * Study count, trimmed.
	 */
	private TextView my_commonlesson_study_number;

	/**
	 * Lesson count, trimmed.
	 */
	private TextView my_commonlesson_study_hour;

	
	/**
	 * Views of topic card 1, filled from gambitsList index 0. The card 2 and card 3 sets below
	 * mirror them for indexes 1 and 2.
	 */
	private TextView item_main_class_topics1_gambit_content_text;

	/**
	 * Nine small image slots. When a topic has n images, with n from 2 to 9, slots 1 to n show
	 * them in order.
	 */
	private ImageView item_main_class_topics1_img1,item_main_class_topics1_img2,item_main_class_topics1_img3,item_main_class_topics1_img4,item_main_class_topics1_img5,item_main_class_topics1_img6,item_main_class_topics1_img7,item_main_class_topics1_img8,item_main_class_topics1_img9;

	/**
	 * Shows the topic's hit count as text.
	 */
	private TextView item_main_class_topics1_look_number_text;

	/**
	 * Picture area. It is shown instead of the voice row when the topic has at least one image.
	 */
	private RelativeLayout item_main_class_topics1_pic_ly;

	/**
	 * Shows the topic's post count as text.
	 */
	private TextView item_main_class_topics1_reply_number_text;

	/**
	 * Shown with a "班级：" prefix in front of the class name.
	 */
	private TextView item_main_class_topics1_user_classname;

	/**
	 * Author avatar, drawn round. Tapping it opens the member info screen for that user id.
	 */
	private ImageView item_main_class_topics1_user_head_img;

	/**
	 * Author display name as received.
	 */
	private TextView item_main_class_topics1_user_name;

	/**
	 * Gender icon. Any gender value other than "male" shows the female image.
	 */
	private ImageView item_main_class_topics1_user_sex;

	/**
	 * Creation time as received, shown without formatting.
	 */
	private TextView item_main_class_topics1_user_time;

	/**
	 * Voice bubble. mensureLayoutParam sets its width from the clip length, and tapping it starts
	 * playback.
	 */
	private RelativeLayout item_main_class_topics1_video_question_bj_layout;

	/**
	 * Play icon. It shows play_voice_false at rest and play_voice, cast to AnimationDrawable,
	 * while playing.
	 */
	private ImageView item_main_class_topics1_video_question_img;

	/**
	 * Voice row, shown only when a topic has no images but has an audio URL.
	 */
	private RelativeLayout item_main_class_topics1_voice_ly;

	/**
	 * Clip length in whole seconds followed by a double quote, for example 23".
	 */
	private TextView item_main_class_topics1_voice_time_text;

	
	/**
	 * Card 2 counterpart of the card 1 content text, filled from gambitsList index 1.
	 */
	private TextView item_main_class_topics2_gambit_content_text;

	/**
	 * Card 2 small image slots, filled by imgAnalysis with typeMode 2.
	 */
	private ImageView item_main_class_topics2_img1,item_main_class_topics2_img2,item_main_class_topics2_img3,item_main_class_topics2_img4,item_main_class_topics2_img5,item_main_class_topics2_img6,item_main_class_topics2_img7,item_main_class_topics2_img8,item_main_class_topics2_img9;

	/**
	 * Card 2 hit count.
	 */
	private TextView item_main_class_topics2_look_number_text;

	/**
	 * Card 2 picture area.
	 */
	private RelativeLayout item_main_class_topics2_pic_ly;

	/**
	 * Card 2 post count.
	 */
	private TextView item_main_class_topics2_reply_number_text;

	/**
	 * Card 2 class name line.
	 */
	private TextView item_main_class_topics2_user_classname;

	/**
	 * Card 2 avatar.
	 */
	private ImageView item_main_class_topics2_user_head_img;

	/**
	 * Card 2 author name.
	 */
	private TextView item_main_class_topics2_user_name;

	/**
	 * Card 2 gender icon.
	 */
	private ImageView item_main_class_topics2_user_sex;

	/**
	 * Card 2 creation time.
	 */
	private TextView item_main_class_topics2_user_time;

	/**
	 * Card 2 voice bubble.
	 */
	private RelativeLayout item_main_class_topics2_video_question_bj_layout;

	/**
	 * Card 2 play icon. The other cards' voice handlers reset it to the static image when they
	 * take over the shared player.
	 */
	private ImageView item_main_class_topics2_video_question_img;

	/**
	 * Card 2 voice row.
	 */
	private RelativeLayout item_main_class_topics2_voice_ly;

	/**
	 * Card 2 clip length label.
	 */
	private TextView item_main_class_topics2_voice_time_text;

	
	/**
	 * Card 3 content text, filled from gambitsList index 2. Only the three-topic case uses card 3.
	 */
	private TextView item_main_class_topics3_gambit_content_text;

	/**
	 * Card 3 small image slots, filled by imgAnalysis with typeMode 3.
	 */
	private ImageView item_main_class_topics3_img1,item_main_class_topics3_img2,item_main_class_topics3_img3,item_main_class_topics3_img4,item_main_class_topics3_img5,item_main_class_topics3_img6,item_main_class_topics3_img7,item_main_class_topics3_img8,item_main_class_topics3_img9;

	/**
	 * Card 3 hit count.
	 */
	private TextView item_main_class_topics3_look_number_text;

	/**
	 * Card 3 picture area.
	 */
	private RelativeLayout item_main_class_topics3_pic_ly;

	/**
	 * Card 3 post count.
	 */
	private TextView item_main_class_topics3_reply_number_text;

	/**
	 * Card 3 class name line.
	 */
	private TextView item_main_class_topics3_user_classname;

	/**
	 * Card 3 avatar.
	 */
	private ImageView item_main_class_topics3_user_head_img;

	/**
	 * Card 3 author name.
	 */
	private TextView item_main_class_topics3_user_name;

	/**
	 * Card 3 gender icon.
	 */
	private ImageView item_main_class_topics3_user_sex;

	/**
	 * Card 3 creation time.
	 */
	private TextView item_main_class_topics3_user_time;

	/**
	 * Card 3 voice bubble.
	 */
	private RelativeLayout item_main_class_topics3_video_question_bj_layout;

	/**
	 * Card 3 play icon.
	 */
	private ImageView item_main_class_topics3_video_question_img;

	/**
	 * Card 3 voice row.
	 */
	private RelativeLayout item_main_class_topics3_voice_ly;

	/**
	 * Card 3 clip length label.
	 */
	private TextView item_main_class_topics3_voice_time_text;

	
	/**
	 * Text rows of the simple-list theme. Each holds the title, a space and the creation time,
	 * with the time styled by style_text2.
	 */
	private TextView item_main_class_topics_1theme_gambit_content_text_ly1,item_main_class_topics_1theme_gambit_content_text_ly2,item_main_class_topics_1theme_gambit_content_text_ly3;

	/**
	 * Row containers of the simple-list theme. Tapping one opens that topic's detail screen.
	 */
	private RelativeLayout item_main_class_topics_1theme_question_user_inf_ly1,item_main_class_topics_1theme_question_user_inf_ly2,item_main_class_topics_1theme_question_user_inf_ly3;

	/**
	 * Avatars of the simple-list theme. Tapping one opens that author's member info screen.
	 */
	private ImageView item_main_class_topics_1theme_user_head_img_ly1,item_main_class_topics_1theme_user_head_img_ly2,item_main_class_topics_1theme_user_head_img_ly3;

	
	/**
	 * Created in initConfiguration on the thread that runs onCreate. onRefresh uses it to delay
	 * the reload by two seconds.
	 */
	private Handler RefreshHandler;

	/**
	 * The host activity's handler, set in onAttach. The broadcast receiver and ImagePagerAdapter
	 * use it.
	 */
	private Handler handler;

	
	/**
	 * All three loaders refer to the same ImageLoader.getInstance() singleton. Only the options
	 * passed with each call differ.
	 */
	private ImageLoader imageLoader;

	private ImageLoader imageLoaderImgList;

	private ImageLoader imageLoaderUserface;

	/**
	 * Class logos and department icons: rounded with radius 100, with default_class for loading,
	 * empty and failed images.
	 */
	private DisplayImageOptions optionsClass;

	/**
	 * Topic pictures: not rounded, with imageloader_imglist_default for loading, empty and failed
	 * images.
	 */
	private DisplayImageOptions optionsImgList;

	/**
	 * Avatars: rounded with radius 200, with default_me_myimg for loading, empty and failed
	 * images.
	 */
	private DisplayImageOptions optionsUserface;

	
	/**
	 * One player for every voice clip on the page. playMusic resets and reuses it for each new
	 * clip, and onDestroy releases it.
	 */
	private MediaPlayer mMediaPlayer= new MediaPlayer();

	
	/**
	 * An empty placeholder until playMusic swaps in the play icon's drawable. Click handlers and
	 * stopAnimotionMusic check isRunning on it to learn whether a clip is playing.
	 */
	private AnimationDrawable animationDrawable=new AnimationDrawable();

	/**
	 * Spinners shown from a voice tap until the clip is prepared or fails.
	 */
	private ProgressBar item_main_class_topics1_voice_progress_header,item_main_class_topics2_voice_progress_header,item_main_class_topics3_voice_progress_header;//语音进度条以及动画


	/**
	 * True when there is no cached page, or a broadcast forced a reload. It makes
	 * ConfigurationTask show the loading panel.
	 */
	private Boolean isShowLoading = false;

	
	/**
	 * Set once the view is built, and again before each forced reload. lazyLoad checks it.
	 */
	private boolean isPrepared;

	/**
	 * Set after the first ConfigurationTask finishes, whether it succeeded or not.
	 */
	private boolean mHasLoadedOnce;

	/**
	 * True from a pull refresh until BoutiqueCourseTask.onPostExecute runs. While it is true,
	 * broadcasts and result-triggered reloads are skipped.
	 */
	private boolean onRefreshIng;

	/**
	 * Dot rows for the banner pager and for the paged topic theme.
	 */
	private LinearLayout viewGroup, viewGroup_2theme;

	/**
	 * Banner pager and paged topic pager. Both run in an endless loop and scroll themselves when
	 * there is more than one item.
	 */
	private AutoScrollViewPager viewpa, mainfragment_classtopics_2theme_viewpager;

	/**
	 * School or department section. It is hidden when the list is empty or the department flag is
	 * set to a value other than "1".
	 */
	private LinearLayout main_school_ly;

	
	/**
	 * Builds the data lists and image options before onCreateView, which may fill the lists from
	 * the cache at once.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The base onCreate call.
		super.onCreate(savedInstanceState);
		
		// Adds the host activity to the application's activity list.
		UILApplication.getInstance().addActivity(getActivity());
		
		// Both helpers are bound to the host activity.
		pu=new PublicUtils(getActivity());
		mCache = Cache.get(getActivity());
		
		// These lists are empty at first. A later network load replaces them with new instances
		// instead of clearing them.
		arrayList_boutique = new ArrayList<HashMap<String,String>>();
		arraylist_carousel = new ArrayList<HashMap<String, String>>();
		arraylist_shool = new ArrayList<HashMap<String, String>>();
		
		myclassList = new ArrayList<MyClass>();
		gambitsList = new ArrayList<Gambit>();
		liveLessonList=new ArrayList<HashMap<String,String>>();
		postersList = new ArrayList<HashMap<String,String>>();
		commonLessonList=new ArrayList<HashMap<String,String>>();
		
		/**初始化图片显示的相关配置**/
		initConfiguration();
	}

	/**
	 * Builds the view only once. Later calls only re-attach listeners and detach the retained view
	 * from its old parent.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// v survives onDestroyView, so when the fragment returns to the pager only the code after
		// this block runs again.
		if(v == null){
			// Inflated without attaching to the container. The framework attaches the returned
			// view.
			v = inflater.inflate(R.layout.main_frament, container, false);

			// initView must run before any Judge or initData call, because they write to the
			// widgets it looks up.
			initView();
			
			//从缓存中取出数据
			JSONObject jsonObject = 	mCache.getAsJSONObject("main_cache");
			
			if (jsonObject!=null) {
				// Parses straight into the field lists on the main thread. A JSONException part
				// way leaves the sections parsed before the bad key in place.
				initData(jsonObject);
				
				// The whole list, header included, stays hidden when both boutique and carousel
				// are empty, even if other sections have data.
				if(arrayList_boutique.size()==0&&arraylist_carousel.size()==0){
					my_listview.setVisibility(View.GONE);
				}else {
					my_listview.setVisibility(View.VISIBLE);
					// Applies the flags and themes PublicUtils already holds from an earlier
					// ConfigurationTask. The network chain below may change them.
					moduleJudge();
					// Refreshes the default adapter even when recommendCourseJudge picked another
					// one.
					courseAdapter.notifyDataSetChanged();
				}
				// Cached content is already on screen, so the coming load runs without the loading
				// panel.
				isShowLoading=false;
			} else {
				// No cache: ConfigurationTask will show the loading panel while it fetches.
				isShowLoading=true;
			}
		
			// The receiver is registered once per view creation on the host activity. onDestroy
			// removes it.
			IntentFilter intentFilter=new IntentFilter();
			intentFilter.addAction("com.coder.zjicm.activity.refreshdata");
			myBroadcast=new MyBroadcastReciver();
			getActivity().registerReceiver(myBroadcast, intentFilter);
			
			// Starts the config-then-content chain with type "0".
			if (Constants.API_LEVEL_11) {
				new ConfigurationTask("0").executeOnExecutor(Constants.exec);
			}else{
				new ConfigurationTask("0").execute();
			}
			
			// Marks the view as built for lazyLoad.
			isPrepared=true;
		}
		// Runs on every onCreateView call. Each setter replaces the listener set by the previous
		// call.
		initListener();
		
		// A retained view may still sit in the container it was last added to. Adding a view that
		// has a parent throws IllegalStateException, so it is removed first.
		ViewGroup p = (ViewGroup) v.getParent();
		if (p != null) {
			p.removeView(v);
		}
		
		return v;
	}

	
	/**
	 * Builds three display option sets. All of them cache in memory and on disk, honour EXIF
	 * orientation, decode with IN_SAMPLE_INT scaling and use RGB_565 bitmaps.
	 */
	private void initConfiguration() {
		
		// A Handler made without a Looper is bound to the current thread's Looper, here the main
		// thread, so the delayed refresh runs there.
		RefreshHandler = new Handler();
		
		/**********************显示头像**********************/
		optionsUserface = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.default_me_myimg) // resource or drawable
        .showImageForEmptyUri(R.drawable.default_me_myimg) // resource or drawable
        .showImageOnFail(R.drawable.default_me_myimg) // resource or drawable
        .displayer(new RoundedBitmapDisplayer(200))
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
        
		//显示头像
		imageLoaderUserface = ImageLoader.getInstance();
		
		
		// No displayer is set here, so topic pictures are shown without rounding.
		optionsImgList = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.imageloader_imglist_default) // resource or drawable
        .showImageForEmptyUri(R.drawable.imageloader_imglist_default) // resource or drawable
        .showImageOnFail(R.drawable.imageloader_imglist_default) // resource or drawable
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
        
		// The same singleton as imageLoaderUserface. A separate field only names its use.
		imageLoaderImgList = ImageLoader.getInstance();
		/*****************************************************************/
		/*************************显示课堂封面**********************************/
        imageLoader = ImageLoader.getInstance();
        // Radius 100 is used for class logos in the single-class card and horizontal list, and for
        // department icons.
        optionsClass = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.default_class) // resource or drawable
        .showImageForEmptyUri(R.drawable.default_class) // resource or drawable
        .showImageOnFail(R.drawable.default_class) // resource or drawable
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .displayer(new RoundedBitmapDisplayer(100))
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
		/*****************************************************************/
	}


	/**
	 * Looks up every widget once, adds the header to the list, and creates the three course
	 * adapters. network_set_layout, jiazai_layout and the failure panels come from v, not from the
	 * header.
	 */
	@SuppressLint("InflateParams")
	private void initView() {

		// 分割view
		View view = v.findViewById(R.id.fenge_view);
		// Hides the divider view under the title bar.
		view.setVisibility(View.GONE);
		// 标题设置为应用名
		TextView title = (TextView) v.findViewById(R.id.title);
		// Shows the app name with an icon on its left, and hides the left image.
		title.setText(getResources().getString(R.string.app_name));
		title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.app_title_img, 0, 0, 0);
		ImageView leftImage = (ImageView) v.findViewById(R.id.leftImage);
		leftImage.setVisibility(View.GONE);

		// pull-load stays off because onLoadMore does nothing. Only pull-down refresh is used.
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

		// Banner area, pager and dot row.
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
		// Poster cover flow. postersJudge sets its look from the poster theme each time the
		// posters are shown.
		fancyCover_posters = (FancyCoverFlow) headerView
				.findViewById(R.id.fancyCover_posters);

		/******************* "首页――学校" ***********************/
		main_school_ly = (LinearLayout) headerView
				.findViewById(R.id.main_school_ly);
		// Department list. schoolRecommendResource swaps its adapter by theme.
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
		// Paged topic pager, used for both scroll themes. The theme string goes to
		// MyClassAskImagePagerAdapter.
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
		// Card 1 container and its children. The same lookups repeat below for cards 2 and 3.
		mainfragment_classtopics_layout_info1 = (RelativeLayout) headerView
				.findViewById(R.id.mainfragment_classtopics_layout_info1);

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

		// Card 2 views.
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

		// Card 3 views.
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
		// Three rows of the simple-list theme, each with a container, an avatar and a styled text.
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

		// Single-lesson card of the left-right public-lesson theme.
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
		// Two-column grid variant of the public-lesson section.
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

		// Loading panel. ConfigurationTask shows it, and BoutiqueCourseTask.onPostExecute hides
		// it.
		jiazai_layout = (LinearLayout) v.findViewById(R.id.jiazai_layout);

		/******************* 网络加载缓冲界面 ***********************/
		// 网络加载失败界面
		load_fail_layout = (LinearLayout) v.findViewById(R.id.load_fail_layout);
		// 加载失败时显示的视图
		load_fail_view = (LinearLayout) v.findViewById(R.id.load_fail_view);

	}

	
	/**
	 * Gets the handler from the host before onCreate runs.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast ties this fragment to MainBottomTabPagerActivity. Any other host activity would
		// throw ClassCastException here.
		MainBottomTabPagerActivity mActivity=(MainBottomTabPagerActivity) activity;
		handler=mActivity.getHandler();
	}

	
	@Override
	protected void lazyLoad() {
		// isVisible is not declared in this class. The method returns without loading, because
		// loading starts from onCreateView and the reload paths.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
		
	}

	
	/**
	 * Wires every fixed click in the header and the item clicks of the lists. The topic cards'
	 * listeners are set later, in the Judge methods, because they capture per-topic values.
	 */
	private void initListener() {
		//点击发布主题按钮
		mainfragment_message_islogin_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A non-empty login value from PublicUtils counts as logged in, here and in every
				// other login check of this class.
				if (!TextUtils.isEmpty(pu.getIsLogin())) {
					if (myclassList.size() != 0) {
						Intent intent = new Intent(getActivity(), PublishGambitActivity.class);
						//传递已经参加的班级列表
						intent.putExtra("classList", myclassList);
						startActivity(intent);
					}else  {
						Intent intent = new Intent(getActivity(), AllClassActivity.class);
						// Uses the extra key "form", while the login branch below uses "from".
						intent.putExtra("form", "mainActivity");
						startActivity(intent);
					}
				}else{
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					intent.putExtra("from","mainActivity");
					startActivity(intent);
				}
			}
		});
		//点击进入网络设置界面
		network_set_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// On API 11 and later the general settings screen opens. Older platforms open the
				// wireless settings screen.
				if (Constants.API_LEVEL_11) {
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					startActivity(intent);
				} else {
					Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
					startActivity(intent);
				}
			}
		});
		
		//点击查看更多的直播课程
		seeMore_Livelesson.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Stops the shared voice clip and resets all voice icons before leaving the page.
				stopAnimotionMusic();
				Intent intent = new Intent(getActivity().getApplicationContext(),LiveLesson_SeeMore_Activity.class);
				startActivity(intent);
			}
		});
		//点击查看所有的问题
		seeMore_Classtopic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sends an analytics event with a count of 1 before opening the topic list.
				StatService.onEvent(getActivity().getApplicationContext(), "SeeAllTopics", "查看所有问题", 1);
				stopAnimotionMusic();
				Intent intent =new Intent(getActivity(),Class_Gambit_Activity.class);
				intent.putExtra("classId", "");
				// "from" tells the topic screen it was opened from this page.
				intent.putExtra("from", "MainFragment");
				startActivity(intent);
			}
		});
		//点击查看通知公告
		mainfragment_notification_warn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Analytics event, then the banner is hidden at once, so the notice count does not
				// show again until the next reload.
				StatService.onEvent(getActivity().getApplicationContext(), "NoticeClick", "首页查看通知消息", 1);
				mainfragment_notification_warn.setVisibility(View.GONE);
				startActivity(new Intent(getActivity(), My_MessageInfo_Activity.class));
			}
		});
		// The listener does nothing, but setting it makes the strip clickable, so it takes taps
		// itself.
		mainfragment_posters_strip.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		//我的班级
		my_class_type1_ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(),Class_Particulars_Activity.class);
				// Class id and status of the class. Request code 1 leads to an empty branch in
				// onActivityResult.
				intent.putExtra("classId", myclassList.get(0).getClassId());
				intent.putExtra("myClassState",myclassList.get(0).getClassStatus());
				startActivityForResult(intent,1);
			}
		});
		
		// Position indexes myclassList directly, because MyClassAdapter shows that list in order.
		myclass_horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MyClass classBean = myclassList.get(position);
				Intent intent = new Intent();
				intent.setClass(getActivity(),Class_Particulars_Activity.class);
				intent.putExtra("classId", classBean.getClassId());
				intent.putExtra("myClassState",classBean.getClassStatus());
				startActivityForResult(intent,1);
			}
		});
		
		//学科
		school_horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),Course_List_Activity.class);
				intent.putExtra("major_id", arraylist_shool.get(position).get("id"));
				startActivity(intent);
			}
		});
		//点击查看更多的课程
		seeMore_Commonlesson.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),CommonLesson_Activity.class);
				startActivity(intent);
			}
		});
		
		//课程学习选择
		commonlesson_horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HashMap<String, String> hashMap =commonLessonList.get(position);
				stopAnimotionMusic();
				Intent intent = new Intent(getActivity(), VideoViewPlayingActivity.class);
				intent.putExtra("flag", "online");
				// Values are trimmed before being sent. publicCourse is fixed to "1" for public
				// lessons.
				intent.putExtra("treeid", hashMap.get("treeid").trim());
				intent.putExtra("tree_name", hashMap.get("title").trim());
				intent.putExtra("pic", hashMap.get("pic").trim());
				intent.putExtra("publicCourse","1");
				startActivityForResult(intent,1);
			}
		});
		
		// Poster taps use request code 4. A result code of 4 makes onActivityResult reload the
		// whole page.
		fancyCover_posters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id){
				Intent intent = new Intent(getActivity(), Posters_Particulars_Activity.class);
				intent.putExtra("postersId", postersList.get(position).get("posterId"));
				startActivityForResult(intent,4);
			}
		});
	}

	
	/**
	 * Parses into the field lists. It is used only for the cached JSON. Errors are printed and the
	 * lists keep whatever was added before the failure.
	 */
	private void initData(JSONObject jsondata) {
		try {
			initData(jsondata,commonLessonList,arrayList_boutique,arraylist_carousel,arraylist_shool,liveLessonList,postersList,gambitsList,myclassList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	
	/**
	 * Appends each optional section of the page data to the given lists. A missing key or an empty
	 * string skips that section. Inside an entry every key read is required, and a missing one
	 * throws JSONException and ends the whole parse. The lists are parameters so the background
	 * task can fill its own copies and leave the shown ones alone.
	 */
	private void initData(JSONObject jsondata,
			ArrayList<HashMap<String, String>> commonLessonList, 
			ArrayList<HashMap<String, String>> arrayList_boutiques,
			ArrayList<HashMap<String, String>> arrayList_carousels,
			ArrayList<HashMap<String, String>> arrayList_shools,
			ArrayList<HashMap<String, String>> liveLessonList,
			ArrayList<HashMap<String, String>> postersList,
			ArrayList<Gambit> gambitsList,
			ArrayList<MyClass> myclassList) throws JSONException {
		// noticeNum is read without a has check, so its absence throws before any section is
		// parsed.
		pu.setNoticeNum(jsondata.getString("noticeNum"));
		if (jsondata.has("banner")) {
			String jsonBanner = jsondata.getString("banner");
			if (!TextUtils.isEmpty(jsonBanner)) {
				// Each section is read as a string and parsed again, so a value sent either as an
				// array or as text holding an array parses the same way.
				JSONArray jsonArray = new JSONArray(jsonBanner);
				for (int i = 0; i < jsonArray.length(); i++) {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// Banner slides keep title, img and url. ImagePagerAdapter takes these maps.
					String title = jsonObject.getString("title");
					String img = jsonObject.getString("img");
					String url = jsonObject.getString("url");
					hashMap.put("title", title);
					hashMap.put("img", img);
					hashMap.put("url", url);
					arrayList_carousels.add(hashMap);
				}
			}
		}
		if (jsondata.has("courseLive")) {
			String jsonLiveLesson = jsondata.getString("courseLive");
			if (!TextUtils.isEmpty(jsonLiveLesson)) {
				JSONArray jsonArray = new JSONArray(jsonLiveLesson);
				for (int i = 0; i < jsonArray.length(); i++) {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// The live lesson's id is stored under "liveLessonId". All nine fields stay
					// strings.
					String liveLessonId = jsonObject.getString("id");
					String liveTitle = jsonObject.getString("liveTitle");
					String courseId = jsonObject.getString("courseId");
					String publicCourse = jsonObject.getString("publicCourse");
					String createUid = jsonObject.getString("createUid");
					String liveUrl = jsonObject.getString("liveUrl");
					String liveStatus = jsonObject.getString("liveStatus");
					String aboutBegin = jsonObject.getString("aboutBegin");
					String chatRoomStatus = jsonObject.getString("chatRoomStatus");
					
					hashMap.put("liveLessonId", liveLessonId);
					hashMap.put("liveTitle", liveTitle);
					hashMap.put("courseId", courseId);
					hashMap.put("publicCourse", publicCourse);
					hashMap.put("createUid", createUid);
					hashMap.put("liveUrl", liveUrl);
					hashMap.put("liveStatus", liveStatus);
					hashMap.put("aboutBegin", aboutBegin);
					hashMap.put("chatRoomStatus", chatRoomStatus);
					
					liveLessonList.add(hashMap);
				}
			}
		}
		
		if (jsondata.has("poster")) {
			String jsonBanner = jsondata.getString("poster");
			if (!TextUtils.isEmpty(jsonBanner)) {
				JSONArray jsonArray = new JSONArray(jsonBanner);
				for (int i = 0; i < jsonArray.length(); i++) {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// Poster fields are renamed with a "poster" prefix. The click handler reads
					// "posterId".
					String posterId = jsonObject.getString("id");
					String posterImg = jsonObject.getString("picture");
					String posterPicWidth = jsonObject.getString("picWidth");
					String posterPicHeight = jsonObject.getString("picHeight");
					String posterType = jsonObject.getString("type");
					String posterDesc = jsonObject.getString("desc");
					String posterpType = jsonObject.getString("pType");
					String posterbgColorId = jsonObject.getString("bgColorId");
					String posterbgColor = jsonObject.getString("bgColor");
					hashMap.put("posterId", posterId);
					hashMap.put("posterImg", posterImg);
					hashMap.put("posterPicWidth", posterPicWidth);
					hashMap.put("posterPicHeight", posterPicHeight);
					hashMap.put("posterType", posterType);
					hashMap.put("posterDesc", posterDesc);
					hashMap.put("posterpType", posterpType);
					hashMap.put("posterbgColorId", posterbgColorId);
					hashMap.put("posterbgColor", posterbgColor);
					postersList.add(hashMap);
				}
			}
		}
		
		if (jsondata.has("classThread")) {
			//由json字符串转为我们可以解析的JSONArray
			String jsonClassThread = jsondata.getString("classThread");
			if (!TextUtils.isEmpty(jsonClassThread)) {
				JSONArray jsonClassThreadArray = new JSONArray(jsonClassThread);
				// The length check does nothing extra; a zero-length array would skip the loop
				// anyway.
				if (jsonClassThreadArray.length() != 0) {
					for (int i = 0; i < jsonClassThreadArray.length(); i++) {
						Gambit gambit = new Gambit();
						JSONObject jsonObject = jsonClassThreadArray.getJSONObject(i);
						// Each topic becomes one Gambit. Images, audio and class name are read
						// after the basic fields.
						String id = jsonObject.getString("id");  //主题id
						String title = jsonObject.getString("title");  //主题标题
						String hitNum = jsonObject.getString("hitNum");//主题点赞数量
						String postNum = jsonObject.getString("postNum");//主题评论数量
						String createdTime = jsonObject.getString("createdTime");//发送时间
						String userId = jsonObject.getString("userId");//发送主题人的id
						String userName = jsonObject.getString("userName");//发送主题人姓名
						String userFace = jsonObject.getString("userFace");//发送主题人头像
						String userGender = jsonObject.getString("userGender");//发送主题人性别
						String img = jsonObject.getString("img");//主题包含的图片
						ArrayList<String> imgList = new ArrayList<String>();
						// An empty "img" value leaves imgList empty, so the card shows the voice
						// row or no media.
						if (!TextUtils.isEmpty(img)) {
							JSONArray imgArray = new JSONArray(img);
							for (int j = 0; j < imgArray.length(); j++) {
								// 每项是一段 <img> 标签的 HTML，取其 src
								Document document = Jsoup.parse((String) imgArray.get(j));
								Elements imgElements = document.getElementsByTag("img");
								// Elements.attr returns the src of the first matching element that
								// has one, or an empty string. An entry without an img tag
								// therefore adds "".
								String urlString = imgElements.attr("src");
								imgList.add(urlString);
							}
						}
						// The audio fields are always read. An empty audioUrl means the card shows
						// no voice row.
						String audioId = jsonObject.getString("audioId");
						String audioDuration = jsonObject.getString("audioDuration");
						String audioUrlmg = jsonObject.getString("audioUrl");
						String className = jsonObject.getString("className");//发送主题人班级名称
						gambit.setGid(id);
						gambit.setGtitle(title);
						gambit.setGhitNum(hitNum);
						gambit.setGpostNum(postNum);
						gambit.setGcreatedTime(createdTime);
						gambit.setGuserId(userId);
						gambit.setGuserName(userName);
						gambit.setGuserFace(userFace);
						gambit.setGuserGender(userGender);
						gambit.setGimgList(imgList);
						gambit.setGaudioId(audioId);
						gambit.setGaudioDuration(audioDuration);
						gambit.setGaudioUrl(audioUrlmg);
						gambit.setGclassName(className);
						gambitsList.add(gambit);
					}
				}
			}
		}
		
		if (jsondata.has("myClass")) {
			//由json字符串转为我们可以解析的JSONArray
			String jsonMyClass = jsondata.getString("myClass");
			if (!TextUtils.isEmpty(jsonMyClass)) {
				JSONArray myClassArray = new JSONArray(jsonMyClass);
				// Only classes with status "1" are kept, as the comment below explains.
				if (myClassArray.length() > 0) {
					for (int i = 0; i < myClassArray.length(); i++) {
						MyClass myClassInfo = new MyClass();
						JSONObject jsonObject = myClassArray.getJSONObject(i);
						String classId = jsonObject.getString("classId");  //班级id
						String className = jsonObject.getString("className");  //班级名称
						String status = jsonObject.getString("status");  //班级转态
						String logo = jsonObject.getString("logo");  //班级头像
						String createName = jsonObject.getString("createName");  //创建人名称
						String memberNum = jsonObject.getString("memberNum");   //班级人数
						
						// Only classes whose status is "1" are kept, with that status stored on
						// MyClass. So myclassList, and the publish and class-detail screens that
						// read it, see only those classes.
						if (status.equals("1")) {
							myClassInfo.setClassId(classId);
							myClassInfo.setClassStatus(status);
							myClassInfo.setClassName(className);
							myClassInfo.setClassLogo(logo);
							myClassInfo.setCreateName(createName);
							myClassInfo.setMemberNum(memberNum);
							myclassList.add(myClassInfo);
						}
					}
				}
			}
		}
		
		
		if (jsondata.has("publicTree")) {
			String jsonpublicTree = jsondata.getString("publicTree");
			if (!TextUtils.isEmpty(jsonpublicTree)) {
				// Public lessons: unlike "tree", entries also carry schoolName and have no
				// publicCourse.
				JSONArray jsonArray = new JSONArray(jsonpublicTree);
				
				for (int i = 0; i < jsonArray.length(); i++) {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					
					String schoolName = jsonObject.getString("schoolName");
					String subtitle = jsonObject.getString("subtitle");
					String title = jsonObject.getString("title");
					String pic = jsonObject.getString("pic");
					String treeid = jsonObject.getString("treeid");
					String studyNum = jsonObject.getString("studyNum");
					String lessonNum = jsonObject.getString("lessonNum");
					// getInt requires a numeric price. It is stored as its decimal text, for
					// example 0 becomes "0".
					int price = jsonObject.getInt("price");
					
					hashMap.put("schoolName", schoolName);
					hashMap.put("subtitle", subtitle);
					hashMap.put("pic", pic);
					hashMap.put("treeid", treeid);
					hashMap.put("title", title);
					hashMap.put("studyNum", studyNum);
					hashMap.put("lessonNum", lessonNum);
					hashMap.put("price", price + "");
					
					commonLessonList.add(hashMap);
				}
			}
		}
		
		// Recommended courses: each entry keeps its own publicCourse value, which the course
		// adapters send with the course.
		if (jsondata.has("tree")) {
			String jsonTree = jsondata.getString("tree");
			if (!TextUtils.isEmpty(jsonTree)) {
				JSONArray jsonArray = new JSONArray(jsonTree);
				for (int i = 0; i < jsonArray.length(); i++) {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					
					String subtitle = jsonObject.getString("subtitle");
					String title = jsonObject.getString("title");
					String pic = jsonObject.getString("pic");
					String treeid = jsonObject.getString("treeid");
					String studyNum = jsonObject.getString("studyNum");
					String lessonNum = jsonObject.getString("lessonNum");
					int price = jsonObject.getInt("price");
					
					hashMap.put("subtitle", subtitle);
					hashMap.put("pic", pic);
					hashMap.put("treeid", treeid);
					hashMap.put("title", title);
					hashMap.put("studyNum", studyNum);
					hashMap.put("lessonNum", lessonNum);
					hashMap.put("price", price + "");
					// Read with getString and no has check, so every "tree" entry must contain
					// publicCourse.
					hashMap.put("publicCourse", jsonObject.getString("publicCourse"));
					arrayList_boutiques.add(hashMap);
				}
			}
		}
		
		
		if (jsondata.has("department")) {
			String jsondepartment = jsondata.getString("department");
			if (!TextUtils.isEmpty(jsondepartment)) {
				JSONArray jsonArray = new JSONArray(jsondepartment);
				for (int i = 0; i < jsonArray.length(); i++) {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// Each department keeps id, iconUrl and name.
					String id = jsonObject.getString("id");
					String iconUrl = jsonObject.getString("iconUrl");
					String name = jsonObject.getString("name");
					
					hashMap.put("id", id);
					hashMap.put("iconUrl", iconUrl);
					hashMap.put("name", name);
					arrayList_shools.add(hashMap);
				}
			}
		}
	}

	
	/**
	 * Hides the tall image, all nine small images and the voice row for each of the three topic
	 * blocks. Callers show only the images and voice a topic actually has.
	 */
	public void hiddenImgView(){
		//一班制高图
		topics1_img1_max.setVisibility(View.GONE);
		//一班制小图
		item_main_class_topics1_img1.setVisibility(View.GONE);
		// BoutiqueCourseTask.onPostExecute calls this before moduleJudge, so pictures and voice
		// rows from the previous topics do not stay visible.
		item_main_class_topics1_img2.setVisibility(View.GONE);
		item_main_class_topics1_img3.setVisibility(View.GONE);
		item_main_class_topics1_img4.setVisibility(View.GONE);
		item_main_class_topics1_img5.setVisibility(View.GONE);
		item_main_class_topics1_img6.setVisibility(View.GONE);
		item_main_class_topics1_img7.setVisibility(View.GONE);
		item_main_class_topics1_img8.setVisibility(View.GONE);
		item_main_class_topics1_img9.setVisibility(View.GONE);
		
		//二班制高图
		topics2_img1_max.setVisibility(View.GONE);
		//二班制小图
		item_main_class_topics2_img1.setVisibility(View.GONE);
		item_main_class_topics2_img2.setVisibility(View.GONE);
		item_main_class_topics2_img3.setVisibility(View.GONE);
		item_main_class_topics2_img4.setVisibility(View.GONE);
		item_main_class_topics2_img5.setVisibility(View.GONE);
		item_main_class_topics2_img6.setVisibility(View.GONE);
		item_main_class_topics2_img7.setVisibility(View.GONE);
		item_main_class_topics2_img8.setVisibility(View.GONE);
		item_main_class_topics2_img9.setVisibility(View.GONE);
		
		//三班制高图
		topics3_img1_max.setVisibility(View.GONE);
		//三班制小图
		item_main_class_topics3_img1.setVisibility(View.GONE);
		item_main_class_topics3_img2.setVisibility(View.GONE);
		item_main_class_topics3_img3.setVisibility(View.GONE);
		item_main_class_topics3_img4.setVisibility(View.GONE);
		item_main_class_topics3_img5.setVisibility(View.GONE);
		item_main_class_topics3_img6.setVisibility(View.GONE);
		item_main_class_topics3_img7.setVisibility(View.GONE);
		item_main_class_topics3_img8.setVisibility(View.GONE);
		item_main_class_topics3_img9.setVisibility(View.GONE);
		//语音
		item_main_class_topics1_voice_ly.setVisibility(View.GONE);
		item_main_class_topics2_voice_ly.setVisibility(View.GONE);
		item_main_class_topics3_voice_ly.setVisibility(View.GONE);
	}


    /**
     * Runs every section decision in a fixed order. notificationJudge and myClassAskJudge both set
     * the prompt panel and topic area, and myClassAskJudge runs later, so its settings win. Each
     * call also adds fresh dots and adapters, which is why the callers clear the dot rows first.
     */
    private void moduleJudge(){
        // Banner first, so its auto-scroll is stopped before any other work.
        bannerJudge();
        notificationJudge();
        liveLessonJudge();
        postersJudge();
        schoolRecommendResource();
        classJudge();
        myClassAskJudge();
        commonLessonJudge();
        // Recommended courses last, since they may swap the list's adapter.
        recommendCourseJudge();
    }


    /**
     * Shows live lessons only when the flag is exactly "1", the theme is the vertical list style
     * and the list is not empty. Any other theme or flag hides the block.
     */
    private void liveLessonJudge() {
        if(!TextUtils.isEmpty(pu.getLiveLessonJudge()) && TextUtils.equals(pu.getLiveLessonJudge(),"1")){
            if(!TextUtils.isEmpty(pu.getLiveLessonThemeJudge()) && TextUtils.equals(pu.getLiveLessonThemeJudge(),"COURSE_LIVE_VERTICAL_LIST_STYLE") && liveLessonList.size()!=0){
                mainfragment_livelesson_layout.setVisibility(View.VISIBLE);
                // A new adapter reads liveLessonList each time, so swapped lists are picked up.
                mylistview_livelesson.setAdapter(new LiveLessonAdapter());
            }else{
                mainfragment_livelesson_layout.setVisibility(View.GONE);
            }
        }else {
            mainfragment_livelesson_layout.setVisibility(View.GONE);
        }
    }


    /**
     * An empty flag shows the banner in the default horizontal style. Flag "1" uses the configured
     * theme. Any other value hides it, as does an empty slide list.
     */
    private void bannerJudge(){
        // A hidden banner stops scrolling; a shown one with several images starts it again.
        viewpa.stopAutoScroll();
        if(TextUtils.isEmpty(pu.getBannerJudge())){
            if(arraylist_carousel.size()!=0){
                judgeBannerLayoutTotal("HORIZONTAL_SCROLL_STYLE");
            }else{
                mainfragment_banner_layout.setVisibility(View.GONE);
            }
        }else if(pu.getBannerJudge().equals("1")){
            if(arraylist_carousel.size()!=0){
                judgeBannerLayoutTotal(pu.getBannerThemeJudge());
            }else{
                mainfragment_banner_layout.setVisibility(View.GONE);
            }
        }else {
            mainfragment_banner_layout.setVisibility(View.GONE);
        }
    }


    /**
     * Builds one dot per slide with the first one dark, then sets up the pager. Several slides get
     * endless looping, a five-second auto-scroll and a page transformer picked from the theme.
     */
    private void judgeBannerLayoutTotal(String themeString) {
        mainfragment_banner_layout.setVisibility(View.VISIBLE);
        // The dot array is rebuilt on each call, and its length always matches the current
        // carousel list.
        imageViewpoints = new ImageView[arraylist_carousel.size()];
        for (int i = 0; i < imageViewpoints.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            // Each dot uses weight 1 and a right margin of woying_6_dip.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, (int)getResources().getDimension(R.dimen.woying_6_dip), 0);
            layoutParams.weight = 1;
            imageView.setLayoutParams(layoutParams);
            imageViewpoints[i] = imageView;
            // Dot 0 starts dark to match page 0, where the pager starts.
            if (i == 0) {
                imageViewpoints[i].setBackgroundResource(R.drawable.bannerblack);
            } else {
                imageViewpoints[i].setBackgroundResource(R.drawable.bannerwhite);
            }
            viewGroup.addView(imageViewpoints[i]);
        }
        // A single slide gets no endless loop and no auto-scroll.
        if(arraylist_carousel.size()==1) {
            viewpa.setAdapter(new ImagePagerAdapter(getActivity(), arraylist_carousel, handler).setInfiniteLoop(false));
        }else{
            // Endless looping lets the pager report positions beyond the slide count. The listener
            // maps them back with a modulo.
            viewpa.setAdapter(new ImagePagerAdapter(getActivity(), arraylist_carousel, handler).setInfiniteLoop(true));
            // 5000 ms between automatic page turns.
            viewpa.setInterval(5000);//设置间隔时间
            viewpa.startAutoScroll();
            // Starts at a multiple of the slide count, so the first slide is shown and its dot
            // matches. With 3 slides that is position 30000, where 30000 % 3 = 0. It also sits far
            // from position 0, so the user can swipe back many times.
            viewpa.setCurrentItem(arraylist_carousel.size() * 10000);
            // Sets the pager's auto-scroll duration factor to 5.
            viewpa.setAutoScrollDurationFactor(5);
            // "CUBE_STYLE" gives the cube turn, "FADE_IN_OUT_STYLE" the zoom-out transformer, and
            // any other theme the default one.
            if("CUBE_STYLE".equals(themeString)){
                viewpa.setPageTransformer(true, new CubeTransformer());
            }else if("FADE_IN_OUT_STYLE".equals(themeString)){
                viewpa.setPageTransformer(true, new ZoomOutPageTransformer());
            }else{
                viewpa.setPageTransformer(true, new DefaultTransformer());
            }
        }
        // Set on every call, so the newest listener replaces the old one.
        viewpa.setOnPageChangeListener(new MyOnPageChangeListener());
    }


	/**
	 * Keeps the banner dots in line with the selected page.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// Maps the pager position onto a carousel slot, so the pager can report positions past
			// the last slide, e.g. position 7 with 3 slides selects dot 1. An empty carousel list
			// hides the banner and stops its scrolling, so no page is selected then, and
			// imageViewpoints holds a dot for each entry of arraylist_carousel.
			int index = position % arraylist_carousel.size();
			// In each pass the selected dot is made dark and every other dot light. With 3 dots
			// and index 1, dot 1 ends dark and dots 0 and 2 light.
			for (int i = 0; i < imageViewpoints.length; i++) {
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


    //通知
    private void notificationJudge(){
        // Only flag "1" runs the notice logic. An empty flag hides the notice banner, unlike the
        // banner and posters, which an empty flag shows.
        if(!TextUtils.isEmpty(pu.getMessageJudge())&&pu.getMessageJudge().equals("1")) {
            notificationNormal();
        }else{
            mainfragment_notification_warn.setVisibility(View.GONE);
        }
    }


    /**
     * Logged in: hides the prompt panel and shows the topic area and, for a non-zero notice count,
     * the notice banner. Logged out: shows the not-logged-in prompt and hides the topic area and
     * the notice banner.
     */
    private void notificationNormal(){
        if(!TextUtils.isEmpty(pu.getIsLogin())){
            mainfragment_notification_warn.setVisibility(View.GONE);
            mainfragment_message_islogin.setVisibility(View.GONE);
            mainfragment_classtopics_total.setVisibility(View.VISIBLE);
            mainfragment_classtopics_layout.setVisibility(View.VISIBLE);
            // noticeNum comes from the page data via initData. "0" hides the banner, and any other
            // text is shown as the count.
            if (!pu.getNoticeNum().equals("0")) {
                mainfragment_notification_warn.setVisibility(View.VISIBLE);
                mainfragment_notification_warn_text.setText("您有" + pu.getNoticeNum() + "条新通知，请点击查看！");
            }else{
                mainfragment_notification_warn.setVisibility(View.GONE);
            }
        }else{
            // Logged-out users see the login prompt text in place of topics.
            mainfragment_message_islogin.setVisibility(View.VISIBLE);
            mainfragment_message_islogin_text.setText(getResources().getString(R.string.string_notlogin));
            mainfragment_notification_warn.setVisibility(View.GONE);
            mainfragment_classtopics_total.setVisibility(View.GONE);
            mainfragment_classtopics_layout.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the poster cover flow with flat, unreflected, fully saturated items. The theme decides
     * scale and spacing.
     */
    private void postersJudge(){
        // The posters section is allowed when the posters flag is empty or "1". An empty list
        // still hides it.
        if(TextUtils.isEmpty(pu.getPostersJudge()) || pu.getPostersJudge().equals("1")){
            if(postersList.size()==0){
                 mainfragment_posters.setVisibility(View.GONE);
            }else{
                mainfragment_posters.setVisibility(View.VISIBLE);
                // Reflection, dimming of unselected items, desaturation and rotation are all
                // turned off.
                fancyCover_posters.setReflectionEnabled(false);
                fancyCover_posters.setUnselectedAlpha(1f);
                fancyCover_posters.setUnselectedSaturation(1f);
                fancyCover_posters.setMaxRotation(0);
                // "PLAY_LINE_STYLE" shows posters at full size, 10 apart. Any other theme shrinks
                // side posters to 0.8 from their centre and overlaps them by 10.
                if(pu.getPostersThemeJudge().equals("PLAY_LINE_STYLE")){
                    fancyCover_posters.setUnselectedScale(1);
                    fancyCover_posters.setScaleDownGravity(0);
                    fancyCover_posters.setSpacing(10);
                }else{
                    fancyCover_posters.setUnselectedScale(0.8f);
                    fancyCover_posters.setScaleDownGravity(0.5f);
                    fancyCover_posters.setSpacing(-10);
                }
                // The largest int as action distance.
                fancyCover_posters.setActionDistance(Integer.MAX_VALUE);
                fancyCover_posters.setAdapter(new FancyCoverFlowSampleAdapter(postersList,getActivity()));
                // Opens on the second poster so that, when there is more than one, a neighbour
                // shows on each side; a single poster is selected as the first.
                fancyCover_posters.setSelection(postersList.size() > 1 ? 1 : 0);
            }
        }else{
            mainfragment_posters.setVisibility(View.GONE);
        }
    }


    /**
     * Hides the class section when there are no classes. Otherwise it fills either the single card
     * or the horizontal list, then applies the class flag.
     */
    private void classJudge(){
        if(myclassList.size()==0){
            main_class_ly.setVisibility(View.GONE);
        }else{
            // One class uses the detail card with logo, creator and member count. Two or more use
            // the horizontal list of logos and short names.
            if(myclassList.size()==1){
                my_class_type1_ly.setVisibility(View.VISIBLE);
                myclass_horizontalListView.setVisibility(View.GONE);
                MyClass myClass=myclassList.get(0);
                ImageLoader.getInstance().displayImage(myClass.getClassLogo(),
                        my_class_type1_image,optionsClass);
                my_class_type1_creator.setText("创建者："+myClass.getCreateName());
                my_class_type1_classname.setText(myClass.getClassName());
                my_class_type1_person_count.setText("人数："+myClass.getMemberNum());
            }else {
                myclass_horizontalListView.setVisibility(View.VISIBLE);
                my_class_type1_ly.setVisibility(View.GONE);
                myClassAdapter = new MyClassAdapter();
                myclass_horizontalListView.setAdapter(myClassAdapter);
            }
            // An empty flag or "1" shows the section. The card or list is filled even when the
            // flag then hides it.
            if(TextUtils.isEmpty(pu.getMyClassJudge())||pu.getMyClassJudge().equals("1")){
                main_class_ly.setVisibility(View.VISIBLE);
            }else {
                main_class_ly.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Picks the topic layout. Logged-out users get the login prompt. Logged-in users get the
     * normal, simple-list or paged layout, chosen by the topic flag and theme.
     */
    private void myClassAskJudge(){
        if(TextUtils.isEmpty(pu.getIsLogin())){
            mainfragment_message_islogin.setVisibility(View.VISIBLE);
            mainfragment_classtopics_total.setVisibility(View.GONE);
            mainfragment_classtopics_layout.setVisibility(View.GONE);
            mainfragment_message_islogin_text.setText(getResources().getString(R.string.string_notlogin));
            // The prompt button says "点击登录". Its click handler in initListener sends a logged-out
            // user to login.
            mainfragment_message_style_img.setImageDrawable(getResources().getDrawable(R.drawable.img_nologin));
            mainfragment_message_islogin_img.setText("点击登录");
        }else {
            mainfragment_message_islogin.setVisibility(View.GONE);
            mainfragment_classtopics_total.setVisibility(View.VISIBLE);
            mainfragment_classtopics_layout.setVisibility(View.VISIBLE);
            // An empty topic flag uses the normal three-card layout.
            if (TextUtils.isEmpty(pu.getMyClassAskJudge())) {
                mainfragment_classtopics_normaltheme.setVisibility(View.VISIBLE);
                mainfragment_classtopics_1theme.setVisibility(View.GONE);
                mainfragment_classtopics_2theme.setVisibility(View.GONE);
                judgeTatolQuestionLayoutNormal();
            } else if (pu.getMyClassAskJudge().equals("1")) {
                // With flag "1", "SIMPLE_LIST_STYLE" gives text rows.
                if(pu.getMyClassAskThemeJudge().equals("SIMPLE_LIST_STYLE")){
                    mainfragment_classtopics_normaltheme.setVisibility(View.GONE);
                    mainfragment_classtopics_1theme.setVisibility(View.VISIBLE);
                    mainfragment_classtopics_2theme.setVisibility(View.GONE);
                    judgeTatolQuestionLayout1();
                }else if(pu.getMyClassAskThemeJudge().equals("SCROLL_DETAIL_LIST_STYLE")){
                    mainfragment_classtopics_normaltheme.setVisibility(View.GONE);
                    mainfragment_classtopics_1theme.setVisibility(View.GONE);
                    mainfragment_classtopics_2theme.setVisibility(View.VISIBLE);
                    judgeTatolQuestionLayout2(pu.getMyClassAskThemeJudge());
                }else if(pu.getMyClassAskThemeJudge().equals("SCROLL_SIMPLE_LIST_STYLE")){
                    mainfragment_classtopics_normaltheme.setVisibility(View.GONE);
                    mainfragment_classtopics_1theme.setVisibility(View.GONE);
                    mainfragment_classtopics_2theme.setVisibility(View.VISIBLE);
                    judgeTatolQuestionLayout2(pu.getMyClassAskThemeJudge());
                }else{
                    mainfragment_classtopics_normaltheme.setVisibility(View.VISIBLE);
                    mainfragment_classtopics_1theme.setVisibility(View.GONE);
                    mainfragment_classtopics_2theme.setVisibility(View.GONE);
                    judgeTatolQuestionLayoutNormal();
                }
            } else {
                // Any other flag hides the topic area but leaves the prompt panel hidden too.
                mainfragment_classtopics_layout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Shows public lessons when the flag is empty or "1" and the list is not empty. The theme
     * picks left-right, one-column, or, for anything else, two-column.
     */
    private void commonLessonJudge(){
        if(TextUtils.isEmpty(pu.getCommonLessonJudge()) || pu.getCommonLessonJudge().equals("1")){
            if(commonLessonList.size()==0){
                mainfragment_commonlesson.setVisibility(View.GONE);
            }else {
                mainfragment_commonlesson.setVisibility(View.VISIBLE);
                // Left-right theme: one lesson uses the fixed card, and more lessons use the
                // horizontal list.
                if(pu.getCommonLessonThemeJudge().equals("PUBLIC_CLASS_LEFT_RIGHT_STYLE")){
                    mainfragment_commonlesson_layout_horizontalsliding.setVisibility(View.VISIBLE);
                    mainfragment_commonlesson_layout_onecolumns.setVisibility(View.GONE);
                    mainfragment_commonlesson_layout_twocolumns.setVisibility(View.GONE);
                    if(commonLessonList.size()==1){
                        my_commonlesson_layout.setVisibility(View.VISIBLE);
                        commonlesson_horizontalListView.setVisibility(View.GONE);
                        // courseRoundOptions from ImageLoaderOptions is used here and for
                        // horizontal rows. The column layouts use courseOptions.
                        ImageLoader.getInstance().displayImage(commonLessonList.get(0).get("pic"),my_commonlesson_img,
                                ImageLoaderOptions.courseRoundOptions);
                        my_commonlesson_name.setText(commonLessonList.get(0).get("title").trim());
                        // Two leading spaces separate the school name from whatever precedes it in
                        // the layout.
                        my_school_name.setText("  "+commonLessonList.get(0).get("schoolName").trim());
                        my_commonlesson_study_number.setText(commonLessonList.get(0).get("studyNum").trim());
                        my_commonlesson_study_hour.setText(commonLessonList.get(0).get("lessonNum").trim());
                        // The card's listener captures index 0 of the list as it was when the
                        // listener was set.
                        my_commonlesson_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                stopAnimotionMusic();
                                Intent intent=new Intent(getActivity(),VideoViewPlayingActivity.class);
                                intent.putExtra("flag","online");
                                intent.putExtra("treeid",commonLessonList.get(0).get("treeid").trim());
                                intent.putExtra("tree_name",commonLessonList.get(0).get("title").trim());
                                intent.putExtra("pic",commonLessonList.get(0).get("pic"));
                                intent.putExtra("publicCourse","1");
                                startActivityForResult(intent,1);
                            }
                        });
                    }else{
                        my_commonlesson_layout.setVisibility(View.GONE);
                        commonlesson_horizontalListView.setVisibility(View.VISIBLE);
                        // "transverse" makes the adapter use the horizontal item layout, and taps
                        // go to the list's item click listener.
                        MyCommonLessonAdapter commonLessonAdapter =new MyCommonLessonAdapter("transverse",commonLessonList);
                        commonlesson_horizontalListView.setAdapter(commonLessonAdapter);
                    }
                }else if(pu.getCommonLessonThemeJudge().equals("PUBLIC_CLASS_VERTICAL_LIST_STYLE")){
                    mainfragment_commonlesson_layout_horizontalsliding.setVisibility(View.GONE);
                    mainfragment_commonlesson_layout_onecolumns.setVisibility(View.VISIBLE);
                    mainfragment_commonlesson_layout_twocolumns.setVisibility(View.GONE);
                    // "one" rows set their own click listeners.
                    MyCommonLessonAdapter commonLessonAdapter =new MyCommonLessonAdapter("one",commonLessonList);
                    commonlesson_onecolumnslayout.setAdapter(commonLessonAdapter);
                }else{
                    mainfragment_commonlesson_layout_horizontalsliding.setVisibility(View.GONE);
                    mainfragment_commonlesson_layout_onecolumns.setVisibility(View.GONE);
                    mainfragment_commonlesson_layout_twocolumns.setVisibility(View.VISIBLE);
                    // "two" cells set their own click listeners and also show the lesson count.
                    MyCommonLessonAdapter commonLessonAdapter =new MyCommonLessonAdapter("two",commonLessonList);
                    commonlesson_twocolumnslayout.setAdapter(commonLessonAdapter);
                }
            }
        }else {
            mainfragment_commonlesson.setVisibility(View.GONE);
        }
    }


    private void recommendCourseJudge(){
        // The adapter is chosen by theme, and a closed flag below takes it away again. Unknown
        // themes use the default course adapter.
        if(pu.getRecommendCourseThemeJudge().equals("GRID_LIST_STYLE")){
            my_listview.setAdapter(courseGridAdapter);
        }else if(pu.getRecommendCourseThemeJudge().equals("VERTICAL_BIG_IMAGE_STYLE")){
            my_listview.setAdapter(courseVerticalAdapter);
        }else{
            my_listview.setAdapter(courseAdapter);
        }
        // The course rows and their heading are hidden only when the flag is set to something
        // other than "1"; the list stays, as its header holds every other section. An empty flag
        // shows them.
        if(!TextUtils.isEmpty(pu.getRecommendCourseJudge()) && !pu.getRecommendCourseJudge().equals("1")){
            my_listview.setAdapter(null);
            mainfragment_excellent_courses.setVisibility(View.GONE);
        }else{
            mainfragment_excellent_courses.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Hides the section for an empty department list. Otherwise it installs the themed adapter and
     * then applies the department flag, where an empty flag or "1" shows it.
     */
    private void schoolRecommendResource(){
        if(arraylist_shool.size()==0){
            main_school_ly.setVisibility(View.GONE);
        }else {
            // "TEXT_STYLE" gives text chips, and "IMAGE_TEXT_HORIZONTAL_STYLE" the third adapter.
            // Any other theme, empty included, gets the icon-and-name adapter.
            if(pu.getDepartmentThemeJudge().equals("TEXT_STYLE")) {
                schoolHorizontalFirstAdapter = new SchoolHorizontalFirstAdapter();
                school_horizontalListView.setAdapter(schoolHorizontalFirstAdapter);
            }else if(pu.getDepartmentThemeJudge().equals("IMAGE_TEXT_HORIZONTAL_STYLE")) {
                schoolHorizontalThirdAdapter = new SchoolHorizontalThirdAdapter();
                school_horizontalListView.setAdapter(schoolHorizontalThirdAdapter);
            }else {
                schoolHorizontalSeondAdapter = new SchoolHorizontalSeondAdapter();
                school_horizontalListView.setAdapter(schoolHorizontalSeondAdapter);
            }
            if (!TextUtils.isEmpty(pu.getDepartmentJudge()) && !pu.getDepartmentJudge().equals("1")) {
                main_school_ly.setVisibility(View.GONE);
            } else {
                main_school_ly.setVisibility(View.VISIBLE);
            }
        }
    }

	
	/**
	 * Fills up to three class-topic cards from gambitsList, wiring image and voice playback
	 * for each card, or shows the empty-state prompt when there are no topics.
	 */
	public void judgeTatolQuestionLayoutNormal() {
		// No topics goes to the prompt branch at the end. Sizes 1, 2 and 3 each fill that many
		// cards.
		if(gambitsList.size()!=0){
		switch(gambitsList.size()){
		// One topic: cards 2 and 3 are hidden, and card 1 gets text, media and click targets.
		case 1:
		{
			mainfragment_classtopics_layout_info2.setVisibility(View.GONE);
			mainfragment_classtopics_layout_info3.setVisibility(View.GONE);
			
			// Values are copied into finals so the click listeners below can capture them.
			final String id0 = gambitsList.get(0).getGid();
			final String hitNum0 = gambitsList.get(0).getGhitNum();
			final String postNum0 = gambitsList.get(0).getGpostNum();
			final String createdTime0 = gambitsList.get(0).getGcreatedTime();
			final String userId0 = gambitsList.get(0).getGuserId();
			final String userName0 = gambitsList.get(0).getGuserName();
			final String userFace0 = gambitsList.get(0).getGuserFace();
			final String userGender0 = gambitsList.get(0).getGuserGender();
			final String audioDuration0 = gambitsList.get(0).getGaudioDuration();
			final String title0 = gambitsList.get(0).getGtitle();
			final String classTitle0 = gambitsList.get(0).getGclassName();
			final ArrayList<String> imgList0 = gambitsList.get(0).getGimgList();
			final String audioUrl0 = gambitsList.get(0).getGaudioUrl();
			
			imageLoaderUserface.displayImage(userFace0, item_main_class_topics1_user_head_img, optionsUserface);
			item_main_class_topics1_user_name.setText(userName0);
			item_main_class_topics1_user_time.setText(createdTime0);
			item_main_class_topics1_gambit_content_text.setText(title0);
			// Any value other than "male", empty included, shows the female icon.
			if(userGender0.equals("male"))
			{
				item_main_class_topics1_user_sex.setBackgroundResource(R.drawable.user_male);
			}else{
				item_main_class_topics1_user_sex.setBackgroundResource(R.drawable.user_female);
			}
			item_main_class_topics1_user_classname.setText("班级：" + classTitle0);
			item_main_class_topics1_look_number_text.setText(hitNum0);
			item_main_class_topics1_reply_number_text.setText(postNum0);
			
			// Images take priority: a topic with both images and audio shows only its images.
			if(imgList0.size()!=0)
			{
				item_main_class_topics1_pic_ly.setVisibility(View.VISIBLE);
				item_main_class_topics1_voice_ly.setVisibility(View.GONE);
				item_main_class_topics1_img1.setVisibility(View.GONE);
				// The large view shows the first image, and small slot 1 is hidden. That fits a
				// single image.
				topics1_img1_max.setVisibility(View.VISIBLE);
				
				// The large view shows the first picture with the list options.
				imageLoaderImgList.displayImage(imgList0.get(0), topics1_img1_max, optionsImgList);
				
				// Opens the picture pager on the first image.
				topics1_img1_max.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i = new Intent(getActivity(),
								ViewPagePicsNetAct.class);
						i.putStringArrayListExtra("imgurl", imgList0);
						i.putExtra("index", 0);
						startActivity(i);
					}
				});
				
				// Two or more images switch from the large view to the small grid and give each
				// slot its own pager index.
				if(imgList0.size()>1)
				{
					//展示一张小图
					imgAnalysis(imgList0,1);
					//详细图片
					imgBigShowListenerOne(imgList0);
				}
				
			}else if(!TextUtils.isEmpty(audioUrl0)){
				item_main_class_topics1_pic_ly.setVisibility(View.GONE);
				item_main_class_topics1_voice_ly.setVisibility(View.VISIBLE);
				// Width follows the length, for example 23 seconds gives the woying_120_dip
				// bubble.
				mensureLayoutParam(item_main_class_topics1_video_question_bj_layout, audioDuration0);
				
				item_main_class_topics1_video_question_bj_layout.setVisibility(View.VISIBLE);
				item_main_class_topics1_voice_time_text.setVisibility(View.VISIBLE);
				// A duration "23.5" is shown as 23".
				item_main_class_topics1_voice_time_text.setText(videoLength(audioDuration0) + "\"");
				
				item_main_class_topics1_video_question_bj_layout.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						// Tapping while a clip plays stops it and then starts this card's clip
						// from the beginning.
						if (animationDrawable.isRunning()) {
							animationDrawable.stop(); 
							stopMusic();
						}
						// The spinner shows until onPrepared or onError hides it.
						item_main_class_topics1_voice_progress_header.setVisibility(View.VISIBLE);
						playMusic(item_main_class_topics1_video_question_img, audioUrl0, item_main_class_topics1_voice_progress_header);
					}
					
				});
			}
			
			// Card tap: stops audio, then opens the topic with its id and from "MainFragment".
			mainfragment_classtopics_layout_info1.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					stopAnimotionMusic();
					Intent intent = new Intent();
					intent.setClass(getActivity(), Class_Gambit_Particulars_Activity.class);
					intent.putExtra("gambitId", id0);
					intent.putExtra("from", "MainFragment");
					startActivity(intent);
				}
				
			});
			
			// Avatar tap opens the author's member info screen.
			item_main_class_topics1_user_head_img.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							Members_Of_ClassInfo_Activity.class);
					intent.putExtra("userid",
							userId0);
					startActivity(intent);
			}
			});
		}
			
			break;
		// Two topics: card 2 is shown and card 3 hidden. Both cards are filled in the same way as
		// the single case.
		case 2:
			mainfragment_classtopics_layout_info2.setVisibility(View.VISIBLE);
			mainfragment_classtopics_layout_info3.setVisibility(View.GONE);
			
			final String id0 = gambitsList.get(0).getGid();
		final String hitNum0 = gambitsList.get(0).getGhitNum();
		final String postNum0 = gambitsList.get(0).getGpostNum();
		final String createdTime0 = gambitsList.get(0).getGcreatedTime();
		final String userId0 = gambitsList.get(0).getGuserId();
		final String userName0 = gambitsList.get(0).getGuserName();
		final String userFace0 = gambitsList.get(0).getGuserFace();
		final String userGender0 = gambitsList.get(0).getGuserGender();
		final String audioDuration0 = gambitsList.get(0).getGaudioDuration();
		final String title0 = gambitsList.get(0).getGtitle();
		final String classTitle0 = gambitsList.get(0).getGclassName();
		final ArrayList<String> imgList0 = gambitsList.get(0).getGimgList();
		final String audioUrl0 = gambitsList.get(0).getGaudioUrl();
		
		final String id1 = gambitsList.get(1).getGid();
		final String hitNum1 = gambitsList.get(1).getGhitNum();
		final String postNum1 = gambitsList.get(1).getGpostNum();
		final String createdTime1 = gambitsList.get(1).getGcreatedTime();
		final String userId1 = gambitsList.get(1).getGuserId();
		final String userName1 = gambitsList.get(1).getGuserName();
		final String userFace1 = gambitsList.get(1).getGuserFace();
		final String userGender1 = gambitsList.get(1).getGuserGender();
		final String audioDuration1 = gambitsList.get(1).getGaudioDuration();
		final String title1 = gambitsList.get(1).getGtitle();
		final String classTitle1 = gambitsList.get(1).getGclassName();
		final ArrayList<String> imgList1 = gambitsList.get(1).getGimgList();
		final String audioUrl1 = gambitsList.get(1).getGaudioUrl();
			
			imageLoaderUserface.displayImage(userFace0, item_main_class_topics1_user_head_img, optionsUserface);
			item_main_class_topics1_user_name.setText(userName0);
			item_main_class_topics1_user_time.setText(createdTime0);
			item_main_class_topics1_gambit_content_text.setText(title0);
			if(userGender0.equals("male"))
			{
				item_main_class_topics1_user_sex.setBackgroundResource(R.drawable.user_male);
			}else{
				item_main_class_topics1_user_sex.setBackgroundResource(R.drawable.user_female);
			}
			item_main_class_topics1_user_classname.setText("班级：" + classTitle0);
			item_main_class_topics1_look_number_text.setText(hitNum0);
			item_main_class_topics1_reply_number_text.setText(postNum0);
			
			// Card 2 header: avatar, name, time, title, gender, class, hit and post counts.
			imageLoaderUserface.displayImage(userFace1, item_main_class_topics2_user_head_img, optionsUserface);
			item_main_class_topics2_user_name.setText(userName1);
			item_main_class_topics2_user_time.setText(createdTime1);
			item_main_class_topics2_gambit_content_text.setText(title1);
			if(userGender1.equals("male"))
			{
				item_main_class_topics2_user_sex.setBackgroundResource(R.drawable.user_male);
			}else{
				item_main_class_topics2_user_sex.setBackgroundResource(R.drawable.user_female);
			}
			item_main_class_topics2_user_classname.setText("班级：" + classTitle1);
			item_main_class_topics2_look_number_text.setText(hitNum1);
			item_main_class_topics2_reply_number_text.setText(postNum1);
			
			if(imgList0.size()!=0)
			{
				item_main_class_topics1_pic_ly.setVisibility(View.VISIBLE);
				item_main_class_topics1_voice_ly.setVisibility(View.GONE);
				item_main_class_topics1_img1.setVisibility(View.GONE);
				topics1_img1_max.setVisibility(View.VISIBLE);
				
				imageLoaderImgList.displayImage(imgList0.get(0), topics1_img1_max, optionsImgList);
				
				topics1_img1_max.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i = new Intent(getActivity(),
								ViewPagePicsNetAct.class);
						i.putStringArrayListExtra("imgurl", imgList0);
						i.putExtra("index", 0);
						startActivity(i);
					}
				});
				
				if(imgList0.size()>1)
				{
					//展示一张小图
					imgAnalysis(imgList0,1);
					
					//详细图片
					imgBigShowListenerOne(imgList0);
				}
				
			}else if(!TextUtils.isEmpty(audioUrl0)){
				item_main_class_topics1_pic_ly.setVisibility(View.GONE);
				item_main_class_topics1_voice_ly.setVisibility(View.VISIBLE);
				mensureLayoutParam(item_main_class_topics1_video_question_bj_layout, audioDuration0);
				
				item_main_class_topics1_video_question_bj_layout.setVisibility(View.VISIBLE);
				item_main_class_topics1_voice_time_text.setVisibility(View.VISIBLE);
				item_main_class_topics1_voice_time_text.setText(videoLength(audioDuration0) + "\"");
				
				item_main_class_topics1_video_question_bj_layout.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						// When a clip is both animating and playing, it is stopped and card 2's
						// icon is reset, so only the tapped card looks active.
						if (animationDrawable.isRunning()&&mMediaPlayer.isPlaying()) {
							stopMusic();
							animationDrawable.stop(); 
							item_main_class_topics2_video_question_img.setImageResource(R.drawable.play_voice_false);
						}
						// The other card's spinner is hidden in case its clip was still preparing.
						item_main_class_topics2_voice_progress_header.setVisibility(View.GONE);
						item_main_class_topics1_voice_progress_header.setVisibility(View.VISIBLE);
						playMusic(item_main_class_topics1_video_question_img,audioUrl0,item_main_class_topics1_voice_progress_header);
					}
					
				});
			}
			
			// Card 2 media: pictures first, voice only when there are none.
			if(imgList1.size()!=0)
			{
				item_main_class_topics2_pic_ly.setVisibility(View.VISIBLE);
				item_main_class_topics2_voice_ly.setVisibility(View.GONE);
				item_main_class_topics2_img1.setVisibility(View.GONE);
				topics2_img1_max.setVisibility(View.VISIBLE);
				
				imageLoaderImgList.displayImage(imgList1.get(0), topics2_img1_max, optionsImgList);
				
				topics2_img1_max.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i = new Intent(getActivity(),
								ViewPagePicsNetAct.class);
						i.putStringArrayListExtra("imgurl", imgList1);
						i.putExtra("index", 0);
						startActivity(i);
					}
				});
				
				// typeMode 2 sends the small images to card 2's slots.
				if(imgList1.size()>1)
				{
					//展示一张小图
					imgAnalysis(imgList1,2);
					//详细图片
					imgBigShowListenerTwo(imgList1);
				}
				
			}else if(!TextUtils.isEmpty(audioUrl1)){
				item_main_class_topics2_pic_ly.setVisibility(View.GONE);
				item_main_class_topics2_voice_ly.setVisibility(View.VISIBLE);
				mensureLayoutParam(item_main_class_topics2_video_question_bj_layout, audioDuration1);
				
				item_main_class_topics2_video_question_bj_layout.setVisibility(View.VISIBLE);
				item_main_class_topics2_voice_time_text.setVisibility(View.VISIBLE);
				item_main_class_topics2_voice_time_text.setText(videoLength(audioDuration1) + "\"");
				
				item_main_class_topics2_video_question_bj_layout.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						// The mirror of card 1's handler: stops the shared clip and resets card
						// 1's icon.
						if (animationDrawable.isRunning()&&mMediaPlayer.isPlaying()) {
							animationDrawable.stop(); 
							stopMusic();
							item_main_class_topics1_video_question_img.setImageResource(R.drawable.play_voice_false);
						}
						item_main_class_topics1_voice_progress_header.setVisibility(View.GONE);
						item_main_class_topics2_voice_progress_header.setVisibility(View.VISIBLE);
						playMusic(item_main_class_topics2_video_question_img,audioUrl1,item_main_class_topics2_voice_progress_header);
					}
					
				});
			}
			
			// Each card captures its own topic id for the detail screen.
			mainfragment_classtopics_layout_info1.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					stopAnimotionMusic();
					Intent intent = new Intent();
					intent.setClass(getActivity(), Class_Gambit_Particulars_Activity.class);
					intent.putExtra("gambitId", id0);
					intent.putExtra("from", "MainFragment");
					startActivity(intent);
				}
				
			});
			
			mainfragment_classtopics_layout_info2.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					stopAnimotionMusic();
					Intent intent = new Intent();
					intent.setClass(getActivity(), Class_Gambit_Particulars_Activity.class);
					intent.putExtra("gambitId", id1);
					intent.putExtra("from", "MainFragment");
					startActivity(intent);
				}
				
			});
			
			item_main_class_topics1_user_head_img.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							Members_Of_ClassInfo_Activity.class);
					intent.putExtra("userid",
							userId0);
					startActivity(intent);
			}
			});
			
			item_main_class_topics2_user_head_img.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							Members_Of_ClassInfo_Activity.class);
					intent.putExtra("userid",
							userId1);
					startActivity(intent);
			}
			});
			
			break;
		// Three topics: all three cards are shown, with fields read from indexes 0, 1 and 2.
		case 3:
			mainfragment_classtopics_layout_info2.setVisibility(View.VISIBLE);
			mainfragment_classtopics_layout_info3.setVisibility(View.VISIBLE);
			final String id00 = gambitsList.get(0).getGid();
			final String hitNum00 = gambitsList.get(0).getGhitNum();
			final String postNum00 = gambitsList.get(0).getGpostNum();
			final String createdTime00 = gambitsList.get(0).getGcreatedTime();
			final String userId00 = gambitsList.get(0).getGuserId();
			final String userName00 = gambitsList.get(0).getGuserName();
			final String userFace00 = gambitsList.get(0).getGuserFace();
			final String userGender00 = gambitsList.get(0).getGuserGender();
			final String audioDuration00 = gambitsList.get(0).getGaudioDuration();
			final String title00 = gambitsList.get(0).getGtitle();
			final String classTitle00 = gambitsList.get(0).getGclassName();
			final ArrayList<String> imgList00 = gambitsList.get(0).getGimgList();
			final String audioUrl00 = gambitsList.get(0).getGaudioUrl();
			
			final String id10 = gambitsList.get(1).getGid();
			final String hitNum10 = gambitsList.get(1).getGhitNum();
			final String postNum10 = gambitsList.get(1).getGpostNum();
			final String createdTime10 = gambitsList.get(1).getGcreatedTime();
			final String userId10 = gambitsList.get(1).getGuserId();
			final String userName10 = gambitsList.get(1).getGuserName();
			final String userFace10 = gambitsList.get(1).getGuserFace();
			final String userGender10 = gambitsList.get(1).getGuserGender();
			final String audioDuration10 = gambitsList.get(1).getGaudioDuration();
			final String title10 = gambitsList.get(1).getGtitle();
			final String classTitle10 = gambitsList.get(1).getGclassName();
			final ArrayList<String> imgList10 = gambitsList.get(1).getGimgList();
			final String audioUrl10 = gambitsList.get(1).getGaudioUrl();
			
			final String id20 = gambitsList.get(2).getGid();
			final String hitNum20 = gambitsList.get(2).getGhitNum();
			final String postNum20 = gambitsList.get(2).getGpostNum();
			final String createdTime20 = gambitsList.get(2).getGcreatedTime();
			final String userId20 = gambitsList.get(2).getGuserId();
			final String userName20 = gambitsList.get(2).getGuserName();
			final String userFace20 = gambitsList.get(2).getGuserFace();
			final String userGender20 = gambitsList.get(2).getGuserGender();
			final String audioDuration20 = gambitsList.get(2).getGaudioDuration();
			final String title20 = gambitsList.get(2).getGtitle();
			final String classTitle20 = gambitsList.get(2).getGclassName();
			final ArrayList<String> imgList20 = gambitsList.get(2).getGimgList();
			final String audioUrl20 = gambitsList.get(2).getGaudioUrl();
			
			// Card 1 header for the three-topic case.
			imageLoaderUserface.displayImage(userFace00, item_main_class_topics1_user_head_img, optionsUserface);
			item_main_class_topics1_user_name.setText(userName00);
			item_main_class_topics1_user_time.setText(createdTime00);
			item_main_class_topics1_gambit_content_text.setText(title00);
			if(userGender00.equals("male"))
			{
				item_main_class_topics1_user_sex.setBackgroundResource(R.drawable.user_male);
			}else{
				item_main_class_topics1_user_sex.setBackgroundResource(R.drawable.user_female);
			}
			item_main_class_topics1_user_classname.setText("班级：" + classTitle00);
			item_main_class_topics1_look_number_text.setText(hitNum00);
			item_main_class_topics1_reply_number_text.setText(postNum00);
			
			// Card 2 header.
			imageLoaderUserface.displayImage(userFace10, item_main_class_topics2_user_head_img, optionsUserface);
			item_main_class_topics2_user_name.setText(userName10);
			item_main_class_topics2_user_time.setText(createdTime10);
			item_main_class_topics2_gambit_content_text.setText(title10);
			if(userGender10.equals("male"))
			{
				item_main_class_topics2_user_sex.setBackgroundResource(R.drawable.user_male);
			}else{
				item_main_class_topics2_user_sex.setBackgroundResource(R.drawable.user_female);
			}
			item_main_class_topics2_user_classname.setText("班级：" + classTitle10);
			item_main_class_topics2_look_number_text.setText(hitNum10);
			item_main_class_topics2_reply_number_text.setText(postNum10);
			
			// Card 3 header.
			imageLoaderUserface.displayImage(userFace20, item_main_class_topics3_user_head_img, optionsUserface);
			item_main_class_topics3_user_name.setText(userName20);
			item_main_class_topics3_user_time.setText(createdTime20);
			item_main_class_topics3_gambit_content_text.setText(title20);
			if(userGender20.equals("male"))
			{
				item_main_class_topics3_user_sex.setBackgroundResource(R.drawable.user_male);
			}else{
				item_main_class_topics3_user_sex.setBackgroundResource(R.drawable.user_female);
			}
			item_main_class_topics3_user_classname.setText("班级：" + classTitle20);
			item_main_class_topics3_look_number_text.setText(hitNum20);
			item_main_class_topics3_reply_number_text.setText(postNum20);
			
			// Card 1 media, using the same rules as the other cases.
			if(imgList00.size()!=0)
			{
				item_main_class_topics1_pic_ly.setVisibility(View.VISIBLE);
				item_main_class_topics1_voice_ly.setVisibility(View.GONE);
				item_main_class_topics1_img1.setVisibility(View.GONE);
				topics1_img1_max.setVisibility(View.VISIBLE);
				
				imageLoaderImgList.displayImage(imgList00.get(0), topics1_img1_max, optionsImgList);
				
				topics1_img1_max.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i = new Intent(getActivity(),
								ViewPagePicsNetAct.class);
						i.putStringArrayListExtra("imgurl", imgList00);
						i.putExtra("index", 0);
						startActivity(i);
					}
				});
				
				if(imgList00.size()>1)
				{
					//展示一张小图
					imgAnalysis(imgList00,1);
					//详细图片
					imgBigShowListenerOne(imgList00);
				}
				
			}else if(!TextUtils.isEmpty(audioUrl00)){
				item_main_class_topics1_pic_ly.setVisibility(View.GONE);
				item_main_class_topics1_voice_ly.setVisibility(View.VISIBLE);
				mensureLayoutParam(item_main_class_topics1_video_question_bj_layout, audioDuration00);
				
				item_main_class_topics1_video_question_bj_layout.setVisibility(View.VISIBLE);
				item_main_class_topics1_voice_time_text.setVisibility(View.VISIBLE);
				item_main_class_topics1_voice_time_text.setText(videoLength(audioDuration00) + "\"");
				
				item_main_class_topics1_video_question_bj_layout.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						// With three cards, a new clip resets both other icons and hides both
						// other spinners.
						if (animationDrawable.isRunning()&&mMediaPlayer.isPlaying()) {
							animationDrawable.stop(); 
							stopMusic();
							item_main_class_topics2_video_question_img.setImageResource(R.drawable.play_voice_false);
							item_main_class_topics3_video_question_img.setImageResource(R.drawable.play_voice_false);
						}
						item_main_class_topics2_voice_progress_header.setVisibility(View.GONE);
						item_main_class_topics3_voice_progress_header.setVisibility(View.GONE);
						item_main_class_topics1_voice_progress_header.setVisibility(View.VISIBLE);
						playMusic(item_main_class_topics1_video_question_img,audioUrl00,item_main_class_topics1_voice_progress_header);
					}
					
				});
			}
			
			// Card 2 media.
			if(imgList10.size()!=0)
			{
				item_main_class_topics2_pic_ly.setVisibility(View.VISIBLE);
				item_main_class_topics2_voice_ly.setVisibility(View.GONE);
				item_main_class_topics2_img1.setVisibility(View.GONE);
				topics2_img1_max.setVisibility(View.VISIBLE);
				
				imageLoaderImgList.displayImage(imgList10.get(0), topics2_img1_max, optionsImgList);
				
				topics2_img1_max.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i = new Intent(getActivity(),
								ViewPagePicsNetAct.class);
						i.putStringArrayListExtra("imgurl", imgList10);
						i.putExtra("index", 0);
						startActivity(i);
					}
				});
				
				if(imgList10.size()>1)
				{
					//展示一张小图
					imgAnalysis(imgList10,2);
					//详细图片
					imgBigShowListenerTwo(imgList10);
				}
				
			}else if(!TextUtils.isEmpty(audioUrl10)){
				item_main_class_topics2_pic_ly.setVisibility(View.GONE);
				item_main_class_topics2_voice_ly.setVisibility(View.VISIBLE);
				mensureLayoutParam(item_main_class_topics2_video_question_bj_layout, audioDuration10);
				
				item_main_class_topics2_video_question_bj_layout.setVisibility(View.VISIBLE);
				item_main_class_topics2_voice_time_text.setVisibility(View.VISIBLE);
				item_main_class_topics2_voice_time_text.setText(videoLength(audioDuration10) + "\"");
				
				item_main_class_topics2_video_question_bj_layout.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						if (animationDrawable.isRunning()&&mMediaPlayer.isPlaying()) {
							stopMusic();
							animationDrawable.stop(); 
							item_main_class_topics1_video_question_img.setImageResource(R.drawable.play_voice_false);
							item_main_class_topics3_video_question_img.setImageResource(R.drawable.play_voice_false);
						}
						item_main_class_topics1_voice_progress_header.setVisibility(View.GONE);
						item_main_class_topics3_voice_progress_header.setVisibility(View.GONE);
						item_main_class_topics2_voice_progress_header.setVisibility(View.VISIBLE);
						playMusic(item_main_class_topics2_video_question_img,audioUrl10,item_main_class_topics2_voice_progress_header);
					}
					
				});
			}
			
			// Card 3 media, using typeMode 3 and imgBigShowListenerThree.
			if(imgList20.size()!=0)
			{
				item_main_class_topics3_pic_ly.setVisibility(View.VISIBLE);
				item_main_class_topics3_voice_ly.setVisibility(View.GONE);
				item_main_class_topics3_img1.setVisibility(View.GONE);
				topics3_img1_max.setVisibility(View.VISIBLE);
				
				imageLoaderImgList.displayImage(imgList20.get(0), topics3_img1_max, optionsImgList);
				
				topics3_img1_max.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i = new Intent(getActivity(),
								ViewPagePicsNetAct.class);
						i.putStringArrayListExtra("imgurl", imgList20);
						i.putExtra("index", 0);
						startActivity(i);
					}
				});
				
				if(imgList20.size()>1)
				{
					//展示一张小图
					imgAnalysis(imgList20,3);
					//详细图片
					imgBigShowListenerThree(imgList20);
				}
				
			}else if(!TextUtils.isEmpty(audioUrl20)){
				item_main_class_topics3_pic_ly.setVisibility(View.GONE);
				item_main_class_topics3_voice_ly.setVisibility(View.VISIBLE);
				mensureLayoutParam(item_main_class_topics3_video_question_bj_layout, audioDuration20);
				
				item_main_class_topics3_video_question_bj_layout.setVisibility(View.VISIBLE);
				item_main_class_topics3_voice_time_text.setVisibility(View.VISIBLE);
				item_main_class_topics3_voice_time_text.setText(videoLength(audioDuration20) + "\"");
				
				item_main_class_topics3_video_question_bj_layout.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						// Card 3's voice tap resets cards 1 and 2.
						if (animationDrawable.isRunning()&&mMediaPlayer.isPlaying()) {
							stopMusic();
							animationDrawable.stop(); 
							item_main_class_topics1_video_question_img.setImageResource(R.drawable.play_voice_false);
							item_main_class_topics2_video_question_img.setImageResource(R.drawable.play_voice_false);
						}
						item_main_class_topics1_voice_progress_header.setVisibility(View.GONE);
						item_main_class_topics2_voice_progress_header.setVisibility(View.GONE);
						item_main_class_topics3_voice_progress_header.setVisibility(View.VISIBLE);
						playMusic(item_main_class_topics3_video_question_img,audioUrl20,item_main_class_topics3_voice_progress_header);
					}
					
				});
			}
			
			// Detail and avatar listeners for the three cards, each bound to its own topic's
			// captured id.
			mainfragment_classtopics_layout_info1.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					stopAnimotionMusic();
					Intent intent = new Intent();
					intent.setClass(getActivity(), Class_Gambit_Particulars_Activity.class);
					intent.putExtra("gambitId", id00);
					intent.putExtra("from", "MainFragment");
					startActivity(intent);
				}
				
			});
			
			mainfragment_classtopics_layout_info2.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					stopAnimotionMusic();
					Intent intent = new Intent();
					intent.setClass(getActivity(), Class_Gambit_Particulars_Activity.class);
					intent.putExtra("gambitId", id10);
					intent.putExtra("from", "MainFragment");
					startActivity(intent);
				}
				
			});
			
			mainfragment_classtopics_layout_info3.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					stopAnimotionMusic();
					Intent intent = new Intent();
					intent.setClass(getActivity(), Class_Gambit_Particulars_Activity.class);
					intent.putExtra("gambitId", id20);
					intent.putExtra("from", "MainFragment");
					startActivity(intent);
				}
				
			});
			
			item_main_class_topics1_user_head_img.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							Members_Of_ClassInfo_Activity.class);
					intent.putExtra("userid",
							userId00);
					startActivity(intent);
			}
			});
			
			item_main_class_topics2_user_head_img.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							Members_Of_ClassInfo_Activity.class);
					intent.putExtra("userid",
							userId10);
					startActivity(intent);
			}
			});
			
			item_main_class_topics3_user_head_img.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							Members_Of_ClassInfo_Activity.class);
					intent.putExtra("userid",
							userId20);
					startActivity(intent);
			}
			});
			break;
		}
		}else{
			// No topics: the prompt replaces the topic area. Its text and button depend on whether
			// the user has any class.
			mainfragment_message_islogin.setVisibility(View.VISIBLE);
			mainfragment_classtopics_total.setVisibility(View.GONE);
			mainfragment_classtopics_layout.setVisibility(View.GONE);
			// A user with classes is asked to publish a topic. A user without classes is asked to
			// join one.
			if(myclassList.size()!=0){
				mainfragment_message_islogin_text.setText(getResources().getString(R.string.string_login_class_notmessage));
				mainfragment_message_style_img.setImageDrawable(getResources().getDrawable(R.drawable.img_notopic));
				mainfragment_message_islogin_img.setText("发表话题");
			}else{
				mainfragment_message_islogin_text.setText(getResources().getString(R.string.string_login_notclass));
				mainfragment_message_style_img.setImageDrawable(getResources().getDrawable(R.drawable.img_noclass));
				mainfragment_message_islogin_img.setText("加入班级");
			}
		}
		
		
	}


    /**
     * Keeps the paged topic dots in line with the selected page.
     */
    public class MyClassPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Skips when there are no topics or the user logged out, because the dot array may be
            // missing or stale then.
            if (gambitsList.size() == 0 || TextUtils.isEmpty(pu.getIsLogin())) {
                return;
            }
            // Maps the endless pager position onto a topic index, for example position 20001 with
            // 2 topics gives 1.
            int selectItem = position % gambitsList.size();
            for (int i = 0; i < myClassAskViewpoints.length; i++) {
                // The selected dot uses topicwhite and the rest topicblack, the opposite of the
                // banner's dark-selected dots.
                myClassAskViewpoints[selectItem].setBackgroundResource(R.drawable.topicwhite);
                if (selectItem != i) {
                    myClassAskViewpoints[i].setBackgroundResource(R.drawable.topicblack);
                }
            }
        }

    }


    /**
     * judge MyClassAsk Total Question Layout
     */
    private void judgeTatolQuestionLayout1() {
        // Simple-list layout: shows one text row per topic, up to three, or the same empty prompt
        // as the normal layout.
        if (gambitsList.size() != 0) {
            switch (gambitsList.size()) {
                case 1:
                    item_main_class_topics_1theme_question_user_inf_ly1.setVisibility(View.VISIBLE);
                    item_main_class_topics_1theme_question_user_inf_ly2.setVisibility(View.GONE);
                    item_main_class_topics_1theme_question_user_inf_ly3.setVisibility(View.GONE);
                    final String id0 = gambitsList.get(0).getGid();
                    String createdTime0 = gambitsList.get(0).getGcreatedTime();
                    final String userId0 = gambitsList.get(0).getGuserId();
                    String userFace0 = gambitsList.get(0).getGuserFace();
                    String title0 = gambitsList.get(0).getGtitle();
                    imageLoaderUserface.displayImage(userFace0, item_main_class_topics_1theme_user_head_img_ly1, optionsUserface);
                    // The span begins just after the title and the space. For title "Hi" and time
                    // "12:00" the text is "Hi 12:00", and style_text2 covers characters 3 to 8.
                    String stringlength1_ly1 = title0 + " " + createdTime0;
                    SpannableString styledText1_ly1 = new SpannableString(stringlength1_ly1);
                    styledText1_ly1.setSpan(new TextAppearanceSpan(getActivity().getApplicationContext(), R.style.style_text2), title0.length() + 1, stringlength1_ly1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    item_main_class_topics_1theme_gambit_content_text_ly1.setText(styledText1_ly1, TextView.BufferType.SPANNABLE);
                    // Row taps open the topic. Unlike the cards, these handlers do not call
                    // stopAnimotionMusic.
                    item_main_class_topics_1theme_question_user_inf_ly1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), Class_Gambit_Particulars_Activity.class);
                            intent.putExtra("gambitId", id0);
                            intent.putExtra("from", "MainFragment");
                            startActivity(intent);
                        }
                    });
                    item_main_class_topics_1theme_user_head_img_ly1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), Members_Of_ClassInfo_Activity.class);
                            intent.putExtra("userid", userId0);
                            startActivity(intent);
                        }
                    });
                    break;
                // Two topics fill rows 1 and 2 in the same way as the single case.
                case 2:
                    item_main_class_topics_1theme_question_user_inf_ly1.setVisibility(View.VISIBLE);
                    item_main_class_topics_1theme_question_user_inf_ly2.setVisibility(View.VISIBLE);
                    item_main_class_topics_1theme_question_user_inf_ly3.setVisibility(View.GONE);
                    final String id0_twoly = gambitsList.get(0).getGid();
                    String createdTime2_0 = gambitsList.get(0).getGcreatedTime();
                    final String userId2_0 = gambitsList.get(0).getGuserId();
                    String userFace2_0 = gambitsList.get(0).getGuserFace();
                    String title2_0 = gambitsList.get(0).getGtitle();
                    imageLoaderUserface.displayImage(userFace2_0, item_main_class_topics_1theme_user_head_img_ly1, optionsUserface);
                    String stringlength2_ly1 = title2_0 + " " + createdTime2_0;
                    SpannableString styledText2_ly1 = new SpannableString(stringlength2_ly1);
                    styledText2_ly1.setSpan(new TextAppearanceSpan(getActivity().getApplicationContext(), R.style.style_text2), title2_0.length() + 1, stringlength2_ly1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    item_main_class_topics_1theme_gambit_content_text_ly1.setText(styledText2_ly1, TextView.BufferType.SPANNABLE);
                    final String id1_twoly = gambitsList.get(1).getGid();
                    String createdTime2_1 = gambitsList.get(1).getGcreatedTime();
                    final String userId2_1 = gambitsList.get(1).getGuserId();
                    String userFace2_1 = gambitsList.get(1).getGuserFace();
                    String title2_1 = gambitsList.get(1).getGtitle();
                    imageLoaderUserface.displayImage(userFace2_1, item_main_class_topics_1theme_user_head_img_ly2, optionsUserface);
                    String stringlength2_ly2 = title2_1 + " " + createdTime2_1;
                    SpannableString styledText2_ly2 = new SpannableString(stringlength2_ly2);
                    styledText2_ly2.setSpan(new TextAppearanceSpan(getActivity().getApplicationContext(), R.style.style_text2), title2_1.length() + 1, stringlength2_ly2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    item_main_class_topics_1theme_gambit_content_text_ly2.setText(styledText2_ly2, TextView.BufferType.SPANNABLE);
                    item_main_class_topics_1theme_question_user_inf_ly1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), Class_Gambit_Particulars_Activity.class);
                            intent.putExtra("gambitId", id0_twoly);
                            intent.putExtra("from", "MainFragment");
                            startActivity(intent);
                        }
                    });
                    item_main_class_topics_1theme_question_user_inf_ly2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), Class_Gambit_Particulars_Activity.class);
                            intent.putExtra("gambitId", id1_twoly);
                            intent.putExtra("from", "MainFragment");
                            startActivity(intent);
                        }
                    });
                    item_main_class_topics_1theme_user_head_img_ly1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), Members_Of_ClassInfo_Activity.class);
                            intent.putExtra("userid", userId2_0);
                            startActivity(intent);
                        }
                    });
                    item_main_class_topics_1theme_user_head_img_ly2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), Members_Of_ClassInfo_Activity.class);
                            intent.putExtra("userid", userId2_1);
                            startActivity(intent);
                        }
                    });
                    break;
                // Three topics fill all three rows.
                case 3:
                    item_main_class_topics_1theme_question_user_inf_ly1.setVisibility(View.VISIBLE);
                    item_main_class_topics_1theme_question_user_inf_ly2.setVisibility(View.VISIBLE);
                    item_main_class_topics_1theme_question_user_inf_ly3.setVisibility(View.VISIBLE);
                    final String id0_three_one = gambitsList.get(0).getGid();
                    String createdTime3_0 = gambitsList.get(0).getGcreatedTime();
                    final String userId3_0 = gambitsList.get(0).getGuserId();
                    String userFace3_0 = gambitsList.get(0).getGuserFace();
                    String title3_0 = gambitsList.get(0).getGtitle();
                    imageLoaderUserface.displayImage(userFace3_0, item_main_class_topics_1theme_user_head_img_ly1, optionsUserface);
                    String stringlength3_ly1 = title3_0 + " " + createdTime3_0;
                    SpannableString styledText3_ly1 = new SpannableString(stringlength3_ly1);
                    styledText3_ly1.setSpan(new TextAppearanceSpan(getActivity().getApplicationContext(), R.style.style_text2), title3_0.length() + 1, stringlength3_ly1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    item_main_class_topics_1theme_gambit_content_text_ly1.setText(styledText3_ly1, TextView.BufferType.SPANNABLE);

                    final String id1_three_two = gambitsList.get(1).getGid();
                    String createdTime3_1 = gambitsList.get(1).getGcreatedTime();
                    final String userId3_1 = gambitsList.get(1).getGuserId();
                    String userFace3_1 = gambitsList.get(1).getGuserFace();
                    String title3_1 = gambitsList.get(1).getGtitle();
                    imageLoaderUserface.displayImage(userFace3_1, item_main_class_topics_1theme_user_head_img_ly2, optionsUserface);
                    String stringlength3_ly2 = title3_1 + " " + createdTime3_1;
                    SpannableString styledText3_ly2 = new SpannableString(stringlength3_ly2);
                    styledText3_ly2.setSpan(new TextAppearanceSpan(getActivity().getApplicationContext(), R.style.style_text2), title3_1.length() + 1, stringlength3_ly2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    item_main_class_topics_1theme_gambit_content_text_ly2.setText(styledText3_ly2, TextView.BufferType.SPANNABLE);

                    final String id2_three_third = gambitsList.get(2).getGid();
                    String createdTime3_2 = gambitsList.get(2).getGcreatedTime();
                    final String userId3_2 = gambitsList.get(2).getGuserId();
                    String userFace3_2 = gambitsList.get(2).getGuserFace();
                    String title3_2 = gambitsList.get(2).getGtitle();
                    imageLoaderUserface.displayImage(userFace3_2, item_main_class_topics_1theme_user_head_img_ly3, optionsUserface);
                    String stringlength3_ly3 = title3_2 + " " + createdTime3_2;
                    SpannableString styledText3_ly3 = new SpannableString(stringlength3_ly3);
                    styledText3_ly3.setSpan(new TextAppearanceSpan(getActivity().getApplicationContext(), R.style.style_text2), title3_2.length() + 1, stringlength3_ly3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    item_main_class_topics_1theme_gambit_content_text_ly3.setText(styledText3_ly3, TextView.BufferType.SPANNABLE);

                    item_main_class_topics_1theme_question_user_inf_ly1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), Class_Gambit_Particulars_Activity.class);
                            intent.putExtra("gambitId", id0_three_one);
                            intent.putExtra("from", "MainFragment");
                            startActivity(intent);
                        }
                    });
                    item_main_class_topics_1theme_question_user_inf_ly2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), Class_Gambit_Particulars_Activity.class);
                            intent.putExtra("gambitId", id1_three_two);
                            intent.putExtra("from", "MainFragment");
                            startActivity(intent);
                        }
                    });
                    item_main_class_topics_1theme_question_user_inf_ly3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), Class_Gambit_Particulars_Activity.class);
                            intent.putExtra("gambitId", id2_three_third);
                            intent.putExtra("from", "MainFragment");
                            startActivity(intent);
                        }
                    });
                    item_main_class_topics_1theme_user_head_img_ly1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), Members_Of_ClassInfo_Activity.class);
                            intent.putExtra("userid", userId3_0);
                            startActivity(intent);
                        }
                    });
                    item_main_class_topics_1theme_user_head_img_ly2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), Members_Of_ClassInfo_Activity.class);
                            intent.putExtra("userid", userId3_1);
                            startActivity(intent);
                        }
                    });
                    item_main_class_topics_1theme_user_head_img_ly3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), Members_Of_ClassInfo_Activity.class);
                            intent.putExtra("userid", userId3_2);
                            startActivity(intent);
                        }
                    });
                    break;
            }
        } else { // No topics to show
            mainfragment_message_islogin.setVisibility(View.VISIBLE);
            mainfragment_classtopics_total.setVisibility(View.GONE);
            mainfragment_classtopics_layout.setVisibility(View.GONE);
            if (myclassList.size() != 0) { // In a class, but it has no topics
                mainfragment_message_islogin_text.setText(getResources().getString(R.string.string_login_class_notmessage));
                mainfragment_message_style_img.setImageDrawable(getResources().getDrawable(R.drawable.img_notopic));
                mainfragment_message_islogin_img.setText("发表话题");
            } else { // Not in any class
                mainfragment_message_islogin_text.setText(getResources().getString(R.string.string_login_notclass));
                mainfragment_message_style_img.setImageDrawable(getResources().getDrawable(R.drawable.img_noclass));
                mainfragment_message_islogin_img.setText("加入班级");
            }
        }
    }


    /**
     * Paged layout: builds one dot per topic with the first marked selected. Several topics get an
     * endless pager with a five-second auto-scroll. The theme string goes to the adapter.
     */
    private void judgeTatolQuestionLayout2(String themeString) {
        if (gambitsList.size() != 0) {
            // The dot array length follows the current topic list, so MyClassPageChangeListener's
            // indexes stay in range.
            myClassAskViewpoints = new ImageView[gambitsList.size()];
            for (int i = 0; i < myClassAskViewpoints.length; i++) {
                myClassAskViewpoints[i] = new ImageView(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, (int) getResources().getDimension(R.dimen.woying_6_dip), 0);
                lp.weight = 1;
                myClassAskViewpoints[i].setLayoutParams(lp);
                if (i == 0) {
                    myClassAskViewpoints[i].setBackgroundResource(R.drawable.topicwhite);
                } else {
                    myClassAskViewpoints[i].setBackgroundResource(R.drawable.topicblack);
                }
                viewGroup_2theme.addView(myClassAskViewpoints[i]);
            }
            // A single topic is shown without looping or auto-scroll.
            if (gambitsList.size() == 1) {
                mainfragment_classtopics_2theme_viewpager.setAdapter(new MyClassAskImagePagerAdapter(getActivity(), gambitsList, themeString).setInfiniteLoop(false));
            } else {
                mainfragment_classtopics_2theme_viewpager.setAdapter(new MyClassAskImagePagerAdapter(getActivity(), gambitsList, themeString).setInfiniteLoop(true));
                mainfragment_classtopics_2theme_viewpager.setInterval(5000);
                mainfragment_classtopics_2theme_viewpager.startAutoScroll();
                // Starts at topics times 10000, which maps to topic 0 and leaves room to swipe
                // back.
                mainfragment_classtopics_2theme_viewpager.setCurrentItem(gambitsList.size() * 10000);
                mainfragment_classtopics_2theme_viewpager.setAutoScrollDurationFactor(5.0);
            }
            // Set on every call. It replaces the previous listener.
            mainfragment_classtopics_2theme_viewpager.setOnPageChangeListener(new MyClassPageChangeListener());
        } else { // No topics to show
            mainfragment_message_islogin.setVisibility(View.VISIBLE);
            mainfragment_classtopics_total.setVisibility(View.GONE);
            mainfragment_classtopics_layout.setVisibility(View.GONE);
            if (myclassList.size() != 0) { // In a class, but it has no topics
                mainfragment_message_islogin_text.setText(getResources().getString(R.string.string_login_class_notmessage));
                mainfragment_message_style_img.setImageDrawable(getResources().getDrawable(R.drawable.img_notopic));
                mainfragment_message_islogin_img.setText("发表话题");
            } else { // Not in any class
                mainfragment_message_islogin_text.setText(getResources().getString(R.string.string_login_notclass));
                mainfragment_message_style_img.setImageDrawable(getResources().getDrawable(R.drawable.img_noclass));
                mainfragment_message_islogin_img.setText("加入班级");
            }
        }
    }


	/**
	 *图库分析
	 * @param imgData  图片数据
	 * @param typeMode 类型 1 为第一个课题  2为第二个  3为第三个    
	 */
	private void imgAnalysis(ArrayList<String> imgData, int typeMode) {
		// Shows image 0 in small slot 1 and hides the large view. Then imgAnalysisNumber fills the
		// middle slots and the switch below fills the last one. For 4 images, slot 1 gets index 0,
		// slots 2 and 3 get indexes 1 and 2, and slot 4 gets index 3.
		if(typeMode==1){
			topics1_img1_max.setVisibility(View.GONE);
			item_main_class_topics1_img1.setVisibility(View.VISIBLE);
			imageLoaderImgList.displayImage(imgData.get(0),item_main_class_topics1_img1,optionsImgList);
		}else if(typeMode==2){
			topics2_img1_max.setVisibility(View.GONE);
			item_main_class_topics2_img1.setVisibility(View.VISIBLE);
			imageLoaderImgList.displayImage(imgData.get(0),item_main_class_topics2_img1,optionsImgList);
		}else if(typeMode==3){
			topics3_img1_max.setVisibility(View.GONE);
			item_main_class_topics3_img1.setVisibility(View.VISIBLE);
			imageLoaderImgList.displayImage(imgData.get(0),item_main_class_topics3_img1,optionsImgList);
		}
		// Each case fills only the slot for the final image. The earlier slots come from
		// imgAnalysisNumber.
		switch (imgData.size()) {
		case 2:
			// Two images: imgAnalysisNumber fills slot 2, which is also the last.
			imgAnalysisNumber(imgData, typeMode);
			break;
		case 3:
			imgAnalysisNumber(imgData, typeMode);
			if(typeMode==1){
				item_main_class_topics1_img3.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(2),item_main_class_topics1_img3,optionsImgList);
			}else if(typeMode==2){
				item_main_class_topics2_img3.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(2),item_main_class_topics2_img3,optionsImgList);
			}else if(typeMode==3){
				item_main_class_topics3_img3.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(2),item_main_class_topics3_img3,optionsImgList);
			}
			break;
		case 4:
			imgAnalysisNumber(imgData, typeMode);
			if(typeMode==1){
				item_main_class_topics1_img4.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(3),item_main_class_topics1_img4,optionsImgList);
			}else if(typeMode==2){
				item_main_class_topics2_img4.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(3),item_main_class_topics2_img4,optionsImgList);
			}else if(typeMode==3){
				item_main_class_topics3_img4.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(3),item_main_class_topics3_img4,optionsImgList);
			}
			break;
		case 5:
			imgAnalysisNumber(imgData, typeMode);
			if(typeMode==1){
				item_main_class_topics1_img5.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(4),item_main_class_topics1_img5,optionsImgList);
			}else if(typeMode==2){
				item_main_class_topics2_img5.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(4),item_main_class_topics2_img5,optionsImgList);
			}else if(typeMode==3){
				item_main_class_topics3_img5.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(4),item_main_class_topics3_img5,optionsImgList);
			}
			break;
		case 6:
			imgAnalysisNumber(imgData, typeMode);
			if(typeMode==1){
				item_main_class_topics1_img6.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(5),item_main_class_topics1_img6,optionsImgList);
			}else if(typeMode==2){
				item_main_class_topics2_img6.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(5),item_main_class_topics2_img6,optionsImgList);
			}else if(typeMode==3){
				item_main_class_topics3_img6.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(5),item_main_class_topics3_img6,optionsImgList);
			}
			break;
		case 7:
			imgAnalysisNumber(imgData, typeMode);
			if(typeMode==1){
				item_main_class_topics1_img7.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(6),item_main_class_topics1_img7,optionsImgList);
			}else if(typeMode==2){
				item_main_class_topics2_img7.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(6),item_main_class_topics2_img7,optionsImgList);
			}else if(typeMode==3){
				item_main_class_topics3_img7.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(6),item_main_class_topics3_img7,optionsImgList);
			}
			break;
		case 8:
			imgAnalysisNumber(imgData, typeMode);
			if(typeMode==1){
				item_main_class_topics1_img8.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(7),item_main_class_topics1_img8,optionsImgList);
			}else if(typeMode==2){
				item_main_class_topics2_img8.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(7),item_main_class_topics2_img8,optionsImgList);
			}else if(typeMode==3){
				item_main_class_topics3_img8.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(7),item_main_class_topics3_img8,optionsImgList);
			}
			break;
		case 9:
			imgAnalysisNumber(imgData, typeMode);
			if(typeMode==1){
				item_main_class_topics1_img9.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(8),item_main_class_topics1_img9,optionsImgList);
			}else if(typeMode==2){
				item_main_class_topics2_img9.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(8),item_main_class_topics2_img9,optionsImgList);
			}else if(typeMode==3){
				item_main_class_topics3_img9.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(8),item_main_class_topics3_img9,optionsImgList);
			}
			break;
		default:
			break;
		}
	}


	
	//图片大图显示
	private void imgBigShowListenerOne(final ArrayList<String> imgData) {
		// Gives each small slot of card 1 a listener that opens the pager at that slot's index.
		// Slot k opens index k−1, and slots hidden by hiddenImgView cannot be tapped.
		item_main_class_topics1_img1
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 0);
				startActivity(intent);
			}
		});
		item_main_class_topics1_img2
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 1);
				startActivity(intent);
			}
		});
		item_main_class_topics1_img3
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 2);
				startActivity(intent);
			}
		});
		item_main_class_topics1_img4
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 3);
				startActivity(intent);
			}
		});
		item_main_class_topics1_img5
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 4);
				startActivity(intent);
			}
		});
		item_main_class_topics1_img6
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 5);
				startActivity(intent);
			}
		});
		item_main_class_topics1_img7
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 6);
				startActivity(intent);
			}
		});
		item_main_class_topics1_img8
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 7);
				startActivity(intent);
			}
		});
		item_main_class_topics1_img9
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 8);
				startActivity(intent);
			}
		});

	}

	/**
	 * The same as imgBigShowListenerOne for card 2's slots.
	 */
	private void imgBigShowListenerTwo(final ArrayList<String> imgData) {
		item_main_class_topics2_img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 0);
				startActivity(intent);
			}
		});
		item_main_class_topics2_img2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 1);
				startActivity(intent);
			}
		});
		item_main_class_topics2_img3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 2);
				startActivity(intent);
			}
		});
		item_main_class_topics2_img4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 3);
				startActivity(intent);
			}
		});
		item_main_class_topics2_img5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 4);
				startActivity(intent);
			}
		});
		item_main_class_topics2_img6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 5);
				startActivity(intent);
			}
		});
		item_main_class_topics2_img7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 6);
				startActivity(intent);
			}
		});
		item_main_class_topics2_img8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 7);
				startActivity(intent);
			}
		});
		item_main_class_topics2_img9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 8);
				startActivity(intent);
			}
		});
	}

	/**
	 * The same as imgBigShowListenerOne for card 3's slots.
	 */
	private void imgBigShowListenerThree(final ArrayList<String> imgData) {
		item_main_class_topics3_img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 0);
				startActivity(intent);
			}
		});
		item_main_class_topics3_img2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 1);
				startActivity(intent);
			}
		});
		item_main_class_topics3_img3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 2);
				startActivity(intent);
			}
		});
		item_main_class_topics3_img4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 3);
				startActivity(intent);
			}
		});
		item_main_class_topics3_img5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 4);
				startActivity(intent);
			}
		});
		item_main_class_topics3_img6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 5);
				startActivity(intent);
			}
		});
		item_main_class_topics3_img7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 6);
				startActivity(intent);
			}
		});
		item_main_class_topics3_img8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 7);
				startActivity(intent);
			}
		});
		item_main_class_topics3_img9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				intent.putStringArrayListExtra("imgurl", imgData);
				intent.putExtra("index", 8);
				startActivity(intent);
			}
		});
	}


	/**
	 * 根据图片的数量，决定显示图片的layout<br/>
	 * 
	 * @Title: imgAnalysisNumber
	 * @param imgData
	 *            图片地址列表
	 * @param typeMode
	 *            layout类型 1、2、3
	 */
	private void imgAnalysisNumber(ArrayList<String> imgData, int typeMode) {
		// Fills slots 2 through n−1 for n images. One image needs nothing here, and two images
		// fill slot 2. For example, 5 images fill slots 2 to 4 from indexes 1 to 3.
		switch (imgData.size()) {
		case 1:
			break;
		case 2:
			if (typeMode == 1) {
				item_main_class_topics1_img2.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(1), item_main_class_topics1_img2, optionsImgList);
			} else if (typeMode == 2) {
				item_main_class_topics2_img2.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(1), item_main_class_topics2_img2, optionsImgList);
			} else if (typeMode == 3) { // typeMode == 3
				item_main_class_topics3_img2.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(1), item_main_class_topics3_img2, optionsImgList);
			}
			break;
		case 3:
			if (typeMode == 1) {
				item_main_class_topics1_img2.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(1), item_main_class_topics1_img2, optionsImgList);
			} else if (typeMode == 2) {
				item_main_class_topics2_img2.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(1), item_main_class_topics2_img2, optionsImgList);
			} else if (typeMode == 3) { // typeMode == 3
				item_main_class_topics3_img2.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(1), item_main_class_topics3_img2, optionsImgList);
			}
			break;
		case 4:
			if (typeMode == 1) {
				item_main_class_topics1_img2.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(1), item_main_class_topics1_img2, optionsImgList);
				item_main_class_topics1_img3.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(2), item_main_class_topics1_img3, optionsImgList);
			} else if (typeMode == 2) {
				item_main_class_topics2_img2.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(1), item_main_class_topics2_img2, optionsImgList);
				item_main_class_topics2_img3.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(2), item_main_class_topics2_img3, optionsImgList);
			} else if (typeMode == 3) { // typeMode == 3
				item_main_class_topics3_img2.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(1), item_main_class_topics3_img2, optionsImgList);
				item_main_class_topics3_img3.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(2), item_main_class_topics3_img3, optionsImgList);
			}
			break;
		case 5:
			if (typeMode == 1) {
				item_main_class_topics1_img2.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(1), item_main_class_topics1_img2, optionsImgList);
				item_main_class_topics1_img3.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(2), item_main_class_topics1_img3, optionsImgList);
				item_main_class_topics1_img4.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(3), item_main_class_topics1_img4, optionsImgList);
			} else if (typeMode == 2) {
				item_main_class_topics2_img2.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(1), item_main_class_topics2_img2, optionsImgList);
				item_main_class_topics2_img3.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(2), item_main_class_topics2_img3, optionsImgList);
				item_main_class_topics2_img4.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(3), item_main_class_topics2_img4, optionsImgList);
			} else if (typeMode == 3) {
				item_main_class_topics3_img2.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(1), item_main_class_topics3_img2, optionsImgList);
				item_main_class_topics3_img3.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(2), item_main_class_topics3_img3, optionsImgList);
				item_main_class_topics3_img4.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(3), item_main_class_topics3_img4, optionsImgList);
			}
			break;
		case 6:
			if (typeMode == 1) {
				item_main_class_topics1_img2.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(1), item_main_class_topics1_img2, optionsImgList);
				item_main_class_topics1_img3.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(2), item_main_class_topics1_img3, optionsImgList);
				item_main_class_topics1_img4.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(3), item_main_class_topics1_img4, optionsImgList);
				item_main_class_topics1_img5.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(4), item_main_class_topics1_img5, optionsImgList);
			} else if (typeMode == 2) {
				item_main_class_topics2_img2.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(1), item_main_class_topics2_img2, optionsImgList);
				item_main_class_topics2_img3.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(2), item_main_class_topics2_img3, optionsImgList);
				item_main_class_topics2_img4.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(3), item_main_class_topics2_img4, optionsImgList);
				item_main_class_topics2_img5.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(4), item_main_class_topics2_img5, optionsImgList);
			} else if (typeMode == 3) {
				item_main_class_topics3_img2.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(1), item_main_class_topics3_img2, optionsImgList);
				item_main_class_topics3_img3.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(2), item_main_class_topics3_img3, optionsImgList);
				item_main_class_topics3_img4.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(3), item_main_class_topics3_img4, optionsImgList);
				item_main_class_topics3_img5.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(4), item_main_class_topics3_img5, optionsImgList);
			}
			break;
		case 7:
			if (typeMode == 1) {
				item_main_class_topics1_img2.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(1), item_main_class_topics1_img2, optionsImgList);
				item_main_class_topics1_img3.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(2), item_main_class_topics1_img3, optionsImgList);
				item_main_class_topics1_img4.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(3), item_main_class_topics1_img4, optionsImgList);
				item_main_class_topics1_img5.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(4), item_main_class_topics1_img5, optionsImgList);
				item_main_class_topics1_img6.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(5), item_main_class_topics1_img6, optionsImgList);
			} else if (typeMode == 2) {
				item_main_class_topics2_img2.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(1), item_main_class_topics2_img2, optionsImgList);
				item_main_class_topics2_img3.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(2), item_main_class_topics2_img3, optionsImgList);
				item_main_class_topics2_img4.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(3), item_main_class_topics2_img4, optionsImgList);
				item_main_class_topics2_img5.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(4), item_main_class_topics2_img5, optionsImgList);
				item_main_class_topics2_img6.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(5), item_main_class_topics2_img6, optionsImgList);
			} else if (typeMode == 3) {
				item_main_class_topics3_img2.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(1), item_main_class_topics3_img2, optionsImgList);
				item_main_class_topics3_img3.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(2), item_main_class_topics3_img3, optionsImgList);
				item_main_class_topics3_img4.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(3), item_main_class_topics3_img4, optionsImgList);
				item_main_class_topics3_img5.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(4), item_main_class_topics3_img5, optionsImgList);
				item_main_class_topics3_img6.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(5), item_main_class_topics3_img6, optionsImgList);
			}
			break;
		case 8:
			if (typeMode == 1) {
				item_main_class_topics1_img2.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(1), item_main_class_topics1_img2, optionsImgList);
				item_main_class_topics1_img3.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(2), item_main_class_topics1_img3, optionsImgList);
				item_main_class_topics1_img4.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(3), item_main_class_topics1_img4, optionsImgList);
				item_main_class_topics1_img5.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(4), item_main_class_topics1_img5, optionsImgList);
				item_main_class_topics1_img6.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(5), item_main_class_topics1_img6, optionsImgList);
				item_main_class_topics1_img7.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(6), item_main_class_topics1_img7, optionsImgList);
			} else if (typeMode == 2) {
				item_main_class_topics2_img2.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(1), item_main_class_topics2_img2, optionsImgList);
				item_main_class_topics2_img3.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(2), item_main_class_topics2_img3, optionsImgList);
				item_main_class_topics2_img4.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(3), item_main_class_topics2_img4, optionsImgList);
				item_main_class_topics2_img5.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(4), item_main_class_topics2_img5, optionsImgList);
				item_main_class_topics2_img6.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(5), item_main_class_topics2_img6, optionsImgList);
				item_main_class_topics2_img7.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(6), item_main_class_topics2_img7, optionsImgList);
			} else if (typeMode == 3) {
				item_main_class_topics3_img2.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(1), item_main_class_topics3_img2, optionsImgList);
				item_main_class_topics3_img3.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(2), item_main_class_topics3_img3, optionsImgList);
				item_main_class_topics3_img4.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(3), item_main_class_topics3_img4, optionsImgList);
				item_main_class_topics3_img5.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(4), item_main_class_topics3_img5, optionsImgList);
				item_main_class_topics3_img6.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(5), item_main_class_topics3_img6, optionsImgList);
				item_main_class_topics3_img7.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(6), item_main_class_topics3_img7, optionsImgList);
			}
			break;
		case 9:
			if (typeMode == 1) {
				item_main_class_topics1_img2.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(1), item_main_class_topics1_img2, optionsImgList);
				item_main_class_topics1_img3.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(2), item_main_class_topics1_img3, optionsImgList);
				item_main_class_topics1_img4.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(3), item_main_class_topics1_img4, optionsImgList);
				item_main_class_topics1_img5.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(4), item_main_class_topics1_img5, optionsImgList);
				item_main_class_topics1_img6.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(5), item_main_class_topics1_img6, optionsImgList);
				item_main_class_topics1_img7.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(6), item_main_class_topics1_img7, optionsImgList);
				item_main_class_topics1_img8.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(7), item_main_class_topics1_img8, optionsImgList);
			} else if (typeMode == 2) {
				item_main_class_topics2_img2.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(1), item_main_class_topics2_img2, optionsImgList);
				item_main_class_topics2_img3.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(2), item_main_class_topics2_img3, optionsImgList);
				item_main_class_topics2_img4.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(3), item_main_class_topics2_img4, optionsImgList);
				item_main_class_topics2_img5.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(4), item_main_class_topics2_img5, optionsImgList);
				item_main_class_topics2_img6.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(5), item_main_class_topics2_img6, optionsImgList);
				item_main_class_topics2_img7.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(6), item_main_class_topics2_img7, optionsImgList);
				item_main_class_topics2_img8.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(7), item_main_class_topics2_img8, optionsImgList);
			} else if (typeMode == 3) {
				item_main_class_topics3_img2.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(1), item_main_class_topics3_img2, optionsImgList);
				item_main_class_topics3_img3.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(2), item_main_class_topics3_img3, optionsImgList);
				item_main_class_topics3_img4.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(3), item_main_class_topics3_img4, optionsImgList);
				item_main_class_topics3_img5.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(4), item_main_class_topics3_img5, optionsImgList);
				item_main_class_topics3_img6.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(5), item_main_class_topics3_img6, optionsImgList);
				item_main_class_topics3_img7.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(6), item_main_class_topics3_img7, optionsImgList);
				item_main_class_topics3_img8.setVisibility(View.VISIBLE);
				imageLoaderImgList.displayImage(imgData.get(7), item_main_class_topics3_img8, optionsImgList);
			}
			break;
		default:
			break;
		}
	}


	/**
	 * 根据时间长短，判断layout大小<br/>
	 * 
	 * @Title: mensureLayoutParam
	 * @param item_main_class_topics_layout
	 *            需要设置layoutParam的layout
	 * @param audioDurationLongString
	 *            音频的时间数。秒
	 */
	private void mensureLayoutParam(RelativeLayout item_main_class_topics_layout, String audioDurationLongString) {
		// Sizes the voice bubble from the clip length in whole seconds. Up to 10 gives
		// woying_80_dip, 11 to 30 gives 120, 31 to 50 gives 140, and 51 to 60 gives 150, all 30
		// high. Longer clips keep the layout's existing size.
		ViewGroup.LayoutParams layoutParams = item_main_class_topics_layout.getLayoutParams();
		// The length text must be numeric, since Integer.parseInt throws on anything else.
		String audioDurationLong = videoLength(audioDurationLongString);
		if (Integer.parseInt(audioDurationLong) <= 10) {
			layoutParams.width = (int) getResources().getDimension(R.dimen.woying_80_dip);
			layoutParams.height = (int) getResources().getDimension(R.dimen.woying_30_dip);
		} else if (Integer.parseInt(audioDurationLong) > 10 && Integer.parseInt(audioDurationLong) <= 30) {
			layoutParams.width = (int) getResources().getDimension(R.dimen.woying_120_dip);
			layoutParams.height = (int) getResources().getDimension(R.dimen.woying_30_dip);
		} else if (Integer.parseInt(audioDurationLong) > 30 && Integer.parseInt(audioDurationLong) <= 50) {
			layoutParams.width = (int) getResources().getDimension(R.dimen.woying_140_dip);
			layoutParams.height = (int) getResources().getDimension(R.dimen.woying_30_dip);
		} else if (Integer.parseInt(audioDurationLong) > 50 && Integer.parseInt(audioDurationLong) <= 60) {
			layoutParams.width = (int) getResources().getDimension(R.dimen.woying_150_dip);
			layoutParams.height = (int) getResources().getDimension(R.dimen.woying_30_dip);
		}
		item_main_class_topics_layout.setLayoutParams(layoutParams);
	}


	/**
	 * 
	 * @Title: videoLength
	 * @Description: 转换时间的长短<br/>
	 *               如果audioDurationLongString大于等于10 那么返回前2位字符 如果小于10 那么返回前1位字符
	 */
	private String videoLength(String audioDurationLongString) {
		// Keeps two leading characters for durations of at least 10 and one otherwise. "23.5"
		// gives "23" and "7.2" gives "7". Float.valueOf throws on non-numeric text.
		String audioDurationLong = null;
		if (Float.valueOf(audioDurationLongString) >= 10) {
			audioDurationLong = audioDurationLongString.substring(0, 2);
		} else {
			audioDurationLong = audioDurationLongString.substring(0, 1);
		}
		return audioDurationLong;
	}


	/**
	 * 
	 * @Title: playMusic<br/>
	 * @Description: 设置播放的music的地址 设置完播放地址后会自动播放音乐<br/>
	 *               并且为音乐播放控件设置了一些播放监听器
	 * @param video_img
	 *            设置播放暂停的控件<br/>
	 *            直接通过api播放背景图片的动画实现
	 * @param name
	 *            音频的地址
	 * @param progresssbar
	 *            准备完成或出错时隐藏的进度条
	 */
	private void playMusic(final ImageView video_img, String name, final ProgressBar progresssbar) {
		// Loads and starts a clip on the shared player and sets the listeners that update the icon
		// and spinner. Only one clip can play at a time, so a new call takes the player from any
		// other card.
		try {
			// Stop is called only on a playing player. reset then works from any state and returns
			// it to idle, which setDataSource requires.
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(name);
			// prepareAsync returns at once. The listeners set right after it are in place before
			// any callback arrives, because the callbacks are delivered later through the main
			// thread's message loop.
			mMediaPlayer.prepareAsync();
			// The buffering listener does nothing.
			mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
				}
			});
			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Prepared: the spinner is hidden, playback starts and the icon turns into the
					// animation.
					progresssbar.setVisibility(ProgressBar.GONE);
					mMediaPlayer.start();
					video_img.setImageResource(R.drawable.play_voice);
					// The cast requires play_voice to be an animation drawable. The shared field
					// now points at this icon's animation, so later isRunning checks follow the
					// newest clip.
					animationDrawable = (AnimationDrawable) video_img.getDrawable();
					animationDrawable.start();

				}
			});
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// 当音乐播放完时，自动停止
					stopMusic();
					// On completion the icon's animation is stopped and it returns to the static
					// image.
					animationDrawable = (AnimationDrawable) video_img.getDrawable();
					animationDrawable.stop();
					video_img.setImageResource(R.drawable.play_voice_false);
				}
			});
			// Returning true marks the error as handled, so MediaPlayer does not also call the
			// OnCompletionListener, whose cast of the icon would fail once the icon is reset here.
			// The error can come before onPrepared set the animated icon, so the animation stopped
			// is the shared one rather than the icon's drawable.
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					progresssbar.setVisibility(ProgressBar.GONE);
					animationDrawable.stop();
					video_img.setImageResource(R.drawable.play_voice_false);
					Toast.makeText(getActivity(), "播放音频失败，网络不好或音频已经不存在。", Toast.LENGTH_LONG).show();
					return true;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			progresssbar.setVisibility(ProgressBar.GONE);
			Toast.makeText(getActivity(), "播放音频失败，网络不好或音频已经不存在。", Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * 
	 * @Title: stopMusic
	 * @Description: 停止音频的播放
	 */
	private void stopMusic() {
		// Only a playing player is stopped. playMusic resets it before the next clip, so the
		// stopped state does no harm.
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
		}
	}


	/**
	 * Reports the page's resume to StatService before the base call.
	 */
	@Override
	public void onResume() {
		StatService.onResume(this);
		super.onResume();
	}


	/**
	 * Reports the page's pause to StatService before the base call.
	 */
	@Override
	public void onPause() {
		StatService.onPause(this);
		super.onPause();
	}


	/**
	 * Request 4 with result 4, from the poster detail screen, reloads everything. The branch for
	 * request 1 with result 2 does nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == 2) {

		} else if (requestCode == 4 && resultCode == 4) {
			// The same teardown as the refresh broadcast: hide the list, clear both dot rows and
			// mark the view as prepared.
			my_listview.setVisibility(View.GONE);
			viewGroup.removeAllViews();
			viewGroup_2theme.removeAllViews();
			isPrepared = true;
			// A pull refresh in progress makes this reload unnecessary, so it is skipped.
			if (!onRefreshIng) {
				if (Constants.API_LEVEL_11) {
					new ConfigurationTask("0").executeOnExecutor(Constants.exec);
				} else {
					new ConfigurationTask("0").execute();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Loads the page content on a worker thread into its own lists. Only onPostExecute swaps them
	 * into the fields, so the adapters never see half-parsed data. type "1" marks a pull refresh.
	 */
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

		/**
		 * The type comes from ConfigurationTask. "1" makes onPostExecute end the pull-refresh
		 * animation.
		 */
		public BoutiqueCourseTask(String type) {
			this.type = type;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean flag;
			// This task has no onProgressUpdate override, so the progress value has no visible
			// effect.
			publishProgress(1);
			try {
				CCM_File_down_up ccm = new CCM_File_down_up();
				// The query carries device id, user id and the two OAuth token values from
				// PublicUtils.
				String url = "https://school.example/Mobile/Index/getIndexAction?deviceId="
						+ pu.getImeiNum() + "&useRule=1&bannerImgWidth=800&type=1&mid=" + pu.getUid()+"&oauth_token="+pu.getOauth_token()+"&oauth_token_secret="+pu.getOauth_token_secret();
				// Fetches the response body on this worker thread. An empty result counts as
				// failure.
				String jsonStrDes = ccm.read_Json_NoThread(url);
				if (!TextUtils.isEmpty(jsonStrDes)) {
					// The body is decoded before it is parsed as JSON.
					String jsonStr = Decrypt_Utils.decode("YOUR_DECRYPT_KEY", jsonStrDes);
					JSONObject jsonO = new JSONObject(jsonStr);
					// Success requires code "1000" and a "data" object. Any other code fails the
					// load without touching the lists.
					if (jsonO.getString("code").equals("1000") && jsonO.has("data")) {
						// The cache is written before parsing, so a response that later fails to
						// parse is still cached and read on the next start.
						mCache.put("main_cache", jsonO.getJSONObject("data"));
						// Fills only this task's lists. The fields are untouched until
						// onPostExecute.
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
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Skips all UI work when the fragment has been detached while loading.
			if (MainFragment.this.getActivity() != null) {
				jiazai_layout.setVisibility(View.GONE);
				// The pull-refresh guard is cleared whether or not the load worked.
				onRefreshIng = false;
				if (result) {
					// Clears the old dots and hides all topic media before the swap. moduleJudge
					// then rebuilds both from the new lists.
					viewGroup.removeAllViews();
					viewGroup_2theme.removeAllViews();
					hiddenImgView();
					// The fields now point at this task's lists. Adapters that read the fields at
					// call time see the new data at once.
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
					// The list is hidden when both boutique and carousel are empty, even if other
					// sections have content.
					if (arrayList_boutique.size() == 0 && arraylist_carousel.size() == 0) {
						my_listview.setVisibility(View.GONE);
					} else {
						my_listview.setVisibility(View.VISIBLE);
						moduleJudge();
						courseAdapter.notifyDataSetChanged();
					}
				} else {
					// On failure the failure panel and network-settings row appear. The old lists
					// stay in the fields.
					load_fail_layout.setVisibility(View.VISIBLE);
					load_fail_view.setVisibility(View.GONE);
					network_set_layout.setVisibility(View.VISIBLE);
				}
				// Only a pull refresh needs its header animation stopped.
				if (type.equals("1")) {
					my_listview.stopRefresh();
				}
			}
		}
	}


	/**
	 * One recommended course per row. It reads arrayList_boutique at call time and looks views up
	 * again on each call, recycled or not.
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

			// A recycled row keeps its layout. Every field and the click listener are set again
			// below.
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
			final String tree_name = hashMap.get("title");

			course_name_text.setText(title);

			// PublicUtils.IsEmpty decides free versus priced. Free shows "免费" in green, and a
			// price shows "¥ " plus the amount in red.
			if (PublicUtils.IsEmpty(price)) {
				study_money.setText("免费");
				study_money.setTextColor(getResources().getColor(R.color.font_green));
			} else {
				study_money.setText("¥ " + price);
				study_money.setTextColor(getResources().getColor(R.color.font_red));
			}
			study_time.setText(lessonNum + " 课时");
			imageLoader.displayImage(pic, course_img, ImageLoaderOptions.courseOptions);
			// The listener captures this position's values, replacing the one from the row's
			// previous use.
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

		/**
		 * Two courses per row, so the row count is the size divided by two, rounded up. For
		 * example, 5 courses give 3 rows.
		 */
		@Override
		public int getCount() {
			return (arrayList_boutique.size() % 2 == 0 ? arrayList_boutique.size() / 2
					: arrayList_boutique.size() / 2 + 1);
		}

		@Override
		public Object getItem(int position) {
			// A row's item is its left course, at index position × 2.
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

			// The left cell always exists, because position × 2 is below the size for every
			// counted row.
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

				// The right cell reads index position × 2 + 1, for example 3 on row 1.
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
	 * Stops the shared clip if its animation is running. It then resets every card's icon and
	 * hides every spinner, so no card looks active after leaving the page or refreshing.
	 */
	private void stopAnimotionMusic() {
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


	/**
	 * Pull-down refresh: stops any clip and marks the refresh as running. After two seconds it
	 * starts the config and content chain with type "1".
	 */
	@Override
	public void onRefresh() {
		stopAnimotionMusic();
		// Set before the delayed load so that a result-triggered reload started in the meantime is
		// skipped; cleared again when the load ends, failed or not.
		onRefreshIng = true;
		// The 2000 ms delay runs on RefreshHandler's looper, so the tasks are started from the
		// main thread.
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
	 * Static, so other screens can hide the notice banner. It acts on the view stored by the
	 * newest initView.
	 */
	public static void hideNotification(){
		mainfragment_notification_warn.setVisibility(View.GONE);
	}


	/**
	 * One large-image row per recommended course, used for "VERTICAL_BIG_IMAGE_STYLE".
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
			// Titles longer than twenty characters are cut. A 25-character title shows its first
			// 20 followed by "...".
			if (title.length() > 20) {
				boutique_course_name.setText(title.substring(0, 20) + "...");
			} else {
				boutique_course_name.setText(title);
			}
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
	 * Stops banner auto-scroll, releases the player and removes the receiver registered in
	 * onCreateView. After release the player cannot be used again.
	 */
	@Override
	public void onDestroy() {
		if (viewpa != null) {
			viewpa.stopAutoScroll();
		}
		mMediaPlayer.release();
		// The receiver was registered on getActivity(), so it is removed from the same activity.
		if (myBroadcast != null) {
			getActivity().unregisterReceiver(myBroadcast);
		}
		super.onDestroy();
	}


	/* 配置表处理 */
	private class ConfigurationTask extends AsyncTask<String, Integer, Boolean> {

		/**
		 * Every flag and theme starts as "". When a section is missing from the response, "" is
		 * saved for it, and each Judge method gives the empty value its own meaning.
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

		/**
		 * "0" for a load that is not a pull refresh, and "1" for pull refresh. It is passed on to
		 * BoutiqueCourseTask.
		 */
		private String type = "";

		public ConfigurationTask(String type) {
			super();
			this.type = type;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// Stays false unless the response parses with code "1000".
			boolean flag = false;

			// Publishes progress only when the loading panel should show. onProgressUpdate also
			// requires type "0".
			if (isShowLoading)
				publishProgress(1);

			try {

				// The config request sends only the device id and type 1.
				String jsonStrDes = new CCM_File_down_up().read_Json_NoThread(
						"https://school.example"
						+ "/Mobile/Index/getMobileConfigAction?"
						+ "deviceId=" + pu.getImeiNum() + "&type=1");
				if (!TextUtils.isEmpty(jsonStrDes)) {
					// Decoded in the same way as the content response before JSON parsing.
					String jsonStr = Decrypt_Utils.decode(
							"YOUR_KEY", jsonStrDes);
					JSONObject jsonO = new JSONObject(jsonStr);
					String code = jsonO.getString("code");
					if (code.equals("1000") && jsonO.has("data")) {
						String jsonDec = jsonO.getString("data");
						// "data" is read as a string and parsed again as an object that holds one
						// entry per section.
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
						flag = true;
					} else
						flag = false;
				} else
					flag = false;
			} catch (Exception e) {
				flag = false;
				e.printStackTrace();
			}

			return flag;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			// Value 1 is the only value published. It shows the loading panel for type "0" loads.
			if (values[0] == 1) {
				if (type.equals("0")) {
					jiazai_layout.setVisibility(View.VISIBLE);
				}
			}

			super.onProgressUpdate(values);
		}

		/**
		 * On success all eighteen values are saved, including "" for absent sections. On failure
		 * PublicUtils keeps the earlier ones. The content task then runs either way.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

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
				// Set whether or not the config load worked.
				mHasLoadedOnce = true;
				// The content load follows every config load, keeping the same type, so a pull
				// refresh ends with stopRefresh.
				if (Constants.API_LEVEL_11) {
					new BoutiqueCourseTask(type).executeOnExecutor(
							Constants.exec);
				} else {
					new BoutiqueCourseTask(type).execute();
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

			// Logos use optionsClass, so they are drawn rounded with radius 100.
			imageLoader.displayImage(pic, my_class_image, optionsClass);

			// Names longer than four characters are cut to four plus "...". A six-character name
			// shows its first four.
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

			// The live title is trimmed before display.
			livelesson_title.setText(liveTitle.trim());
			// The status image is hidden first because recycled views may still show it from an
			// earlier item; each branch below turns it back on when needed. So is another item's
			// click listener: only the clickable statuses set one again.
			livelesson_img.setVisibility(View.GONE);
			convertView.setOnClickListener(null);

			// Both status fields must be non-empty, otherwise the row shows no label at all.
			if (!TextUtils.isEmpty(liveStatus)
					&& !TextUtils.isEmpty(aboutBegin)) {
				// aboutBegin "1" takes priority over liveStatus. The row shows the about-to-start
				// label in lan_new and opens the player with isLive false.
				if (TextUtils.equals(aboutBegin, "1")) {
					livelesson_img.setVisibility(View.VISIBLE);
					livelesson_type.setVisibility(View.VISIBLE);
					// The status image's background must be a GradientDrawable, so its colour can
					// be changed per row.
					GradientDrawable myGrad = (GradientDrawable) livelesson_img
							.getBackground();
					myGrad.setColor(getActivity().getResources().getColor(
							R.color.lan_new));
					livelesson_type.setTextColor(getActivity().getResources()
							.getColor(R.color.lan_new));
					livelesson_type.setText("即将开始");

					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// A logged-in user goes straight to the live player. A logged-out user
							// goes to login with the same extras plus from
							// "mainLiveLessonActivity".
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
					// When aboutBegin is not "1", liveStatus must be an integer. Integer.parseInt
					// throws on anything else.
					livelesson_type.setVisibility(View.VISIBLE);
					GradientDrawable myGrad = (GradientDrawable) livelesson_img
							.getBackground();
					livelesson_type.setTextColor(getActivity().getResources()
							.getColor(R.color.textcolor));
					switch (Integer.parseInt(liveStatus.trim())) {
					// 0 shows the not-started label in hei_a1 and is not clickable.
					case 0:
						livelesson_type.setTextColor(getResources().getColor(
								R.color.hei_a1));
						livelesson_type.setText("未开始");
						break;
					// 1 shows the live label in hong_new with the status image. It is the only
					// clickable status, and it sends isLive true and the stream URL.
					case 1:
						livelesson_img.setVisibility(View.VISIBLE);
						myGrad.setColor(getActivity().getResources().getColor(
								R.color.hong_new));
						livelesson_type.setTextColor(getActivity()
								.getResources().getColor(R.color.hong_new));
						livelesson_type.setText("正在直播");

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
					// 2, 3 and 4 show the ended, closed and temporarily closed labels in hei_a1,
					// without a click target.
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
				// Missing status data hides both the image and the label.
				livelesson_img.setVisibility(View.GONE);
				livelesson_type.setVisibility(View.GONE);
			}

			return convertView;
		}

	}


	/**
	 * Text chips for the "TEXT_STYLE" department theme. Each chip's background cycles with its
	 * position.
	 */
	class SchoolHorizontalFirstAdapter extends BaseAdapter {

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
						R.layout.item_main_school_horizontal1, null);
			}

			LinearLayout school_recommend2_ly = (LinearLayout) convertView
					.findViewById(R.id.school_recommend2_ly);

			TextView school_recommend2_name = (TextView) convertView
					.findViewById(R.id.school_recommend2_name);
			school_recommend2_name.setText(arraylist_shool.get(position).get(
					"name"));

			// Positions 0, 3 and 6 get the first background, 1, 4 and 7 the second, and the rest
			// the third.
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


	/**
	 * Department icon and name for themes other than the two named ones.
	 */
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
			// Icons use optionsClass, so they are rounded with radius 100 and show default_class
			// when missing.
			imageLoader.displayImage(hashMap.get("iconUrl"),
					school_recommend3_image, optionsClass);
			school_recommend3_name.setText(hashMap.get("name"));

			return convertView;
		}

	}


	/**
	 * Department icon and name using the third item layout, for "IMAGE_TEXT_HORIZONTAL_STYLE".
	 */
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
		/**
		 * "transverse", "one" or "two", set by commonLessonJudge. It picks the item layout and
		 * whether rows set their own click listeners.
		 */
		private String typeString;
		/**
		 * Holds the list passed at construction. commonLessonJudge passes the current field value
		 * each time it builds the adapter.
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
			// All values are read before the layout branch. title, schoolName and price must be
			// present for the branch that uses them.
			HashMap<String, String> hashMap = commonLessonList.get(position);
			String schoolName = hashMap.get("schoolName");
			String title = hashMap.get("title");
			
			String subtitle = hashMap.get("subtitle");
			
			String studyNum = hashMap.get("studyNum");
			String lessonNum = hashMap.get("lessonNum");
			final String pic = hashMap.get("pic");

			final String treeid = hashMap.get("treeid");
			final String tree_name = hashMap.get("title");
			final String price = hashMap.get("price");

			// Horizontal items set no click listener here. The list's item click listener in
			// initListener opens them.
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


				// Rounded course options, as in the single-lesson card.
				ImageLoader.getInstance().displayImage(pic, boutique_course_img, ImageLoaderOptions.courseRoundOptions);

				boutique_course_name.setText(title.trim());
				// The school name is trimmed and prefixed with two spaces.
				boutique_school_name.setText("  " + schoolName.trim());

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

				// tree_name is the same value as title.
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
						// Public lessons always send publicCourse "1", while recommended courses
						// send the value from their data.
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
				// lessonNum is trimmed before the lesson-count label is added.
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
			// For an unknown typeString, convertView is returned as it came in, and it may be
			// null.
			return convertView;
		}
	}
}
