package com.coder.kzxt.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.coder.kzxt.entity.Gambit;
import com.coder.kzxt.entity.MyClass;
import com.coder.kzxt.views.XListView;
import com.coder.zjcm.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * A fragment that shows up to three class-topic cards. Each card can show either images or a
 * playable voice clip, and all cards share one MediaPlayer and one AnimationDrawable.
 */
public class MainFragment extends BaseFragment implements XListView.IXListViewListener{
	//创建一个MediaPlayer
	private MediaPlayer mMediaPlayer = new MediaPlayer();
	/**
	 * The voice animation is shared in the same way. Its running state is checked together with
	 * the player to decide whether a clip is still active.
	 */
	private AnimationDrawable animationDrawable = new AnimationDrawable(); 

	/**
	 * This list holds the topics shown on the cards. Its size, from 0 to 3, decides how many cards
	 * are filled.
	 */
	private ArrayList<Gambit> gambitsList; 
	/**
	 * This list is used only to choose which empty-state prompt to show when there are no topics.
	 */
	private ArrayList<MyClass> myclassList;

	private TextView item_main_class_topics1_gambit_content_text;
	private ImageView item_main_class_topics1_img1;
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
	private ProgressBar item_main_class_topics1_voice_progress_header;
	private TextView item_main_class_topics1_voice_time_text;
	private TextView item_main_class_topics2_gambit_content_text;
	private ImageView item_main_class_topics2_img1;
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
	private ProgressBar item_main_class_topics2_voice_progress_header;
	private TextView item_main_class_topics2_voice_time_text;
	private TextView item_main_class_topics3_gambit_content_text;
	private ImageView item_main_class_topics3_img1;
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
	private ProgressBar item_main_class_topics3_voice_progress_header;
	private TextView item_main_class_topics3_voice_time_text;
	private LinearLayout mainfragment_classtopics_layout;
	private RelativeLayout mainfragment_classtopics_layout_info1;
	private RelativeLayout mainfragment_classtopics_layout_info2;
	private RelativeLayout mainfragment_classtopics_layout_info3;
	private RelativeLayout mainfragment_classtopics_total;
	private RelativeLayout mainfragment_message_islogin;
	private TextView mainfragment_message_islogin_img;
	private TextView mainfragment_message_islogin_text;
	private ImageView mainfragment_message_style_img;
	private ImageView topics1_img1_max;
	private ImageView topics2_img1_max;
	private ImageView topics3_img1_max;
	
	/**
	 * Fills up to three class-topic cards from gambitsList, wiring image and voice playback
	 * for each card, or shows the empty-state prompt when there are no topics.
	 */
	public void judgeTatolQuestionLayoutNormal() {
		// An empty gambitsList skips every card and shows the empty-state prompt instead. Only
		// sizes 1, 2 and 3 match a case, so with four or more topics no card is filled or wired
		// here.
		if(gambitsList.size()!=0){
		switch(gambitsList.size()){
		case 1:
		{
			// With one topic, cards two and three are hidden so that stale content from an earlier
			// fill does not stay on screen.
			mainfragment_classtopics_layout_info2.setVisibility(View.GONE);
			mainfragment_classtopics_layout_info3.setVisibility(View.GONE);
			
			// The values are copied into final locals so the click listeners created below can
			// capture them.
			final String id0 = gambitsList.get(0).getGid();
			final String hitNum0 = gambitsList.get(0).getGhitNum();
			final String postNum0 = gambitsList.get(0).getGpostNum();
			final String createdTime0 = gambitsList.get(0).getGcreatedTime();
			final String userId0 = gambitsList.get(0).getGuserId();
			final String userName0 = gambitsList.get(0).getGuserName();
			final String userFace0 = gambitsList.get(0).getGuserFace();
			final String userGender0 = gambitsList.get(0).getGuserGender();
			// This return value is not kept; the audio id is not used by this method.
			gambitsList.get(0).getGaudioId();
			final String audioDuration0 = gambitsList.get(0).getGaudioDuration();
			final String title0 = gambitsList.get(0).getGtitle();
			final String classTitle0 = gambitsList.get(0).getGclassName();
			final ArrayList<String> imgList0 = gambitsList.get(0).getGimgList();
			final String audioUrl0 = gambitsList.get(0).getGaudioUrl();
			
			imageLoaderUserface.displayImage(userFace0, item_main_class_topics1_user_head_img, optionsUserface);
			item_main_class_topics1_user_name.setText(userName0);
			item_main_class_topics1_user_time.setText(createdTime0);
			item_main_class_topics1_gambit_content_text.setText(title0);
			// Any gender value other than exactly "male", including other case forms, gets the
			// female icon.
			if(userGender0.equals("male"))
			{
				item_main_class_topics1_user_sex.setBackgroundResource(R.drawable.user_male);
			}else{
				item_main_class_topics1_user_sex.setBackgroundResource(R.drawable.user_female);
			}
			// The class name is shown after the fixed label "班级：". For example, a class named A1
			// is shown as 班级：A1.
			item_main_class_topics1_user_classname.setText(new StringBuilder("班级：").append(classTitle0).toString());
			item_main_class_topics1_look_number_text.setText(hitNum0);
			item_main_class_topics1_reply_number_text.setText(postNum0);
			
			// A topic's images take priority over its audio. When imgList0 has any entry, the
			// voice bubble is hidden even if audioUrl0 is also set.
			if(imgList0.size()!=0)
			{
				item_main_class_topics1_pic_ly.setVisibility(View.VISIBLE);
				item_main_class_topics1_voice_ly.setVisibility(View.GONE);
				item_main_class_topics1_img1.setVisibility(View.GONE);
				topics1_img1_max.setVisibility(View.VISIBLE);
				
				// Only the first image is loaded into the large preview. Tapping it opens the full
				// gallery at index 0 with the whole list.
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
				
				// The small second image and its viewer listener are wired only when there are at
				// least two images. The number passed to imgAnalysis picks which card, 1 to 3, it
				// fills.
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
				// The bubble's size is taken from audioDuration0, so it is set before the bubble
				// is made visible.
				mensureLayoutParam(item_main_class_topics1_video_question_bj_layout, audioDuration0);
				
				item_main_class_topics1_video_question_bj_layout.setVisibility(View.VISIBLE);
				item_main_class_topics1_voice_time_text.setVisibility(View.VISIBLE);
				// The length label is videoLength of the duration followed by a double-quote mark.
				// For example, a result of 12 is shown as 12".
				item_main_class_topics1_voice_time_text.setText(new StringBuilder().append(videoLength(audioDuration0)).append("\"").toString());
				
				item_main_class_topics1_video_question_bj_layout.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						// A click on the voice bubble first stops any running animation and
						// playback. Then it shows this card's progress bar and starts this card's
						// clip, so only one clip plays at a time.
						if (animationDrawable.isRunning()) {
							animationDrawable.stop(); 
							stopMusic();
						}
						item_main_class_topics1_voice_progress_header.setVisibility(View.VISIBLE);
						playMusic(item_main_class_topics1_video_question_img, audioUrl0, item_main_class_topics1_voice_progress_header);
					}
					
				});
			}
			
			mainfragment_classtopics_layout_info1.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Any voice clip that is playing is stopped before the detail screen opens, so
					// it does not keep playing behind the new activity.
					stopAnimotionMusic();
					Intent intent = new Intent();
					intent.setClass(getActivity(), Class_Gambit_Particulars_Activity.class);
					intent.putExtra("gambitId", id0);
					intent.putExtra("from", "MainFragment");
					startActivity(intent);
				}
				
			});
			
			// Tapping a poster's avatar opens that member's info screen, with the poster's user id
			// passed under "userid".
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
		case 2:
			// With two topics, only the third card is hidden. Cards one and two are filled in full
			// below.
			mainfragment_classtopics_layout_info3.setVisibility(View.GONE);
			
			// These are the same fields as in case 1 for the first topic. The listeners below need
			// both topics' values captured at once.
			final String id0 = gambitsList.get(0).getGid();
		final String hitNum0 = gambitsList.get(0).getGhitNum();
		final String postNum0 = gambitsList.get(0).getGpostNum();
		final String createdTime0 = gambitsList.get(0).getGcreatedTime();
		final String userId0 = gambitsList.get(0).getGuserId();
		final String userName0 = gambitsList.get(0).getGuserName();
		final String userFace0 = gambitsList.get(0).getGuserFace();
		final String userGender0 = gambitsList.get(0).getGuserGender();
		gambitsList.get(0).getGaudioId();
		final String audioDuration0 = gambitsList.get(0).getGaudioDuration();
		final String title0 = gambitsList.get(0).getGtitle();
		final String classTitle0 = gambitsList.get(0).getGclassName();
		final ArrayList<String> imgList0 = gambitsList.get(0).getGimgList();
		final String audioUrl0 = gambitsList.get(0).getGaudioUrl();
		
		// The second topic's values fill the second card and feed its listeners.
		final String id1 = gambitsList.get(1).getGid();
		final String hitNum1 = gambitsList.get(1).getGhitNum();
		final String postNum1 = gambitsList.get(1).getGpostNum();
		final String createdTime1 = gambitsList.get(1).getGcreatedTime();
		final String userId1 = gambitsList.get(1).getGuserId();
		final String userName1 = gambitsList.get(1).getGuserName();
		final String userFace1 = gambitsList.get(1).getGuserFace();
		final String userGender1 = gambitsList.get(1).getGuserGender();
		gambitsList.get(1).getGaudioId();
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
			item_main_class_topics1_user_classname.setText(new StringBuilder("班级：").append(classTitle0).toString());
			item_main_class_topics1_look_number_text.setText(hitNum0);
			item_main_class_topics1_reply_number_text.setText(postNum0);
			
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
			item_main_class_topics2_user_classname.setText(new StringBuilder("班级：").append(classTitle1).toString());
			item_main_class_topics2_look_number_text.setText(hitNum1);
			item_main_class_topics2_reply_number_text.setText(postNum1);
			
			// Card one follows the same images-first, then-audio rule as in the one-topic case.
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
				item_main_class_topics1_voice_time_text.setText(new StringBuilder().append(videoLength(audioDuration0)).append("\"").toString());
				
				item_main_class_topics1_video_question_bj_layout.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						// Both the animation and the player must be running before the other
						// card's playback is stopped and its icon is reset to the idle voice
						// image. If only one of them is running, nothing is stopped and the new
						// clip just starts.
						if (animationDrawable.isRunning()&&mMediaPlayer.isPlaying()) {
							stopMusic();
							animationDrawable.stop(); 
							item_main_class_topics2_video_question_img.setImageResource(R.drawable.play_voice_false);
						}
						// The other card's progress bar is hidden whether or not anything was
						// stopped, so only the card being started shows loading.
						item_main_class_topics2_voice_progress_header.setVisibility(View.GONE);
						item_main_class_topics1_voice_progress_header.setVisibility(View.VISIBLE);
						playMusic(item_main_class_topics1_video_question_img,audioUrl0,item_main_class_topics1_voice_progress_header);
					}
					
				});
			}
			
			// Card two uses imgAnalysis with index 2 and its own big-image listener, so its views
			// are kept separate from card one's.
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
				item_main_class_topics2_voice_time_text.setText(new StringBuilder().append(videoLength(audioDuration1)).append("\"").toString());
				
				item_main_class_topics2_video_question_bj_layout.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						// This is the same single-playback rule, seen from card two: card one's
						// icon is reset and its progress bar hidden.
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
			
			// Each card's tap target gets its own topic id, so every card opens the matching
			// detail screen.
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
		case 3:
			// The names with a 00, 10 and 20 suffix hold topics 0, 1 and 2. They are kept apart
			// from the case-2 locals in the same switch scope.
			final String id00 = gambitsList.get(0).getGid();
			final String hitNum00 = gambitsList.get(0).getGhitNum();
			final String postNum00 = gambitsList.get(0).getGpostNum();
			final String createdTime00 = gambitsList.get(0).getGcreatedTime();
			final String userId00 = gambitsList.get(0).getGuserId();
			final String userName00 = gambitsList.get(0).getGuserName();
			final String userFace00 = gambitsList.get(0).getGuserFace();
			final String userGender00 = gambitsList.get(0).getGuserGender();
			gambitsList.get(0).getGaudioId();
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
			gambitsList.get(1).getGaudioId();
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
			gambitsList.get(2).getGaudioId();
			final String audioDuration20 = gambitsList.get(2).getGaudioDuration();
			final String title20 = gambitsList.get(2).getGtitle();
			final String classTitle20 = gambitsList.get(2).getGclassName();
			final ArrayList<String> imgList20 = gambitsList.get(2).getGimgList();
			final String audioUrl20 = gambitsList.get(2).getGaudioUrl();
			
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
			item_main_class_topics1_user_classname.setText(new StringBuilder("班级：").append(classTitle00).toString());
			item_main_class_topics1_look_number_text.setText(hitNum00);
			item_main_class_topics1_reply_number_text.setText(postNum00);
			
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
			item_main_class_topics2_user_classname.setText(new StringBuilder("班级：").append(classTitle10).toString());
			item_main_class_topics2_look_number_text.setText(hitNum10);
			item_main_class_topics2_reply_number_text.setText(postNum10);
			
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
			item_main_class_topics3_user_classname.setText(new StringBuilder("班级：").append(classTitle20).toString());
			item_main_class_topics3_look_number_text.setText(hitNum20);
			item_main_class_topics3_reply_number_text.setText(postNum20);
			
			// Card one, three-topic case: images first, audio otherwise. The same rule applies to
			// cards two and three below.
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
				item_main_class_topics1_voice_time_text.setText(new StringBuilder().append(videoLength(audioDuration00)).append("\"").toString());
				
				item_main_class_topics1_video_question_bj_layout.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						// In the three-card case, starting one clip hides the progress bars of the
						// two other cards and resets their voice icons, so only the tapped card
						// looks active.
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
				item_main_class_topics2_voice_time_text.setText(new StringBuilder().append(videoLength(audioDuration10)).append("\"").toString());
				
				item_main_class_topics2_video_question_bj_layout.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						// Card two clears the state of cards one and three before it starts its
						// own clip.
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
				item_main_class_topics3_voice_time_text.setText(new StringBuilder().append(videoLength(audioDuration20)).append("\"").toString());
				
				item_main_class_topics3_video_question_bj_layout.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						// Card three clears the state of cards one and two before it starts its
						// own clip.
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
			// Empty state: the login-or-message prompt is shown, and the topic title area and the
			// card container are hidden.
			mainfragment_message_islogin.setVisibility(View.VISIBLE);
			mainfragment_classtopics_total.setVisibility(View.GONE);
			mainfragment_classtopics_layout.setVisibility(View.GONE);
			// The prompt depends on class membership. A user who is in a class but has no topics
			// is asked to post a topic; a user in no class is asked to join one.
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
	 * The avatar images use their own loader and options, separate from those used for topic
	 * images.
	 */
	private DisplayImageOptions optionsUserface;
	private ImageLoader imageLoaderUserface;
	private ImageLoader imageLoaderImgList;
	private DisplayImageOptions optionsImgList;
	
}
