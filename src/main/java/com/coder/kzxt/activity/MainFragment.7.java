package com.coder.kzxt.activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import com.coder.kzxt.views.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Home fragment that lays out up to three topic blocks, each with one large image view and nine
 * small image views, and opens a full-screen pager when a small image is tapped.
 */
public class MainFragment extends BaseFragment implements XListView.IXListViewListener {
	
	
	/**
	 * Topic 1 views. The "max" view and the nine small views are toggled against each other in
	 * imgAnalysis, so the first small slot replaces the large one.
	 */
	private ImageView topics1_img1_max,item_main_class_topics1_img1,item_main_class_topics1_img2,item_main_class_topics1_img3,
	   item_main_class_topics1_img4,item_main_class_topics1_img5,item_main_class_topics1_img6,
	   item_main_class_topics1_img7,item_main_class_topics1_img8,item_main_class_topics1_img9;
	
	private ImageView topics2_img1_max,item_main_class_topics2_img1,item_main_class_topics2_img2,item_main_class_topics2_img3,
	   item_main_class_topics2_img4,item_main_class_topics2_img5,item_main_class_topics2_img6,
	   item_main_class_topics2_img7,item_main_class_topics2_img8,item_main_class_topics2_img9;
	
	private ImageView topics3_img1_max,item_main_class_topics3_img1,item_main_class_topics3_img2,item_main_class_topics3_img3,
	   item_main_class_topics3_img4,item_main_class_topics3_img5,item_main_class_topics3_img6,
	   item_main_class_topics3_img7,item_main_class_topics3_img8,item_main_class_topics3_img9;
	
	
	// 图片异步加载
	private DisplayImageOptions optionsImgList;
	/**
	 * Shared loader and options for every image slot in all three topics. Both must be set before
	 * imgAnalysis runs, or the displayImage calls fail.
	 */
	private ImageLoader imageLoaderImgList;

	/**
	 *图库分析
	 * @param imgData  图片数据
	 * @param typeMode 类型 1 为第一个课题  2为第二个  3为第三个    
	 */
	private void imgAnalysis(ArrayList<String> imgData, int typeMode) {
		// typeMode picks the topic block: 1, 2 or 3. Any other value skips this block but still
		// reaches the switch below, and imgAnalysisNumber is then called with that value.
		// imgData.get(0) needs at least one entry, so an empty list throws
		// IndexOutOfBoundsException here.
		if(typeMode==1){
			// The large view is hidden before the first small slot is shown, so the two never
			// appear together for this topic.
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
		// This switch fills the slot matching the last entry, and leaves the earlier slots from
		// index 1 onward to imgAnalysisNumber. For example, with 4 URLs this method shows index 0
		// in slot 1 and index 3 in slot 4. A size of 1 or more than 9 falls to default, so here
		// only the first image is shown.
		switch (imgData.size()) {
		// With 2 URLs, everything past slot 1 is left to imgAnalysisNumber.
		case 2:
			imgAnalysisNumber(imgData, typeMode);
			break;
		// Every case from here on calls imgAnalysisNumber first and then shows index size-1 in
		// slot size. When adding a case, keep this order.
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
		// No slot exists past the ninth, so entries beyond index 8 are never displayed by this
		// method.
		default:
			break;
		}
	}

	
	//图片大图显示
	private void imgBigShowListenerOne(final ArrayList<String> imgData) {
		// Each listener passes the whole list plus the tapped slot's zero-based position, so slot
		// N opens the pager at index N-1. Listeners are set on all nine slots whatever the list
		// size, so the index sent can reach 8 even when the list is shorter.
		item_main_class_topics1_img1
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is read when the tap happens, not when the listener is set. Changes
				// made to imgData between set-up and tap are therefore what the pager receives.
				Intent intent = new Intent(getActivity(),
						ViewPagePicsNetAct.class);
				// The keys "imgurl" and "index" must match what ViewPagePicsNetAct reads.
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
	 * Same wiring as imgBigShowListenerOne, for the topic 2 views. The index values 0 to 8 must
	 * stay in step with the slot numbers 1 to 9.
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
	 * Same wiring as imgBigShowListenerOne, for the topic 3 views. The index values 0 to 8 must
	 * stay in step with the slot numbers 1 to 9.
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



}
