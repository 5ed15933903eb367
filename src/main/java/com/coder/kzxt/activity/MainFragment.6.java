package com.coder.kzxt.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.coder.kzxt.adapter.MyClassAskImagePagerAdapter;
import com.coder.kzxt.entity.Gambit;
import com.coder.kzxt.entity.MyClass;
import com.coder.kzxt.views.AutoScrollViewPager;
import com.coder.kzxt.views.XListView;
import com.coder.zjcm.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Fills the class-topic entries on the main screen, switches the topic dots
 * as the pager moves, and shows the placeholder when there are no topics.
 */
public class MainFragment extends BaseFragment implements XListView.IXListViewListener {

    private LinearLayout viewGroup_2theme;

    private ArrayList<MyClass> myclassList;

    private ArrayList<Gambit> gambitsList;

    private AutoScrollViewPager mainfragment_classtopics_2theme_viewpager;

    private ImageView[] myClassAskViewpoints;

    private TextView item_main_class_topics_1theme_gambit_content_text_ly1, item_main_class_topics_1theme_gambit_content_text_ly2, item_main_class_topics_1theme_gambit_content_text_ly3;

    private ImageView item_main_class_topics_1theme_user_head_img_ly1, item_main_class_topics_1theme_user_head_img_ly2, item_main_class_topics_1theme_user_head_img_ly3;

    private RelativeLayout item_main_class_topics_1theme_question_user_inf_ly1, item_main_class_topics_1theme_question_user_inf_ly2, item_main_class_topics_1theme_question_user_inf_ly3;

    private ImageLoader imageLoaderUserface;

    private DisplayImageOptions optionsUserface;

    private RelativeLayout mainfragment_classtopics_total, mainfragment_message_islogin;

    private LinearLayout mainfragment_classtopics_layout;

    private TextView mainfragment_message_islogin_text, mainfragment_message_islogin_img;

    private ImageView mainfragment_message_style_img;

    /**
     * Keeps the topic dots in step with the looping pager. Only onPageSelected does any work.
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
            // The size check must stay ahead of the modulo below, because an empty list would make
            // it divide by zero. When the login value is empty, the dots are left as they are.
            if (gambitsList.size() == 0 || TextUtils.isEmpty(pu.getIsLogin())) {
                return;
            }
            // The looping adapter hands out page positions far past the list size, so they are
            // folded back onto a topic index. For example, with 3 topics, position 30004 gives
            // 30004 % 3 = 1, the second dot.
            int selectItem = position % gambitsList.size();
            // This loop assumes myClassAskViewpoints has exactly one dot per entry in gambitsList.
            // The dot array is sized from the list in judgeTatolQuestionLayout2, so if the list
            // changes length without rebuilding the dots, the indexes no longer line up.
            for (int i = 0; i < myClassAskViewpoints.length; i++) {
                // The selected dot is painted white on every pass and skipped by the black branch,
                // so after the loop only it is white.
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
        // An empty list skips the rows and shows the placeholder in the else branch.
        if (gambitsList.size() != 0) {
            // Only lists of 1, 2 or 3 topics fill rows. Any other size matches no case, so every
            // row keeps whatever visibility and content it already had.
            switch (gambitsList.size()) {
                case 1:
                    // Rows beyond the topic count are hidden with GONE so that they take no space.
                    item_main_class_topics_1theme_question_user_inf_ly1.setVisibility(View.VISIBLE);
                    item_main_class_topics_1theme_question_user_inf_ly2.setVisibility(View.GONE);
                    item_main_class_topics_1theme_question_user_inf_ly3.setVisibility(View.GONE);
                    // Values read by the click listeners are final so the anonymous classes can
                    // capture them. Each listener keeps the id of the topic shown in its row at
                    // the time it was set.
                    final String id0 = gambitsList.get(0).getGid();
                    String createdTime0 = gambitsList.get(0).getGcreatedTime();
                    final String userId0 = gambitsList.get(0).getGuserId();
                    String userFace0 = gambitsList.get(0).getGuserFace();
                    String title0 = gambitsList.get(0).getGtitle();
                    imageLoaderUserface.displayImage(userFace0, item_main_class_topics_1theme_user_head_img_ly1, optionsUserface);
                    // The title and the creation time are joined with one space, and the time part
                    // alone is styled.
                    String stringlength1_ly1 = title0 + " " + createdTime0;
                    SpannableString styledText1_ly1 = new SpannableString(stringlength1_ly1);
                    // The span starts one past the title, skipping the space, and runs to the end.
                    // For example, title "Hi" and time "10:00" give "Hi 10:00", which is 8
                    // characters long, so the span covers indexes 3 to 8 and styles only "10:00".
                    styledText1_ly1.setSpan(new TextAppearanceSpan(getActivity().getApplicationContext(), R.style.style_text2), title0.length() + 1, stringlength1_ly1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // BufferType.SPANNABLE keeps the span on the text once it is set.
                    item_main_class_topics_1theme_gambit_content_text_ly1.setText(styledText1_ly1, TextView.BufferType.SPANNABLE);
                    item_main_class_topics_1theme_question_user_inf_ly1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), Class_Gambit_Particulars_Activity.class);
                            // The detail screen looks the topic up by the "gambitId" extra.
                            intent.putExtra("gambitId", id0);
                            // "from" tells the detail screen that it was opened from here.
                            intent.putExtra("from", "MainFragment");
                            startActivity(intent);
                        }
                    });
                    item_main_class_topics_1theme_user_head_img_ly1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a head image opens that member's info, keyed by "userid".
                            Intent intent = new Intent(getActivity(), Members_Of_ClassInfo_Activity.class);
                            intent.putExtra("userid", userId0);
                            startActivity(intent);
                        }
                    });
                    break;
                case 2:
                    item_main_class_topics_1theme_question_user_inf_ly1.setVisibility(View.VISIBLE);
                    item_main_class_topics_1theme_question_user_inf_ly2.setVisibility(View.VISIBLE);
                    item_main_class_topics_1theme_question_user_inf_ly3.setVisibility(View.GONE);
                    // Row 1 takes list index 0 and row 2 takes index 1, in list order.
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
                case 3:
                    item_main_class_topics_1theme_question_user_inf_ly1.setVisibility(View.VISIBLE);
                    item_main_class_topics_1theme_question_user_inf_ly2.setVisibility(View.VISIBLE);
                    item_main_class_topics_1theme_question_user_inf_ly3.setVisibility(View.VISIBLE);
                    // With three topics, rows 1 to 3 take indexes 0 to 2 in that order.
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
            // The placeholder replaces both topic layouts, so both are hidden.
            mainfragment_message_islogin.setVisibility(View.VISIBLE);
            mainfragment_classtopics_total.setVisibility(View.GONE);
            mainfragment_classtopics_layout.setVisibility(View.GONE);
            // An empty class list means the user has joined no class. A non-empty one means the
            // class simply has no topics, and each case gets its own text, image and button label.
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
     * Builds the topic dots and the rotating pager for the second theme, which uses themeString.
     * When there are no topics, it shows the same placeholder as judgeTatolQuestionLayout1.
     */
    private void judgeTatolQuestionLayout2(String themeString) {
        if (gambitsList.size() != 0) {
            // One dot image is built per topic. The first dot starts white because the pager's
            // first page maps to topic 0.
            myClassAskViewpoints = new ImageView[gambitsList.size()];
            for (int i = 0; i < myClassAskViewpoints.length; i++) {
                myClassAskViewpoints[i] = new ImageView(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each dot gets a right margin of woying_6_dip to keep the dots apart.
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
            // A single topic gets no looping and no auto scroll, so the pager shows one fixed
            // page. Only two or more topics get the endless, timed rotation.
            if (gambitsList.size() == 1) {
                // setInfiniteLoop returns the adapter, so its result can be passed straight to
                // setAdapter.
                mainfragment_classtopics_2theme_viewpager.setAdapter(new MyClassAskImagePagerAdapter(getActivity(), gambitsList, themeString).setInfiniteLoop(false));
            } else {
                mainfragment_classtopics_2theme_viewpager.setAdapter(new MyClassAskImagePagerAdapter(getActivity(), gambitsList, themeString).setInfiniteLoop(true));
                // The pager advances to the next topic every 5000 ms.
                mainfragment_classtopics_2theme_viewpager.setInterval(5000);
                mainfragment_classtopics_2theme_viewpager.startAutoScroll();
                // Starting the looping pager far from zero lets the user swipe backwards as well
                // as forwards. The start is a whole multiple of the topic count, so it maps back
                // to topic 0: with 3 topics it starts at page 30000, and 30000 % 3 = 0. That
                // matches the dot made white for i == 0 above.
                mainfragment_classtopics_2theme_viewpager.setCurrentItem(gambitsList.size() * 10000);
                // The factor 5.0 stretches each automatic page change to five times its normal
                // animation length.
                mainfragment_classtopics_2theme_viewpager.setAutoScrollDurationFactor(5.0);
            }
            // The listener is attached after setCurrentItem. The jump to the start page therefore
            // does not pass through onPageSelected, and the initial dot state comes from the loop
            // above.
            mainfragment_classtopics_2theme_viewpager.setOnPageChangeListener(new MyClassPageChangeListener());
        } else { // No topics to show
            // This is the same placeholder logic as in judgeTatolQuestionLayout1. Keep the two
            // branches in step.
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

}
