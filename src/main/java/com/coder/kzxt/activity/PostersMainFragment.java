/*
 * Shows a feed of posters as either a plain pull-to-refresh list or a staggered grid, with a
 * drop-down panel of poster categories and a way to publish new posters. Both adapters share one
 * list of beans; GetPostersAsyncTask fetches a page in the background and updates the shared list,
 * page counters and category list, then refreshes both views on the UI thread.
 * ExecuteAsyForRefresh and ExecuteAsyForLoadMore set pageSize and isRefresh before each fetch, so
 * the task knows whether to replace or append. Camera, gallery and crop results flow through
 * onActivityResult into a publish screen, whose result triggers a refresh or an in-place item
 * update.
 */
package com.coder.kzxt.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.coder.kzxt.adapter.HolderBaseAdapter;
import com.coder.kzxt.adapter.PostersListAdapter;
import com.coder.kzxt.adapter.PostersWaterPullAdapter;
import com.coder.kzxt.entity.BaseResult;
import com.coder.kzxt.entity.PosterTypeBean;
import com.coder.kzxt.entity.PostersBean;
import com.coder.kzxt.entity.PostersBeanResult;
import com.coder.kzxt.pullrefresh.PullToRefreshBase;
import com.coder.kzxt.pullrefresh.PullToRefreshListView;
import com.coder.kzxt.pullrefresh.stag.PullToRefreshStaggeredBase;
import com.coder.kzxt.pullrefresh.stag.PullToRefreshStaggeredGridView;
import com.coder.kzxt.pullrefresh.stag.StaggeredGridView;
import com.coder.kzxt.utils.CCM_File_down_up;
import com.coder.kzxt.utils.Cache;
import com.coder.kzxt.utils.Constants;
import com.coder.kzxt.utils.NetworkUtil;
import com.coder.kzxt.utils.PublicUtils;
import com.coder.kzxt.utils.UILApplication;
import com.coder.zjcm.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that hosts the poster feed; its view is inflated once and kept in the field v across
 * view recreation.
 */
public class PostersMainFragment extends BaseFragment {
	private LinearLayout jiazai_layout,load_fail_layout,load_fail_view;
	private RelativeLayout network_set_layout;
	private PullToRefreshListView pullList;
	private PullToRefreshStaggeredGridView pullStaggeredGridView;
	private ListView list;
	private StaggeredGridView staggeredGridView;
	private View v,footerView;
	private PostersListAdapter postersListAdapter;
	private PostersWaterPullAdapter postersWaterAdapter;
	/**
	 * Set when the full-screen loading layout should show during the next fetch; after a
	 * successful fetch it also causes the category grid adapter to be rebuilt, then it is cleared.
	 */
	private Boolean isShowLoadingDialog=true;
	/**
	 * postersType 0 means the list is shown and 1 means the staggered grid; pageSize is the page
	 * number last requested, starting at 1, and totalPage comes from the last parsed response.
	 */
	private int postersType,pageSize=1,totalPage=0;
	private PublicUtils pu;
	private ImageView rightImage, leftImage, searchImage;
	public static final int RequestCodeTeaching = 3;
	private TextView title;
	private GridView typeGridView;
	private LinearLayout typeLy;
	/**
	 * Category id sent with each request; 0 is the starting value, and only pages fetched with it
	 * are written to the cache.
	 */
	private int typeId;
	private Cache mCache;
	private Button load_fail_button;
	/**
	 * Backing list shared by both feed adapters, so one clear or addAll followed by two
	 * notifyDataSetChanged calls updates both views.
	 */
	private List<PostersBean> postersBeanList = new ArrayList<PostersBean>();
	private List<PosterTypeBean> typeBeanList = new ArrayList<PosterTypeBean>();
	/**
	 * True while the current fetch is a page-1 refresh; onPostExecute uses it to choose between
	 * replacing and appending, and which refresh indicator to stop.
	 */
	private Boolean isRefresh=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pu = new PublicUtils(getActivity());
		UILApplication.getInstance().addActivity(getActivity());
		mCache = Cache.get(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Views are built only on the first call; later calls reuse v and only rebind listeners.
		if (v == null) {
			v = inflater.inflate(R.layout.fragment_posters_main,container, false);
			title = (TextView) v.findViewById(R.id.title);
			title.setText("全部");
			title.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.pull_down_white, 0);
			leftImage = (ImageView) v.findViewById(R.id.leftImage);
			rightImage = (ImageView) v.findViewById(R.id.rightImage);
			typeLy = (LinearLayout) v.findViewById(R.id.typeLy);
			typeGridView = (GridView) v.findViewById(R.id.typeGridView);
			pullStaggeredGridView=(PullToRefreshStaggeredGridView)v.findViewById(R.id.pullStaggeredGridView);
			staggeredGridView=pullStaggeredGridView.getRefreshableView();
			pullStaggeredGridView.setMode(PullToRefreshStaggeredBase.Mode.PULL_FROM_START);
			pullStaggeredGridView.setPullToRefreshOverScrollEnabled(false);
			searchImage = (ImageView) v.findViewById(R.id.searchImage);
			// The footer starts hidden and is made visible after the first completed fetch; it is
			// removed once the last page is reached and re-added by a refresh.
			footerView=View.inflate(getActivity(), R.layout.pull_to_load_footer, null);
			footerView.setVisibility(View.GONE);
			staggeredGridView.addFooterView(footerView);
			
			pullList = (PullToRefreshListView) v.findViewById(R.id.pullList);
			pullList.setPullLoadEnabled(false);
			pullList.setScrollLoadEnabled(true);   
			list=pullList.getRefreshableView();
			list.setPadding(12, 0, 12, 0);
			list.setVerticalScrollBarEnabled(false);
			list.setDivider(null);
			// Both adapters receive the same postersBeanList instance and this fragment, so they
			// render the same data.
			postersWaterAdapter=new PostersWaterPullAdapter(getActivity(),PostersMainFragment.this, postersBeanList);
			staggeredGridView.setAdapter(postersWaterAdapter);
			postersListAdapter=new PostersListAdapter(getActivity(),PostersMainFragment.this, postersBeanList);
			list.setAdapter(postersListAdapter);
			
			jiazai_layout = (LinearLayout) v.findViewById(R.id.jiazai_layout);
			load_fail_layout=(LinearLayout) v.findViewById(R.id.load_fail_layout);
			load_fail_view=(LinearLayout) v.findViewById(R.id.load_fail_view);
			network_set_layout=(RelativeLayout) v.findViewById(R.id.network_set_layout);
			load_fail_button=(Button) v.findViewById(R.id.load_fail_button);
			
			// Restores the saved display mode, then shows the matching view and toggle icon.
			postersType=pu.getPostersType();
			switchPostersType();
		}
		// Runs on every call; setOnClickListener and the other setters replace the previous
		// listeners rather than adding new ones.
		InintEvent();
		
		// A reused v may still be attached to the container of an earlier view; Android does not
		// let a view have two parents, so it is detached first.
		ViewGroup parent = (ViewGroup) v.getParent();
		if (parent != null) {
			parent.removeView(v);
		}
		return v;
	}
	
	@Override
	protected void lazyLoad() {
		
		// Loads only when the feed is still empty and the fragment is visible, so switching back
		// to a populated tab does not refetch.
		if ((postersWaterAdapter == null || postersWaterAdapter.getCount() == 0) && isVisible) {
			setNetFailGone();
			String str = mCache.getAsString("poster_cache");
			// A cached first page is shown at once and the loading overlay suppressed; a network
			// refresh follows in both cases.
			if (str != null) {
				PostersBeanResult postersResult=(PostersBeanResult)PublicUtils.JsonToBean(str, PostersBeanResult.class);
				totalPage=postersResult.getTotalPage();
				// Categories are filled only once; later responses do not replace an existing
				// category list.
				if(typeBeanList.size()==0){
					typeBeanList.clear();
					typeBeanList.addAll(postersResult.getData().getPosterType());
				}
				postersBeanList.clear();
				postersBeanList.addAll(postersResult.getData().getList());
				postersWaterAdapter.notifyDataSetChanged();
				postersListAdapter.notifyDataSetChanged();
				typeGridView.setAdapter(new TypeListAdapter());
				isShowLoadingDialog=false;
			} else {
				isShowLoadingDialog=true;
			}
			ExecuteAsyForRefresh();
		}
	}

	private void InintEvent() {
		leftImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Toggles the mode: from grid (1) to list, or from list (0) to grid, then
						// stores the new value in preferences.
						if(postersType==1){
							setPullListVisible();
						}else if(postersType==0){
							setStaggeredGridVisible();
						}
						pu.setPostersType(postersType);
					}
		});
		rightImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// An empty login value sends the user to the login screen instead of
						// opening the publish chooser.
						if(TextUtils.isEmpty(pu.getIsLogin())){
							Intent intent=new Intent(getActivity(),LoginActivity.class);
							startActivity(intent);
						}else {
							selectPicDialog=new SelectPicDialog(getActivity());
							selectPicDialog.show();
						} 
					}
		
		});
		title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The category panel opens only after at least one response or cache read has
				// supplied categories.
				if(typeBeanList.size()!=0){
					JudgeTypeView();
				}
			}
		});
		typeLy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SetTypeViewGone();
			}
		});
		network_set_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens general settings when the flag is set, otherwise the wireless settings
				// screen.
				if (Constants.API_LEVEL_11) {
					Intent mIntent = new Intent(Settings.ACTION_SETTINGS);
					startActivity(mIntent);
				} else {
					Intent mIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
					startActivity(mIntent);
				}
			}
		});
		load_fail_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Retries the same page and mode that failed, without resetting pageSize.
				setNetFailGone();
				ExecuteAsyncTask();
			}
		});
		searchImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getActivity(), SearchPostersAct.class));
			}
		});
		pullStaggeredGridView.setOnRefreshListener(new PullToRefreshStaggeredBase.OnRefreshListener<StaggeredGridView>() {
					@Override
					public void onRefresh(PullToRefreshStaggeredBase<StaggeredGridView> refreshView) {
						postersWaterAdapter.notifyDataSetChanged();
						ExecuteAsyForRefresh();
					}
		});
		pullStaggeredGridView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {// 当不滚动时
				case OnScrollListener.SCROLL_STATE_IDLE:// 判断滚动到底部
					// getCount includes the footer, so with 20 posters plus the footer (count 21),
					// a last visible position of 19 or more loads the next page.
					if (staggeredGridView.getLastVisiblePosition() >= (staggeredGridView.getCount() - 2)) {
						ExecuteAsyForLoadMore();
					}
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			}
		});
		pullList.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
					case OnScrollListener.SCROLL_STATE_IDLE:
						int lastItem=list.getLastVisiblePosition();
						int count=list.getCount();
						int firstItem=list.getFirstVisiblePosition();
						break;
				}
			}
			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// When every row fits on screen, scroll-loading is told there is nothing more, so
				// it does not trigger on a short list.
				if(totalItemCount<=visibleItemCount){
					pullList.setHasMoreData(false);
				}
			}
		});
		pullList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				ExecuteAsyForRefresh();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				ExecuteAsyForLoadMore();
			}
		});
	}
	
	/**
	 * 下拉刷新
	 */
	private void ExecuteAsyForRefresh(){
		// The footer may have been removed when the last page was reached, so a refresh puts it
		// back.
		if(staggeredGridView.getFooterViewsCount()<1){
			staggeredGridView.addFooterView(footerView);
		}
		// Resets paging to the first page and re-enables scroll loading before fetching.
		pageSize=1;
		isRefresh=true;
		pullList.setScrollLoadEnabled(true);
		ExecuteAsyncTask();
	}
	
	/**
	 * 上拉加载更多
	 */
	private void ExecuteAsyForLoadMore(){
		// With totalPage 3, pageSize goes 1 to 2 to 3; at 3 no request is made and list scroll
		// loading is switched off.
		if(pageSize<totalPage){
			pageSize++;
			isRefresh=false;
			ExecuteAsyncTask();
		}else {
			pullList.setScrollLoadEnabled(false);
		}
	}
	private void ExecuteAsyncTask(){
		new GetPostersAsyncTask().executeOnExecutor(Constants.exec);
	}
	
	/**
	 * 决定分类框的显示和隐藏
	 */
	private void JudgeTypeView() {
		if (typeLy.getVisibility() == View.VISIBLE) {
			SetTypeViewGone();
		} else {
			Animation top_inan_imation = AnimationUtils.loadAnimation(
					getActivity(), R.anim.enter_dropdown); // 下部显示出来动画
			typeGridView.startAnimation(top_inan_imation);
			typeLy.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 隐藏分类框
	 */
	private void SetTypeViewGone() {
		if (typeLy.getVisibility() == View.VISIBLE) {
			Animation top_out_animation = AnimationUtils.loadAnimation(
					getActivity(), R.anim.exit_dropup); // 上部滑动动画
			typeGridView.startAnimation(top_out_animation);
			typeLy.setVisibility(View.GONE);
		}
	}
	private void setNetFailGone() {
		// Shows the view of the current mode (list for 0, grid otherwise) and hides both failure
		// layouts; it does not hide the other mode's view.
		if(postersType==0){
			pullList.setVisibility(View.VISIBLE);
		}else{
			pullStaggeredGridView.setVisibility(View.VISIBLE);
		}
		load_fail_layout.setVisibility(View.GONE);
		network_set_layout.setVisibility(View.GONE);
	}
	
	private void setNetFailVisible() {
		// Hides the loading overlay and the inner failure view and shows the network settings
		// prompt.
		jiazai_layout.setVisibility(View.GONE);
		load_fail_layout.setVisibility(View.VISIBLE);
		network_set_layout.setVisibility(View.VISIBLE);
		load_fail_view.setVisibility(View.GONE);
	}
	private void switchPostersType(){
		if(postersType==1){
			setStaggeredGridVisible();
		}else if(postersType==0){
			setPullListVisible();
		}
	}
	private void setStaggeredGridVisible(){
		// Sets postersType along with the visibility, so callers change the mode through this
		// method and setPullListVisible; INVISIBLE keeps the hidden view's layout space.
		postersType=1;
		pullStaggeredGridView.setVisibility(View.VISIBLE);
		pullList.setVisibility(View.INVISIBLE);
		leftImage.setImageResource(R.drawable.poster_list);
	}
	private void setPullListVisible(){
		postersType=0;
		pullStaggeredGridView.setVisibility(View.INVISIBLE);
		pullList.setVisibility(View.VISIBLE);
		leftImage.setImageResource(R.drawable.poster_water);
	}
	// 选择拍照上传功能,使用系统的拍照程序并保存选取大图地址
	private String path="";// 选取照片完整路径
	/**
	 * Launches the camera with a timestamp-named output file in the photo directory; the path is
	 * kept in the field because onActivityResult for request 0 reads the file from it.
	 */
	public void photo() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File file1 = new File(Constants.POST_ORIGINAL_PHOTO);
			if (!file1.exists())
				file1.mkdirs();
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File file2 =new File(file1,String.valueOf(System.currentTimeMillis()) + ".jpg");
			path=file2.getPath();
			imageUri = Uri.fromFile(file2);
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			// The camera is started only if some activity can handle the capture intent; otherwise
			// a toast is shown.
			boolean b= pu.isIntentAvailable(getActivity(), openCameraIntent);
			if(b){
				startActivityForResult(openCameraIntent, 0);
			}else{
				Toast.makeText(getActivity(), "检测您的android相机出现问题。", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getActivity(), "没有检测到SdCard卡", Toast.LENGTH_LONG).show();
		}
	}
	//调用图库时，掉用裁剪方法
	private void startActionPickCrop() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(Intent.ACTION_PICK, null);// 调用android的图库
			intent.setType("image/*");
			// Request code 1 returns the picked image Uri in the result data, which
			// onActivityResult passes to startPhotoCrop.
			startActivityForResult(intent, 1);
		} else {
			Toast.makeText(getActivity(), "没有检测到SdCard卡", Toast.LENGTH_LONG).show();
		}
	}
	// 相册选择完成后，经过裁剪，才到这里生成文件
	public void startPhotoCrop(Uri uri) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File file1 = new File(Constants.POST_ORIGINAL_PHOTO);
			if (!file1.exists()){
				file1.mkdirs();
			}
			
			// Sends the picked image to a crop activity that writes to a new timestamp-named file;
			// return-data is false, so the result is read from path, not from the intent.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			File file2 =new File(file1,String.valueOf(System.currentTimeMillis()) + ".jpg");
			path = file2.getPath();
			// A local Uri; the imageUri field keeps its earlier value.
			Uri imageUri = Uri.fromFile(file2);
			intent.putExtra("crop", "true");
			intent.putExtra("scale", true);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			intent.putExtra("return-data", false);
			intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true);
			startActivityForResult(intent, RequestCodeTeaching);
		} else {
			Toast.makeText(getActivity(), "没有检测到SdCard卡", Toast.LENGTH_LONG).show();
		}
	}
	private SelectPicDialog selectPicDialog;
	private Uri imageUri = null;// 拍照上传时临时保存的原图片

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Checked before the plain request-code-1 branch, so a gallery result whose result code is
		// 1 reloads the feed instead of cropping.
		if (requestCode == 1 && resultCode == 1) {
			//刷新海报列表
			new GetPostersAsyncTask().executeOnExecutor(Constants.exec);
		}else if (requestCode == 0) {
			// The camera writes to path itself; the publish screen opens only if that file now
			// exists, so a cancelled capture does nothing.
			File file = new File(path);
			if (file.exists()) {
				Intent intent=new Intent(getActivity(), Publish_Pic_Posters_Activity.class);
				intent.putExtra("path", path);
				intent.putExtra("type", "image");
				startActivityForResult(intent, 4);
			}
		} else if (requestCode == 1) {
			if (data != null) {
				Uri uri = data.getData();
				startPhotoCrop(uri);
			}
		} else if (requestCode == RequestCodeTeaching) {
			File file = new File(path);
			if (file.exists()) {
				Intent intent=new Intent(getActivity(), Publish_Pic_Posters_Activity.class);
				intent.putExtra("path", path);
				intent.putExtra("type", "image");
				startActivityForResult(intent, 4);
			}
		} else if(requestCode==4 && resultCode==4){
			// After a successful publish (result 4) both views jump to the top and page 1 is
			// refetched with the loading overlay shown.
			isShowLoadingDialog=true;
			//让listView和staggeredGridView滚动到顶部
			new Thread(new Runnable() {
				@Override
				public void run() {
					list.setSelection(0);
					staggeredGridView.setSelection(0);
				}
			}).run();
			ExecuteAsyForRefresh();
		} else if(requestCode==4 && resultCode==5){
			// Result 5 returns an edited bean and its position, and both adapters replace that
			// item in place without a refetch.
			int postion=data.getIntExtra("position", 0);
			PostersBean postersBean=(PostersBean) data.getSerializableExtra("bean");
			postersWaterAdapter.setIteam(postion, postersBean);
			postersListAdapter.setIteam(postion, postersBean);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class SelectPicDialog extends Dialog {
		public SelectPicDialog(Context context) {
			super(context);
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.custom_select_pic);
			Button camera_bn = (Button) findViewById(R.id.camera_bn);
			Button pic_bn = (Button) findViewById(R.id.pic_bn);
			Button cance_bn = (Button) findViewById(R.id.cance_bn);
			// The third button is relabelled and opens the text publish screen under request code
			// 4, sharing the result handling with image posts.
			cance_bn.setText("文字");
			camera_bn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							photo();
							dismiss();
						}
					});
			pic_bn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							startActionPickCrop();
							dismiss();
						}
					});
			cance_bn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intent=new Intent(getActivity(), Publish_Text_Posters_Activity.class);
							startActivityForResult(intent,4);
							dismiss();
						}
					});
		}
	}
	@Override
	public void onDestroy() {
		// Dismissing here keeps the dialog window from outliving the activity it belongs to.
		if(selectPicDialog!=null&&selectPicDialog.isShowing()){
			selectPicDialog.dismiss();
		}
		super.onDestroy();
	}
	private class GetPostersAsyncTask extends AsyncTask<String, Integer, Boolean>{
		BaseResult beanResult;
		PostersBeanResult postersResult;
		@SuppressLint("NewApi")
		@Override
		protected Boolean doInBackground(String... arg0) {
			// publishProgress moves the overlay change to the UI thread through onProgressUpdate.
			if(isShowLoadingDialog){
				publishProgress(1);
			}
			CCM_File_down_up data = new CCM_File_down_up();
			// Request carries the user's credentials, device id, current category and page number;
			// typeId and pageSize are read at the moment the task runs.
			String urlStr="https://posters.example/Mobile/Index/getPosterListAction?&mid="+pu.getUid()+"&oauth_token="+pu.getOauth_token()+"&oauth_token_secret="+pu.getOauth_token_secret()+"&deviceId="+pu.getImeiNum()+"&cid="+typeId+"&page="+pageSize+"&preNum=20";
			String jsonStrDes = data.read_Json_NoThread(urlStr);
			beanResult=PublicUtils.getJsonString(jsonStrDes);
			// Only code 1000 counts as success; any other code returns false and onPostExecute
			// shows the returned message.
			if(beanResult.getCode()==1000){
				// Only the first page of category 0 is cached, matching what lazyLoad shows before
				// the first network result.
				if(pageSize==1&&typeId==0){
					mCache.put("poster_cache", beanResult.getAllMsg());
				}
				postersResult=(PostersBeanResult)PublicUtils.JsonToBean(beanResult.getAllMsg(), PostersBeanResult.class);
				// totalPage and typeBeanList are written here on the worker thread and read later
				// on the UI thread.
				totalPage=postersResult.getTotalPage();
				if(typeBeanList.size()==0){
					typeBeanList.clear();
					typeBeanList.addAll(postersResult.getData().getPosterType());
				}
				return true;
			}else {
				return false;
			}
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			jiazai_layout.setVisibility(View.VISIBLE);
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Skips all view work if the fragment has been detached while the request ran.
			if(getActivity()!=null){
				jiazai_layout.setVisibility(View.GONE);
				// Stops whichever refresh indicator started this fetch: both pull-downs on a
				// refresh, the list pull-up otherwise.
				footerView.setVisibility(View.VISIBLE);
				if(isRefresh){
					pullList.onPullDownRefreshComplete();
					pullStaggeredGridView.onRefreshComplete();
				}else {
					pullList.onPullUpRefreshComplete();
				}
				if (result) {
					if(isRefresh){
						postersBeanList.clear();
					}
					// A refresh replaces the list with page 1; a load-more appends the new page to
					// the existing items.
					postersBeanList.addAll(postersResult.getData().getList());
					postersWaterAdapter.notifyDataSetChanged();
					postersListAdapter.notifyDataSetChanged();
					
					if(isShowLoadingDialog){
						typeGridView.setAdapter(new TypeListAdapter());
						isShowLoadingDialog=false;
					}
					// On the last page the grid footer is removed and list loading stops; e.g.
					// totalPage 2 and pageSize 2.
					if(totalPage==pageSize){
						staggeredGridView.removeFooterView(footerView);
						pullList.setHasMoreData(false);
					}else {
						pullList.setHasMoreData(true);
					}
					setNetFailGone();
				}else {
					// A failed load-more rolls pageSize back, so page 2 failing returns it to 1
					// and the next scroll asks for page 2 again.
					if(!isRefresh){
						pageSize--;
					}
					// The failure screen replaces the feed only when nothing is shown yet or the
					// network is down; otherwise a toast is enough.
					if(postersWaterAdapter.getCount()==0||!NetworkUtil.isNetworkAvailable(getActivity())){
						setNetFailVisible();
					}
					PublicUtils.makeToast(getActivity(), beanResult.getMsg());
				}
			}
		}

	}
	//海报分类Adapter
	class TypeListAdapter extends HolderBaseAdapter<PosterTypeBean> {
		private ImageLoader imageLoader;
		public TypeListAdapter() {
			// Uses typeBeanList directly, so selection flags set in the click handler are seen by
			// this adapter.
			data=typeBeanList;
			imageLoader = ImageLoader.getInstance();
		}

		@Override
		public ViewHolder getViewHolder(View convertView, ViewGroup parent,
				int position) {
			ViewHolder mViewHolder = ViewHolder.get(getActivity(), convertView,
					parent, R.layout.item_poster_type);
			final PosterTypeBean bean = data.get(position);
			TextView text = (TextView) mViewHolder.findViewById(R.id.text);
			ImageView image = (ImageView) mViewHolder.findViewById(R.id.image);
			text.setText(bean.getName());
			imageLoader.displayImage(bean.getIcon(), image);
			mViewHolder.getConvertView().setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Clears every selection flag, marks this category, shows its name as
							// the title and refetches page 1 of that category with the loading
							// overlay.
							for(PosterTypeBean posterTypeBean:typeBeanList){
								posterTypeBean.setIsSelect(false);
							}
							bean.setIsSelect(true);
							title.setText(bean.getName());
							typeId=bean.getId();
							notifyDataSetChanged();
							SetTypeViewGone();
							isShowLoadingDialog=true;
							ExecuteAsyForRefresh();
						}
		});
			return mViewHolder;
		}

		/**
		 * Builds a fresh view for the position each time, since no convert view is passed in.
		 */
		public View getView(int position) {
			View convertView = null;
			final ViewHolder viewHolder = getViewHolder(convertView, null,position);
			convertView = viewHolder.getConvertView();
			return convertView;
		}
	}
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		StatService.onPause(this);
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Statistics resume is skipped while the network settings prompt is showing, though
		// onPause always reports.
		if(network_set_layout.getVisibility()!=View.VISIBLE){
			StatService.onResume(this);
		}
	}

}
