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

public class MainFragment extends BaseFragment implements XListView.IXListViewListener {
	
	/**
	 * 获取主页数据广播
	 *
	 */
	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the refresh action is handled; the filter registered in onCreateView adds this
			// one action, so any other intent reaching this receiver is ignored.
			if (intent.getAction().equals("com.coder.zjicm.activity.refreshdata")) {
				my_listview.setVisibility(View.GONE);
				// Both indicator containers are emptied before reloading so the dots rebuilt from
				// the new data are not appended to the old ones.
				viewGroup.removeAllViews();
				viewGroup_2theme.removeAllViews();
				handler.sendEmptyMessage(0);
				// Marked prepared before the reload so lazy loading treats the rebuilt page as
				// ready even if the task below is skipped.
				isPrepared=true;
				
				// A pull-to-refresh already in flight will bring fresh data, so a second load is
				// started only when none is running; the views are still cleared either way.
				if(!onRefreshIng){
					isShowLoading=true;
					
					// On newer platforms the task runs on the shared executor so it does not queue
					// behind other tasks on the default serial executor.
					if (Constants.API_LEVEL_11) {
						new ConfigurationTask("0").executeOnExecutor(Constants.exec);
					}else{
						new ConfigurationTask("0").execute();
					}
				}
			}
		}
	}

	private XListView my_listview;
	
	private View headerView=null;

	private PublicUtils pu;
	private Cache mCache;
	
	private ArrayList<HashMap<String, String>> arrayList_boutique;
	private BoutiqueCourseAdapter courseAdapter;
	private BoutiqueCourseGridAdapter courseGridAdapter;
	private BoutiqueCourseVerticalAdapter courseVerticalAdapter;

	/**轮播部分**/
	private FancyCoverFlow fancyCover_posters;
	/**轮播部分end**/
	
	private HorizontalListView school_horizontalListView;
	//广播接收
	private MyBroadcastReciver myBroadcast;

	private View v;

	/* 网络提示 */
	private RelativeLayout network_set_layout;
	private RelativeLayout mainfragment_banner_layout;

	private HorizontalListView myclass_horizontalListView;
	/**我的课堂提问ViewPager中的viewGroup**/
	private ImageView[] myClassAskViewpoints;
	private ImageView[] imageViewpoints;
	
	private LinearLayout my_class_type1_ly;
	private ImageView my_class_type1_image;
	private TextView my_class_type1_classname;
	private TextView my_class_type1_creator;
	private TextView my_class_type1_person_count;
	
	
	/**我的课堂**/
	private LinearLayout main_class_ly;
	
	/** 内容显示层布局 **/
	private LinearLayout jiazai_layout;
	private LinearLayout load_fail_layout;
	private LinearLayout load_fail_view;
	private MyGridView commonlesson_twocolumnslayout;
	private ArrayList<HashMap<String, String>> commonLessonList;
	
	private RelativeLayout seeMore_Classtopic;//更多课题
												
	private RelativeLayout seeMore_Commonlesson,seeMore_Livelesson;//更多推荐课程,
																	//更多直播课
	
	private ArrayList<HashMap<String, String>> arraylist_carousel;
	
	private ArrayList<HashMap<String, String>> arraylist_shool;
	private SchoolHorizontalFirstAdapter schoolHorizontalFirstAdapter;
	private SchoolHorizontalSeondAdapter schoolHorizontalSeondAdapter;
	private SchoolHorizontalThirdAdapter schoolHorizontalThirdAdapter;
	private TextView my_school_name;
	
	private ArrayList<MyClass> myclassList;
	private MyClassAdapter myClassAdapter;	
	
	private ArrayList<Gambit> gambitsList;//课堂提问,话题列表
	
	private ArrayList<HashMap<String, String>> postersList;//海报列表
	
	
	private RelativeLayout mainfragment_classtopics_total,mainfragment_posters,mainfragment_posters_strip,mainfragment_excellent_courses,mainfragment_classtopics_normaltheme;//课题显示区
	private RelativeLayout mainfragment_classtopics_1theme,mainfragment_classtopics_2theme;
	private LinearLayout mainfragment_classtopics_layout;
	
	private LinearLayout mainfragment_commonlesson;
	private RelativeLayout mainfragment_commonlesson_layout_horizontalsliding,mainfragment_commonlesson_layout_onecolumns,mainfragment_commonlesson_layout_twocolumns;
	
	private LinearLayout mainfragment_livelesson_layout;//推荐课堂组件
	private MyListView mylistview_livelesson;
	private HorizontalListView commonlesson_horizontalListView;
	private MyListView commonlesson_onecolumnslayout;
	private ArrayList<HashMap<String, String>> liveLessonList;
	
	/**
	 * Static, so this reference outlives the fragment instance and is shared by every instance of
	 * the class.
	 */
	private static RelativeLayout mainfragment_notification_warn;//通知栏底层布局
	private TextView mainfragment_notification_warn_text;
	private ImageView mainfragment_message_style_img;//消息展示样式标记
	
	private TextView mainfragment_message_islogin_img;//消息展示是否阅读标记
	private TextView mainfragment_message_islogin_text;//消息展示主题具体内容
	private RelativeLayout mainfragment_message_islogin;//消息展示主题
	
	private RelativeLayout mainfragment_classtopics_layout_info1,mainfragment_classtopics_layout_info2,mainfragment_classtopics_layout_info3;//课题展示信息
	
	private LinearLayout my_commonlesson_layout;//普通课程显示布局
	private ImageView my_commonlesson_img,topics1_img1_max,topics2_img1_max,topics3_img1_max;
	private TextView my_commonlesson_name;
	private TextView my_commonlesson_study_number;
	private TextView my_commonlesson_study_hour;
	
	private TextView item_main_class_topics1_gambit_content_text;
	private ImageView item_main_class_topics1_img1,item_main_class_topics1_img2,item_main_class_topics1_img3,item_main_class_topics1_img4,item_main_class_topics1_img5,item_main_class_topics1_img6,item_main_class_topics1_img7,item_main_class_topics1_img8,item_main_class_topics1_img9;
	private TextView item_main_class_topics1_look_number_text;
	private RelativeLayout item_main_class_topics1_pic_ly;
	private TextView item_main_class_topics1_reply_number_text;
	private TextView item_main_class_topics1_user_classname;
	private ImageView item_main_class_topics1_user_head_img;
	private TextView item_main_class_topics1_user_name;
	private ImageView item_main_class_topics1_user_sex;
	private TextView item_main_class_topics1_user_time;
	private RelativeLayout item_main_class_topics1_video_question_bj_layout;
	private ImageView item_main_class_topics1_video_question_img;
	private RelativeLayout item_main_class_topics1_voice_ly;
	private TextView item_main_class_topics1_voice_time_text;
	
	private TextView item_main_class_topics2_gambit_content_text;
	private ImageView item_main_class_topics2_img1,item_main_class_topics2_img2,item_main_class_topics2_img3,item_main_class_topics2_img4,item_main_class_topics2_img5,item_main_class_topics2_img6,item_main_class_topics2_img7,item_main_class_topics2_img8,item_main_class_topics2_img9;
	private TextView item_main_class_topics2_look_number_text;
	private RelativeLayout item_main_class_topics2_pic_ly;
	private TextView item_main_class_topics2_reply_number_text;
	private TextView item_main_class_topics2_user_classname;
	private ImageView item_main_class_topics2_user_head_img;
	private TextView item_main_class_topics2_user_name;
	private ImageView item_main_class_topics2_user_sex;
	private TextView item_main_class_topics2_user_time;
	private RelativeLayout item_main_class_topics2_video_question_bj_layout;
	private ImageView item_main_class_topics2_video_question_img;
	private RelativeLayout item_main_class_topics2_voice_ly;
	private TextView item_main_class_topics2_voice_time_text;
	
	private TextView item_main_class_topics3_gambit_content_text;
	private ImageView item_main_class_topics3_img1,item_main_class_topics3_img2,item_main_class_topics3_img3,item_main_class_topics3_img4,item_main_class_topics3_img5,item_main_class_topics3_img6,item_main_class_topics3_img7,item_main_class_topics3_img8,item_main_class_topics3_img9;
	private TextView item_main_class_topics3_look_number_text;
	private RelativeLayout item_main_class_topics3_pic_ly;
	private TextView item_main_class_topics3_reply_number_text;
	private TextView item_main_class_topics3_user_classname;
	private ImageView item_main_class_topics3_user_head_img;
	private TextView item_main_class_topics3_user_name;
	private ImageView item_main_class_topics3_user_sex;
	private TextView item_main_class_topics3_user_time;
	private RelativeLayout item_main_class_topics3_video_question_bj_layout;
	private ImageView item_main_class_topics3_video_question_img;
	private RelativeLayout item_main_class_topics3_voice_ly;
	private TextView item_main_class_topics3_voice_time_text;
	
	private TextView item_main_class_topics_1theme_gambit_content_text_ly1,item_main_class_topics_1theme_gambit_content_text_ly2,item_main_class_topics_1theme_gambit_content_text_ly3;
	private RelativeLayout item_main_class_topics_1theme_question_user_inf_ly1,item_main_class_topics_1theme_question_user_inf_ly2,item_main_class_topics_1theme_question_user_inf_ly3;
	private ImageView item_main_class_topics_1theme_user_head_img_ly1,item_main_class_topics_1theme_user_head_img_ly2,item_main_class_topics_1theme_user_head_img_ly3;
	
	private Handler RefreshHandler;
	private Handler handler;
	
	private ImageLoader imageLoader;
	private ImageLoader imageLoaderImgList;
	private ImageLoader imageLoaderUserface;
	private DisplayImageOptions optionsClass;
	private DisplayImageOptions optionsImgList;
	private DisplayImageOptions optionsUserface;
	
	/**
	 * Created with the fragment and shared by the voice items on this page, so only one voice clip
	 * plays at a time.
	 */
	private MediaPlayer mMediaPlayer= new MediaPlayer();
	
	private AnimationDrawable animationDrawable=new AnimationDrawable();
	private ProgressBar item_main_class_topics1_voice_progress_header,item_main_class_topics2_voice_progress_header,item_main_class_topics3_voice_progress_header;//语音进度条以及动画

	/**
	 * A boxed Boolean; it is assigned true or false before the load task starts, so it is never
	 * read while null.
	 */
	private Boolean isShowLoading = false;
	
	private boolean isPrepared;
	private boolean mHasLoadedOnce;
	private boolean onRefreshIng;
	private LinearLayout viewGroup, viewGroup_2theme;
	private AutoScrollViewPager viewpa, mainfragment_classtopics_2theme_viewpager;
	private LinearLayout main_school_ly;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registers the hosting activity with the application's activity list; this happens on
		// every fragment creation.
		UILApplication.getInstance().addActivity(getActivity());
		
		pu=new PublicUtils(getActivity());
		mCache = Cache.get(getActivity());
		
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
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in a field and reused; when the fragment's view is recreated,
		// inflation, cached-data display, receiver registration and the first load happen only
		// once.
		if(v == null){
			v = inflater.inflate(R.layout.main_frament, container, false);

			initView();
			
			//从缓存中取出数据
			JSONObject jsonObject = 	mCache.getAsJSONObject("main_cache");
			
			if (jsonObject!=null) {
				initData(jsonObject);
				
				// With neither boutique courses nor carousel entries the list stays hidden;
				// otherwise the modules are laid out before the adapter is told its data changed.
				if(arrayList_boutique.size()==0&&arraylist_carousel.size()==0){
					my_listview.setVisibility(View.GONE);
				}else {
					my_listview.setVisibility(View.VISIBLE);
					moduleJudge();
					courseAdapter.notifyDataSetChanged();
				}
				isShowLoading=false;
			} else {
				isShowLoading=true;
			}
		
			IntentFilter intentFilter=new IntentFilter();
			intentFilter.addAction("com.coder.zjicm.activity.refreshdata");
			myBroadcast=new MyBroadcastReciver();
			// Registered once per inflated view, against the hosting activity; the receiver stays
			// active as long as that registration does.
			getActivity().registerReceiver(myBroadcast, intentFilter);
			
			if (Constants.API_LEVEL_11) {
				// Always starts a fresh load after any cached data has been shown, so the cache is
				// only a placeholder until the network answers.
				new ConfigurationTask("0").executeOnExecutor(Constants.exec);
			}else{
				new ConfigurationTask("0").execute();
			}
			
			isPrepared=true;
		}
		// Listeners are attached on every call, including when the kept view is reused, so they
		// point at the current fragment state.
		initListener();
		
		// A reused view may still be attached to the container it was added to last time; it must
		// be detached before being returned, or adding it again throws because a view can only
		// have one parent.
		ViewGroup p = (ViewGroup) v.getParent();
		if (p != null) {
			p.removeView(v);
		}
		
		return v;
	}
	
	/**
	 * Builds the three image display styles used on this page: round avatars, plain list images
	 * and rounded class covers. All three loaders come from the same ImageLoader singleton and
	 * differ only in the options passed when displaying.
	 */
	private void initConfiguration() {
		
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
		
		
		// Options for list images: the same placeholder covers loading, an empty URI and failure,
		// with no rounding.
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
        
		imageLoaderImgList = ImageLoader.getInstance();
		/*****************************************************************/
		/*************************显示课堂封面**********************************/
        imageLoader = ImageLoader.getInstance();
        // Class covers use a 100-pixel corner radius, so they get rounded corners rather than the
        // circle used for avatars.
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
}
