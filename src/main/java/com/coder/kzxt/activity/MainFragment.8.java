package com.coder.kzxt.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.coder.kzxt.views.XListView;
import com.coder.zjcm.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Hosts the class topic list. A single MediaPlayer and a single AnimationDrawable field are shared
 * by every item, so starting one item's audio reuses the player that any other item was using.
 */
public class MainFragment extends BaseFragment implements XListView.IXListViewListener {

	private ImageLoader imageLoaderImgList;
	private DisplayImageOptions optionsImgList;


	// 显示主题图
	private ImageView item_main_class_topics1_img2;
	private ImageView item_main_class_topics1_img3;
	private ImageView item_main_class_topics1_img4;
	private ImageView item_main_class_topics1_img5;
	private ImageView item_main_class_topics1_img6;
	private ImageView item_main_class_topics1_img7;
	private ImageView item_main_class_topics1_img8;
	private ImageView item_main_class_topics2_img2;
	private ImageView item_main_class_topics2_img3;
	private ImageView item_main_class_topics2_img4;
	private ImageView item_main_class_topics2_img5;
	private ImageView item_main_class_topics2_img6;
	private ImageView item_main_class_topics2_img7;
	private ImageView item_main_class_topics2_img8;
	private ImageView item_main_class_topics3_img2;
	private ImageView item_main_class_topics3_img3;
	private ImageView item_main_class_topics3_img4;
	private ImageView item_main_class_topics3_img5;
	private ImageView item_main_class_topics3_img6;
	private ImageView item_main_class_topics3_img7;
	private ImageView item_main_class_topics3_img8;
	/**
	 * One player for the whole fragment. playMusic resets it before each new source, so only one
	 * audio clip plays at a time.
	 */
	private MediaPlayer mMediaPlayer = new MediaPlayer();
	private AnimationDrawable animationDrawable = new AnimationDrawable();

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
		// The switch keys on the list size and shows the entries from index 1 onward into img2 to
		// img8. Index 0 is never touched here. For sizes 3 to 9, the entries from index 1 to
		// size-2 are shown and the last entry is skipped. For example, size 5 fills img2, img3 and
		// img4 with entries 1, 2 and 3, and entry 4 is not shown. Size 2 is the exception: its
		// only entry past index 0 goes to img2.
		switch (imgData.size()) {
		case 1:
			break;
		case 2:
			// typeMode picks which of the three parallel view groups (topics1, topics2, topics3)
			// is filled. Any value other than 1, 2 or 3 leaves every view unchanged.
			if (typeMode == 1) {
				// Views are only ever made VISIBLE in this method. Hiding unused slots from a
				// previous, larger list has to happen before this call.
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
		// Sizes of 0 or above 9 reach this branch and change nothing. A list longer than 9
		// therefore shows none of its extra images, not even the first eight.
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
		ViewGroup.LayoutParams layoutParams = item_main_class_topics_layout.getLayoutParams();
		// The duration string is first cut down to its leading digits by videoLength.
		// Integer.parseInt then gets a whole-number string. For example, "45.3" becomes "45" and
		// "7.8" becomes "7".
		String audioDurationLong = videoLength(audioDurationLongString);
		// The width steps up with duration while the height stays at 30 dip. Up to 10 seconds
		// gives 80 dip, 11 to 30 gives 120, 31 to 50 gives 140, and 51 to 60 gives 150.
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
		// The params are set back on the view so that the new width and height take effect in the
		// next layout pass.
		item_main_class_topics_layout.setLayoutParams(layoutParams);
	}

	/**
	 * 
	 * @Title: videoLength
	 * @Description: 转换时间的长短<br/>
	 *               如果audioDurationLongString大于等于10 那么返回前2位字符 如果小于10 那么返回前1位字符
	 */
	private String videoLength(String audioDurationLongString) {
		String audioDurationLong = null;
		// The value is parsed as a float only to choose how many characters to keep. The result is
		// always a prefix of the original string, never a reformatted number. A string that is not
		// numeric throws NumberFormatException here.
		if (Float.valueOf(audioDurationLongString) >= 10) {
			// This keeps exactly two characters. "10" gives "10" and "59.9" gives "59". A string
			// like "125" also gives "12", because the length of the number is not checked.
			audioDurationLong = audioDurationLongString.substring(0, 2);
		} else {
			// This keeps exactly one character, which is enough for values 0 to 9.99. "3.2" gives
			// "3".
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
		try {
			// The player is stopped only if it is playing, because stop is not a valid call in
			// every MediaPlayer state.
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			// reset returns the player to the idle state. setDataSource is only accepted there, so
			// this call must stay before it even when nothing was playing.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(name);
			// The source is prepared asynchronously so that network audio does not block the UI
			// thread. The progress bar given by the caller stays visible until prepared or error
			// fires.
			mMediaPlayer.prepareAsync();
			// The buffering listener is empty. Buffering progress is currently not shown to the
			// user.
			mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
				}
			});
			// The start of playback, the progress bar and the icon animation all wait for this
			// callback, because prepareAsync returns before the source is ready. The listener is
			// set after prepareAsync; it still takes effect because preparation finishes later on
			// the player's callback thread.
			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					progresssbar.setVisibility(ProgressBar.GONE);
					// Playback starts only once preparation has finished; an earlier start would
					// not be accepted by the player.
					mMediaPlayer.start();
					video_img.setImageResource(R.drawable.play_voice);
					// The cast relies on R.drawable.play_voice being an animation-list drawable.
					// Any other drawable type throws ClassCastException here, inside the callback
					// and outside the try block below.
					animationDrawable = (AnimationDrawable) video_img.getDrawable();
					animationDrawable.start();

				}
			});
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// 当音乐播放完时，自动停止
					stopMusic();
					// The drawable is read back from the view rather than taken from the
					// animationDrawable field, because the field is shared. Another item's
					// playback may have replaced it in the meantime.
					animationDrawable = (AnimationDrawable) video_img.getDrawable();
					animationDrawable.stop();
					video_img.setImageResource(R.drawable.play_voice_false);
				}
			});
			// Returning false from onError makes MediaPlayer also call the OnCompletionListener.
			// After a failure the completion handler then runs too: it calls stopMusic and stops
			// the animation a second time, and it resets the icon to play_voice_false.
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					progresssbar.setVisibility(ProgressBar.GONE);
					animationDrawable = (AnimationDrawable) video_img.getDrawable();
					animationDrawable.stop();
					video_img.setImageResource(R.drawable.play_voice_false);
					// The toast needs getActivity(), which is null once the fragment is detached.
					// An error that arrives after leaving the screen would fail at this line.
					Toast.makeText(getActivity(), "播放音频失败，网络不好或音频已经不存在。", Toast.LENGTH_LONG).show();
					return false;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @Title: stopMusic
	 * @Description: 停止音频的播放
	 */
	private void stopMusic() {
		// The isPlaying check lets this be called from the completion callback, when playback has
		// already ended, without an invalid stop call.
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
		}
	}

	@Override
	public void onResume() {
		// Baidu Mobstat page tracking is paired with onPause below, so each visible period of the
		// fragment is counted as a page session.
		StatService.onResume(this);
		super.onResume();
	}

	@Override
	public void onPause() {
		// This call must stay paired with the StatService.onResume call above; otherwise page
		// durations are not closed.
		StatService.onPause(this);
		super.onPause();
	}

}
