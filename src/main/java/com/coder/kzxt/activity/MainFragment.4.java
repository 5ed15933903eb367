package com.coder.kzxt.activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.coder.kzxt.adapter.FancyCoverFlowSampleAdapter;
import com.coder.kzxt.adapter.ImagePagerAdapter;
import com.coder.kzxt.coverflow.FancyCoverFlow;
import com.coder.kzxt.entity.MyClass;
import com.coder.kzxt.utils.ImageLoaderOptions;
import com.coder.kzxt.utils.PublicUtils;
import com.coder.kzxt.viewpageranimation.CubeTransformer;
import com.coder.kzxt.viewpageranimation.DefaultTransformer;
import com.coder.kzxt.viewpageranimation.ZoomOutPageTransformer;
import com.coder.kzxt.views.AutoScrollViewPager;
import com.coder.kzxt.views.HorizontalListView;
import com.coder.kzxt.views.MyGridView;
import com.coder.kzxt.views.MyListView;
import com.coder.kzxt.views.XListView;
import com.coder.zjcm.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class MainFragment extends BaseFragment implements XListView.IXListViewListener {
    private PublicUtils pu;
    private RelativeLayout mainfragment_banner_layout;
    private AutoScrollViewPager viewpa;
    private ImageView[] imageViewpoints;
    private LinearLayout viewGroup;
    private Handler handler;
    private ArrayList<HashMap<String, String>> arraylist_carousel;
    private static RelativeLayout mainfragment_notification_warn;
    private TextView mainfragment_notification_warn_text;
    private RelativeLayout mainfragment_message_islogin;
    private ImageView mainfragment_message_style_img;
    private TextView mainfragment_message_islogin_text;
    private TextView mainfragment_message_islogin_img;
    private LinearLayout mainfragment_livelesson_layout;
    private MyListView mylistview_livelesson;
    private ArrayList<HashMap<String, String>> liveLessonList;

    private RelativeLayout mainfragment_posters;
    private FancyCoverFlow fancyCover_posters;
    private ArrayList<HashMap<String, String>> postersList;

    private LinearLayout main_school_ly;
    private TextView my_school_name;
    private HorizontalListView school_horizontalListView;
    private ArrayList<HashMap<String, String>> arraylist_shool;
    private SchoolHorizontalFirstAdapter schoolHorizontalFirstAdapter;
    private SchoolHorizontalSeondAdapter schoolHorizontalSeondAdapter;
    private SchoolHorizontalThirdAdapter schoolHorizontalThirdAdapter;


    private LinearLayout main_class_ly;
    private ArrayList<MyClass> myclassList;
    private HorizontalListView myclass_horizontalListView;
    private MyClassAdapter myClassAdapter;
    private LinearLayout my_class_type1_ly;
    private ImageView my_class_type1_image;
    private TextView my_class_type1_creator;
    private TextView my_class_type1_classname;
    private TextView my_class_type1_person_count;
    private RelativeLayout mainfragment_classtopics_total;
    private LinearLayout mainfragment_classtopics_layout;
    private RelativeLayout mainfragment_classtopics_normaltheme;
    private RelativeLayout mainfragment_classtopics_1theme;
    private RelativeLayout mainfragment_classtopics_2theme;


    private LinearLayout mainfragment_commonlesson;
    private RelativeLayout mainfragment_commonlesson_layout_horizontalsliding;
    private LinearLayout my_commonlesson_layout;
    private HorizontalListView commonlesson_horizontalListView;
    private ImageView my_commonlesson_img;
    private TextView my_commonlesson_name;
    private TextView my_commonlesson_study_number;
    private TextView my_commonlesson_study_hour;
    private RelativeLayout mainfragment_commonlesson_layout_onecolumns;
    private MyListView commonlesson_onecolumnslayout;
    private RelativeLayout mainfragment_commonlesson_layout_twocolumns;
    private MyGridView commonlesson_twocolumnslayout;
    private ArrayList<HashMap<String, String>> commonLessonList;

    private XListView my_listview;
    private BoutiqueCourseAdapter courseAdapter;
    private BoutiqueCourseGridAdapter courseGridAdapter;
    private BoutiqueCourseVerticalAdapter courseVerticalAdapter;
    private DisplayImageOptions optionsClass;

    /**
     * Order matters: notificationJudge and myClassAskJudge both set the login prompt and
     * class-topic visibility, and myClassAskJudge runs later, so its settings are the ones that
     * stay.
     */
    private void moduleJudge(){
        bannerJudge();
        notificationJudge();
        liveLessonJudge();
        postersJudge();
        schoolRecommendResource();
        classJudge();
        myClassAskJudge();
        commonLessonJudge();
        recommendCourseJudge();
    }

    /**
     * The live lesson section needs all three: a flag of exactly "1", the
     * COURSE_LIVE_VERTICAL_LIST_STYLE theme, and at least one lesson. Anything else hides it.
     */
    private void liveLessonJudge() {
        if(!TextUtils.isEmpty(pu.getLiveLessonJudge()) && TextUtils.equals(pu.getLiveLessonJudge(),"1")){
            if(!TextUtils.isEmpty(pu.getLiveLessonThemeJudge()) && TextUtils.equals(pu.getLiveLessonThemeJudge(),"COURSE_LIVE_VERTICAL_LIST_STYLE") && liveLessonList.size()!=0){
                mainfragment_livelesson_layout.setVisibility(View.VISIBLE);
                mylistview_livelesson.setAdapter(new LiveLessonAdapter());
            }else{
                mainfragment_livelesson_layout.setVisibility(View.GONE);
            }
        }else {
            mainfragment_livelesson_layout.setVisibility(View.GONE);
        }
    }

    /**
     * The banner is hidden whenever the carousel list is empty, whatever the flag says.
     */
    private void bannerJudge(){
        // An empty banner flag means the banner is shown with HORIZONTAL_SCROLL_STYLE. Only a flag
        // of "1" uses the configured theme, and any other value hides the banner.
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

    private void judgeBannerLayoutTotal(String themeString) {
        // One indicator dot per carousel image. The first dot starts black to match the starting
        // page, and the others start white.
        imageViewpoints = new ImageView[arraylist_carousel.size()];
        for (int i = 0; i < imageViewpoints.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The right margin spaces the dots apart. Weight 1 shares the row's free width evenly
            // among them.
            layoutParams.setMargins(0, 0, (int)getResources().getDimension(R.dimen.woying_6_dip), 0);
            layoutParams.weight = 1;
            imageView.setLayoutParams(layoutParams);
            imageViewpoints[i] = imageView;
            if (i == 0) {
                imageViewpoints[i].setBackgroundResource(R.drawable.bannerblack);
            } else {
                imageViewpoints[i].setBackgroundResource(R.drawable.bannerwhite);
            }
            viewGroup.addView(imageViewpoints[i]);
        }
        // A single image gets no infinite loop, no auto scroll and no page transformer, so it
        // stays still.
        if(arraylist_carousel.size()==1) {
            viewpa.setAdapter(new ImagePagerAdapter(getActivity(), arraylist_carousel, handler).setInfiniteLoop(false));
        }else{
            viewpa.setAdapter(new ImagePagerAdapter(getActivity(), arraylist_carousel, handler).setInfiniteLoop(true));
            viewpa.setInterval(5000);//设置间隔时间
            viewpa.startAutoScroll();
            // Starts far from position 0 so the looping pager can be swiped backwards right away.
            // With 3 images it starts at item 30000, and 30000 % 3 = 0, so the first image and the
            // black first dot line up.
            viewpa.setCurrentItem(arraylist_carousel.size() * 10000);
            viewpa.setAutoScrollDurationFactor(5);
            // Only CUBE_STYLE and FADE_IN_OUT_STYLE are matched. Any other theme, including null
            // from an unset theme, falls through to DefaultTransformer.
            if(themeString.equals("CUBE_STYLE")){
                viewpa.setPageTransformer(true, new CubeTransformer());
            }else if(themeString.equals("FADE_IN_OUT_STYLE")){
                viewpa.setPageTransformer(true, new ZoomOutPageTransformer());
            }else{
                viewpa.setPageTransformer(true, new DefaultTransformer());
            }
        }
        viewpa.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int arg0) {
            // Maps the looping adapter position back to an image index. With 3 images, position
            // 30004 gives 30004 % 3 = 1, the second dot.
            arg0 = arg0 % arraylist_carousel.size();
            for (int i = 0; i < imageViewpoints.length; i++) {
                // Marks the selected dot black. The loop below turns every other dot white, so
                // exactly one dot stays black.
                imageViewpoints[arg0].setBackgroundResource(R.drawable.bannerblack);
                // 不是当前选中的page,其小圆点设置为未选中的状态
                if (arg0 != i) {
                    imageViewpoints[i].setBackgroundResource(R.drawable.bannerwhite);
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
        if(!TextUtils.isEmpty(pu.getMessageJudge())&&pu.getMessageJudge().equals("1")) {
            notificationNormal();
        }else{
            mainfragment_notification_warn.setVisibility(View.GONE);
        }
    }

    private void notificationNormal(){
        // A non-empty login value counts as logged in. When logged in, the notification banner is
        // hidden first and shown again below only if there are unread notices.
        if(!TextUtils.isEmpty(pu.getIsLogin())){
            mainfragment_notification_warn.setVisibility(View.GONE);
            mainfragment_message_islogin.setVisibility(View.GONE);
            mainfragment_classtopics_total.setVisibility(View.VISIBLE);
            mainfragment_classtopics_layout.setVisibility(View.VISIBLE);
            // The notice count is compared as text, so only the exact string "0" means no new
            // notices.
            if (!pu.getNoticeNum().equals("0")) {
                mainfragment_notification_warn.setVisibility(View.VISIBLE);
                mainfragment_notification_warn_text.setText("您有" + pu.getNoticeNum() + "条新通知，请点击查看！");
            }else{
                mainfragment_notification_warn.setVisibility(View.GONE);
            }
        }else{
            mainfragment_message_islogin.setVisibility(View.VISIBLE);
            mainfragment_message_islogin_text.setText(getResources().getString(R.string.string_notlogin));
            mainfragment_notification_warn.setVisibility(View.GONE);
            mainfragment_classtopics_total.setVisibility(View.GONE);
            mainfragment_classtopics_layout.setVisibility(View.GONE);
        }
    }

    private void postersJudge(){
        // The posters section is allowed when the posters flag has any non-empty value, or when
        // the message flag is "1". An empty list still hides it.
        if(!TextUtils.isEmpty(pu.getPostersJudge()) || pu.getMessageJudge().equals("1")){
            if(postersList.size()==0){
                 mainfragment_posters.setVisibility(View.GONE);
            }else{
                mainfragment_posters.setVisibility(View.VISIBLE);
                // These settings turn off reflection, fading, desaturation and rotation, so
                // unselected posters differ from the selected one only in scale and spacing.
                fancyCover_posters.setReflectionEnabled(false);
                fancyCover_posters.setUnselectedAlpha(1f);
                fancyCover_posters.setUnselectedSaturation(1f);
                fancyCover_posters.setMaxRotation(0);
                // PLAY_LINE_STYLE keeps every poster at full size with a 10 px gap. Other themes
                // shrink unselected posters to 80% around their vertical center and overlap them
                // by 10 px.
                if(pu.getPostersThemeJudge().equals("PLAY_LINE_STYLE")){
                    fancyCover_posters.setUnselectedScale(1);
                    fancyCover_posters.setScaleDownGravity(0);
                    fancyCover_posters.setSpacing(10);
                }else{
                    fancyCover_posters.setUnselectedScale(0.8f);
                    fancyCover_posters.setScaleDownGravity(0.5f);
                    fancyCover_posters.setSpacing(-10);
                }
                fancyCover_posters.setActionDistance(Integer.MAX_VALUE);
                fancyCover_posters.setAdapter(new FancyCoverFlowSampleAdapter(postersList,getActivity()));
                // Opens on the second poster so that, when there is more than one, a neighbour
                // shows on each side.
                fancyCover_posters.setSelection(1);
            }
        }else{
            mainfragment_posters.setVisibility(View.GONE);
        }
    }

    /**
     * An empty class list always hides the section. Otherwise the flag is checked after the view
     * is filled, and an empty flag or "1" shows it.
     */
    private void classJudge(){
        if(myclassList.size()==0){
            main_class_ly.setVisibility(View.GONE);
        }else{
            // One class is shown as a single detail card. Two or more use the horizontal list, and
            // only one of the two views is visible at a time.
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
            if(TextUtils.isEmpty(pu.getMyClassJudge())||pu.getMyClassJudge().equals("1")){
                main_class_ly.setVisibility(View.VISIBLE);
            }else {
                main_class_ly.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Logged-out users see the login prompt instead of class topics, whatever the class-ask flag
     * is.
     */
    private void myClassAskJudge(){
        if(TextUtils.isEmpty(pu.getIsLogin())){
            mainfragment_message_islogin.setVisibility(View.VISIBLE);
            mainfragment_classtopics_total.setVisibility(View.GONE);
            mainfragment_classtopics_layout.setVisibility(View.GONE);
            mainfragment_message_islogin_text.setText(getResources().getString(R.string.string_notlogin));
            mainfragment_message_style_img.setImageDrawable(getResources().getDrawable(R.drawable.img_nologin));
            mainfragment_message_islogin_img.setText("点击登录");
        }else {
            mainfragment_message_islogin.setVisibility(View.GONE);
            mainfragment_classtopics_total.setVisibility(View.VISIBLE);
            mainfragment_classtopics_layout.setVisibility(View.VISIBLE);
            // An empty class-ask flag shows the normal theme. "1" picks a theme by name, and
            // unknown names fall back to normal. Any other flag hides the topics layout, while the
            // outer total container stays visible.
            if (TextUtils.isEmpty(pu.getMyClassAskJudge())) {
                mainfragment_classtopics_normaltheme.setVisibility(View.VISIBLE);
                mainfragment_classtopics_1theme.setVisibility(View.GONE);
                mainfragment_classtopics_2theme.setVisibility(View.GONE);
                judgeTatolQuestionLayoutNormal();
            } else if (pu.getMyClassAskJudge().equals("1")) {
                if(pu.getMyClassAskThemeJudge().equals("SIMPLE_LIST_STYLE")){
                    mainfragment_classtopics_normaltheme.setVisibility(View.GONE);
                    mainfragment_classtopics_1theme.setVisibility(View.VISIBLE);
                    mainfragment_classtopics_2theme.setVisibility(View.GONE);
                    judgeTatolQuestionLayout1();
                }else if(pu.getMyClassAskThemeJudge().equals("SCROLL_DETAIL_LIST_STYLE")){
                    mainfragment_classtopics_normaltheme.setVisibility(View.GONE);
                    mainfragment_classtopics_1theme.setVisibility(View.GONE);
                    mainfragment_classtopics_2theme.setVisibility(View.VISIBLE);
                    // Both scroll styles share the second layout. The theme name is passed on so
                    // the layout can tell them apart.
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
                mainfragment_classtopics_layout.setVisibility(View.GONE);
            }
        }
    }

    private void commonLessonJudge(){
        // Public lessons are allowed when the flag is empty or "1". An empty lesson list hides the
        // section either way.
        if(TextUtils.isEmpty(pu.getCommonLessonJudge()) || pu.getCommonLessonJudge().equals("1")){
            if(commonLessonList.size()==0){
                mainfragment_commonlesson.setVisibility(View.GONE);
            }else {
                mainfragment_commonlesson.setVisibility(View.VISIBLE);
                // PUBLIC_CLASS_LEFT_RIGHT_STYLE uses horizontal sliding,
                // PUBLIC_CLASS_VERTICAL_LIST_STYLE uses one column, and every other theme uses the
                // two-column grid. Only one of the three containers is visible.
                if(pu.getCommonLessonThemeJudge().equals("PUBLIC_CLASS_LEFT_RIGHT_STYLE")){
                    mainfragment_commonlesson_layout_horizontalsliding.setVisibility(View.VISIBLE);
                    mainfragment_commonlesson_layout_onecolumns.setVisibility(View.GONE);
                    mainfragment_commonlesson_layout_twocolumns.setVisibility(View.GONE);
                    // A single lesson gets a fixed card instead of a one-item horizontal list.
                    if(commonLessonList.size()==1){
                        my_commonlesson_layout.setVisibility(View.VISIBLE);
                        commonlesson_horizontalListView.setVisibility(View.GONE);
                        ImageLoader.getInstance().displayImage(commonLessonList.get(0).get("pic"),my_commonlesson_img,
                                ImageLoaderOptions.courseRoundOptions);
                        my_commonlesson_name.setText(commonLessonList.get(0).get("title").trim());
                        // The two leading spaces set the school name off from the text before it.
                        my_school_name.setText("  "+commonLessonList.get(0).get("schoolName").trim());
                        my_commonlesson_study_number.setText(commonLessonList.get(0).get("studyNum").trim());
                        my_commonlesson_study_hour.setText(commonLessonList.get(0).get("lessonNum").trim());
                        my_commonlesson_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Playback is stopped before opening the video screen so the two
                                // do not play at the same time.
                                stopAnimotionMusic();
                                Intent intent=new Intent(getActivity(),VideoViewPlayingActivity.class);
                                intent.putExtra("flag","online");
                                intent.putExtra("treeid",commonLessonList.get(0).get("treeid").trim());
                                intent.putExtra("tree_name",commonLessonList.get(0).get("title").trim());
                                intent.putExtra("pic",commonLessonList.get(0).get("pic"));
                                // Marks the video as a public course. The result comes back to
                                // this fragment with request code 1.
                                intent.putExtra("publicCourse","1");
                                startActivityForResult(intent,1);
                            }
                        });
                    }else{
                        my_commonlesson_layout.setVisibility(View.GONE);
                        commonlesson_horizontalListView.setVisibility(View.VISIBLE);
                        MyCommonLessonAdapter commonLessonAdapter =new MyCommonLessonAdapter("transverse",commonLessonList);
                        commonlesson_horizontalListView.setAdapter(commonLessonAdapter);
                    }
                }else if(pu.getCommonLessonThemeJudge().equals("PUBLIC_CLASS_VERTICAL_LIST_STYLE")){
                    mainfragment_commonlesson_layout_horizontalsliding.setVisibility(View.GONE);
                    mainfragment_commonlesson_layout_onecolumns.setVisibility(View.VISIBLE);
                    mainfragment_commonlesson_layout_twocolumns.setVisibility(View.GONE);
                    MyCommonLessonAdapter commonLessonAdapter =new MyCommonLessonAdapter("one",commonLessonList);
                    commonlesson_onecolumnslayout.setAdapter(commonLessonAdapter);
                }else{
                    mainfragment_commonlesson_layout_horizontalsliding.setVisibility(View.GONE);
                    mainfragment_commonlesson_layout_onecolumns.setVisibility(View.GONE);
                    mainfragment_commonlesson_layout_twocolumns.setVisibility(View.VISIBLE);
                    MyCommonLessonAdapter commonLessonAdapter =new MyCommonLessonAdapter("two",commonLessonList);
                    commonlesson_twocolumnslayout.setAdapter(commonLessonAdapter);
                }
            }
        }else {
            mainfragment_commonlesson.setVisibility(View.GONE);
        }
    }

    private void recommendCourseJudge(){
        // The adapter is chosen by theme even when the list ends up hidden, so it is ready if the
        // flag changes. Unknown themes use the default course adapter.
        if(pu.getRecommendCourseThemeJudge().equals("GRID_LIST_STYLE")){
            my_listview.setAdapter(courseGridAdapter);
        }else if(pu.getRecommendCourseThemeJudge().equals("VERTICAL_BIG_IMAGE_STYLE")){
            my_listview.setAdapter(courseVerticalAdapter);
        }else{
            my_listview.setAdapter(courseAdapter);
        }
        // The recommend list is hidden only when the flag is set to something other than "1". An
        // empty flag shows it.
        if(!TextUtils.isEmpty(pu.getRecommendCourseJudge()) && !pu.getRecommendCourseJudge().equals("1")){
            my_listview.setVisibility(View.GONE);
        }else{
            my_listview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty school list always hides the section. Otherwise the adapter is picked by theme, and
     * any theme other than the two named ones uses the second adapter.
     */
    private void schoolRecommendResource(){
        if(arraylist_shool.size()==0){
            main_school_ly.setVisibility(View.GONE);
        }else {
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
            // As with recommended courses, only a non-empty flag other than "1" hides the school
            // section.
            if (!TextUtils.isEmpty(pu.getDepartmentJudge()) && !pu.getDepartmentJudge().equals("1")) {
                main_school_ly.setVisibility(View.GONE);
            } else {
                main_school_ly.setVisibility(View.VISIBLE);
            }
        }
    }
}
