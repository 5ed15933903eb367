/*
 * Runs a teacher's sign-in session for one class, whose CourseClassBean arrives in the "bean"
 * intent extra. When the bean already carries a sign-in number, polling starts at once; otherwise
 * the teacher presses start, which creates a session on the server and stores its number. A
 * Handler runnable then repeats every 10 seconds. Each pass fetches the signed and unsigned
 * student lists into two ListView pages and sends the latest location. When the server reports no
 * unsigned students, or the teacher presses stop, polling ends and the session is closed.
 */
package com.coder.kzxt.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.coder.kzxt.adapter.SignManagerAdapter;
import com.coder.kzxt.entity.BaseResult;
import com.coder.kzxt.entity.CourseClassBean;
import com.coder.kzxt.entity.SignBean;
import com.coder.kzxt.entity.SignManageData;
import com.coder.kzxt.entity.SignManageResult;
import com.coder.kzxt.utils.CCM_File_down_up;
import com.coder.kzxt.utils.Constants;
import com.coder.kzxt.utils.LocationUtils;
import com.coder.kzxt.utils.NetworkUtil;
import com.coder.kzxt.utils.PublicUtils;
import com.coder.kzxt.utils.UILApplication;
import com.coder.kzxt.views.PagerSlidingTabStrip;
import com.coder.zjcm.activity.R;

import java.util.ArrayList;

/**
 * 教师签到管理
 * 
 */
public class SignManageActivity extends FragmentActivity {

	private ImageView back_title_button;
	private TextView title,rightText,course_detail_class_teacher,course_detail_class_study_num,course_detail_class_name,course_detail_class_status;
	private ImageView course_detail_class_image;
	private PublicUtils pu;
	private LinearLayout search_jiazai_layout,viewPageLy;
	private RelativeLayout network_set_layout;
	private LinearLayout load_fail_layout;
	private Button load_fail_button;
	
	
	private ViewPager pager;
	private PagerSlidingTabStrip tabs;
	private SignManagerAdapter adapterFirst,adapterSecond;
	private TabPageAdapter tabPageAdapter;
	/**
	 * The two prebuilt ListView pages that TabPageAdapter shows; index 0 holds signed-in students
	 * and index 1 holds the rest.
	 */
	private ArrayList<View> mListViews = new ArrayList<View>();
	/**
	 * Tab titles, kept index-aligned with mListViews; updateTab rewrites both entries with the
	 * current counts.
	 */
	private ArrayList<String> userChannelList = new ArrayList<String>();
	
	private TextView sign_status;
	private ListView listviewFirst,listviewSecond;
	private final Handler handler = new Handler();
	/**
	 * Unsigned-student count from the last successful list fetch. It starts at 1 so the first
	 * runnable pass polls instead of closing. When a fetch reports 0, the next pass calls
	 * StopHandler.
	 */
	private int unSignNum = 1;
	private CourseClassBean courseClassBean;
	//请求码
	public static final int RequestCode = 1003;
	//回调码
	public static final int ResultCode = 1003;
	
	
	/**
	 * The start_sign click handler compares the button text with these strings to decide what to
	 * do. The "finished" text matches neither, so a closed session ignores further taps.
	 */
	private String startSignString = "开始";
	private String stopSignString = "停止";
	private String signAlreadyFinishString = "结束";
	private String signNumTab = "已签到学员";
	private String unSignNumTab = "未签到学员";
	/**
	 * Number of the current sign-in session; empty means no session exists yet. It gates list
	 * fetching, retry behaviour and the page-change handler, and it is sent with every list,
	 * position and close request.
	 */
	private String signInNumber;
	/**
	 * Latest coordinates from the LocationUtils callback; until it fires they keep the double
	 * default 0.0.
	 */
	private double xLongitude,yLatitude;
	/**
	 * isRefresh turns true after a session is created or closed, so leaving the screen returns
	 * result 1000. isFirstRefresh makes only the first list fetch show the loading overlay.
	 */
	private Boolean isRefresh = false,isFirstRefresh = true;
	private TextView start_sign;
	/**
	 * Last list response, written on the fetch task's background thread and read on the UI thread.
	 */
	private SignManageData signManageData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_sign_manage);
		UILApplication.getInstance().addActivity(this);
		back_title_button = (ImageView) findViewById(R.id.leftImage);
		title = (TextView) findViewById(R.id.title);
		rightText = (TextView) findViewById(R.id.rightText);
		course_detail_class_image = (ImageView) findViewById(R.id.class_image);
		course_detail_class_name = (TextView) findViewById(R.id.class_name);
		course_detail_class_status = (TextView) findViewById(R.id.class_status);
		course_detail_class_teacher = (TextView) findViewById(R.id.class_creator);
		course_detail_class_study_num = (TextView) findViewById(R.id.class_number);
		viewPageLy = (LinearLayout) findViewById(R.id.ViewPageLy);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		start_sign = (TextView) findViewById(R.id.start_sign);
		sign_status = (TextView) findViewById(R.id.sign_status);
		
		
		search_jiazai_layout = (LinearLayout) findViewById(R.id.jiazai_layout);
		network_set_layout = (RelativeLayout)findViewById(R.id.network_set_layout);
		load_fail_layout = (LinearLayout)findViewById(R.id.load_fail_layout);
		load_fail_button = (Button)findViewById(R.id.load_fail_button);
		
		// InitView must run before initOnclick, because the listeners read courseClassBean and
		// signInNumber, which InitView sets.
		InitView();
		initOnclick();
	}
	
	private void InitView(){
		pu = new PublicUtils(this);
		// The extra must be present; every later request and label reads this bean.
		courseClassBean = (CourseClassBean) this.getIntent().getSerializableExtra("bean");
		PublicUtils.SetClassImage(course_detail_class_image, courseClassBean.getId());
		course_detail_class_name.setText(courseClassBean.getClassName());
		course_detail_class_teacher.setText("讲师: "+courseClassBean.getTeachersName());
		course_detail_class_study_num.setText(courseClassBean.getClassNum()+"人");
		PublicUtils.setTeachingClassStatus(course_detail_class_status, courseClassBean.getStatus().trim());
		title.setText("签到管理");
		rightText.setText("签到记录");
		
		tabs.setTextSize(pu.getTextSize(15));
		tabs.setTextColor(getResources().getColor(R.color.huang3_new));
		userChannelList.add(signNumTab);
		userChannelList.add(unSignNumTab);
		listviewFirst = new ListView(this);
		listviewSecond = new ListView(this);
		listviewFirst.setDividerHeight(0);
		listviewSecond.setDividerHeight(0);
		mListViews.clear();
		mListViews.add(listviewFirst);
		mListViews.add(listviewSecond);
		pager.setPageMargin(pu.getPageMargin(4));
		tabPageAdapter = new TabPageAdapter();
		pager.setAdapter(tabPageAdapter);
		tabs.setTextColorResource(R.color.hei_a1);
		tabs.setViewPager(pager);
		pager.setOffscreenPageLimit(1);
		
		
		
		
		// The callback only stores coordinates. CreateSignInAsyncTask and
		// ModifyPositionInAsyncTask read them later, so a session created before the first fix
		// sends 0.0, 0.0.
		LocationUtils locationUtils = new LocationUtils(this, new LocationUtils.LocCallback(){

			@Override
			public void response(double x, double y, int locType) {
				yLatitude = y;
				xLongitude = x;
			}
			
		},10000);
		locationUtils.start();
		
		
		
		
		// A non-empty number in the bean means a session is already running, so polling resumes.
		// Otherwise the button offers start and both tabs show zero counts.
		if(!courseClassBean.getSignInNumber().equals("")){
			signInNumber = courseClassBean.getSignInNumber();
			sign_status.setVisibility(View.GONE);
			StartHandler();
		}else{
			signInNumber = "";
			sign_status.setVisibility(View.VISIBLE);
			start_sign.setText(startSignString);
			updateTab("0", "0");
		}
	}
	/**
	 * For example, counts "3" and "7" give the titles "已签到学员  3" and "未签到学员  7". Calling
	 * setViewPager again rebinds the strip so it picks up the rewritten titles.
	 */
	private void updateTab(String signInNumber,String unsignInNumber){
		userChannelList.set(0, signNumTab+"  "+signInNumber);
		userChannelList.set(1, unSignNumTab+"  "+unsignInNumber);
		tabPageAdapter.notifyDataSetChanged();
		tabs.setViewPager(pager);
	}
	
	
	/**
	 * Removing pending callbacks before posting keeps a single polling chain alive, even when
	 * start or retry is pressed while one is already queued.
	 */
	private void StartHandler(){
		if(handler != null){
			handler.removeCallbacks(runnable);
	        handler.post(runnable);
		}
	}
	
	/**
	 * Cancels further polling, then asks the server to close the session identified by
	 * signInNumber.
	 */
	private void StopHandler(){
		if(handler != null&&runnable != null){
			handler.removeCallbacks(runnable);
		}
		new CloseSignInAsyncTask().executeOnExecutor(Constants.exec);
	}
	
	/**
	 * Each pass either closes the session (no unsigned students left) or schedules the next pass
	 * before starting this pass's requests. Because of that order, polling continues even if this
	 * pass's fetch fails.
	 */
	Runnable runnable = new Runnable() {
	    @Override
	    public void run() {
	        if(unSignNum<=0){
	        	unSignNum=0;
	        	StopHandler();
	        } else {
	        	start_sign.setText(stopSignString);
	        	start_sign.setBackgroundResource(R.drawable.sign_stop);
	        	
	        	handler.postDelayed(this, 10*1000);//延迟时间10*1000毫秒
	        	StartSignListActionAsyncTask();
			}
	    }
	};
	
	/**
	 * Without a session number there is nothing to query, so the list fetch and the position
	 * update are both skipped.
	 */
	public void StartSignListActionAsyncTask() {
		if(!TextUtils.isEmpty(signInNumber)){
			new GetSignListActionAsyncTask().execute();
			new ModifyPositionInAsyncTask().execute();
		}
	};

	private void initOnclick() {
		
		back_title_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes 1000 back to the caller only when this screen created or closed a
				// session.
				if(isRefresh){
					setResult(1000);
				}
				finish();
			}
		});
		rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SignManageActivity.this,SignHistoryTeacherActivity.class);
				intent.putExtra("bean", courseClassBean);
				startActivityForResult(intent, RequestCode);
			}
		});
		

		// Retry resumes polling when a session number exists; otherwise it repeats the failed
		// session creation.
		load_fail_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setNetFailGone();
				if(!TextUtils.isEmpty(signInNumber)){
					StartHandler();
				}else{
					new CreateSignInAsyncTask().executeOnExecutor(Constants.exec);
				}
			}
		});
		network_set_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Constants.API_LEVEL_11) {
					startActivity(new Intent(Settings.ACTION_SETTINGS));
				} else {
					startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
				}
			}
		});
		
		start_sign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setNetFailGone();
				// The visible button text is the only state used here. "Stop" closes the session,
				// "start" creates one, and any other text does nothing.
				if(start_sign.getText().equals(stopSignString)){
					StopHandler();
				}else if(start_sign.getText().equals(startSignString)){
					sign_status.setVisibility(View.GONE);
					new CreateSignInAsyncTask().executeOnExecutor(Constants.exec);
				}
			}
		});
		
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Before any session exists, the empty-state label stays as InitView set it. Once
				// a session exists, the label shows only on the signed-in page, and only when that
				// list is empty.
				if(!signInNumber.equals("")){
					if(signManageData!=null&&(position==0)&&signManageData.getSignInNum()==0){
						sign_status.setVisibility(View.VISIBLE);
					}else{
						sign_status.setVisibility(View.GONE);
					}
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	private void setNetFailGone(){
		search_jiazai_layout.setVisibility(View.GONE);
		viewPageLy.setVisibility(View.VISIBLE);
		load_fail_layout.setVisibility(View.GONE);
	}
	/**
	 * Also hides network_set_layout, so this failure view offers only the retry button.
	 */
	private void setNetFailVisible(){
		search_jiazai_layout.setVisibility(View.GONE);
		viewPageLy.setVisibility(View.GONE);
		network_set_layout.setVisibility(View.INVISIBLE);
		load_fail_layout.setVisibility(View.VISIBLE);
		
	}

	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//签到记录返回
		if(RequestCode == requestCode&&resultCode==ResultCode){
			// Returning from the history screen with ResultCode triggers one extra list refresh,
			// outside the 10-second cycle.
			StartSignListActionAsyncTask();
		}
		super.onActivityResult(requestCode, resultCode, data);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the polling chain; otherwise the runnable would keep reposting itself and issuing
		// requests after the activity is gone.
		if(handler != null&&runnable != null){
			handler.removeCallbacks(runnable);
		}
	}
	
	
	
	/**
	 * view滑动适配器
	 * 
	 */
	public class TabPageAdapter extends PagerAdapter {
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));// 删除页卡
		}
		@Override
		public int getCount() {
			return mListViews.size();// 返回页卡的数量
		}
		/**
		 * Adds the same prebuilt ListView each time, so isViewFromObject can compare by identity
		 * and the page keeps its adapter.
		 */
		@Override
		public Object instantiateItem(View container, int position) { // 这个方法用来实例化页卡
			((ViewPager) container).addView(mListViews.get(position), 0);// 添加页卡
			return mListViews.get(position);
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return userChannelList.get(position);
		}
	}
	
	
	/**
	 * 获取签到学员列表
	 */
	public class GetSignListActionAsyncTask extends AsyncTask <String, Integer, Boolean>{
		@Override
		protected Boolean doInBackground(String... params) {
			 // Only the first fetch shows the loading overlay; later 10-second polls replace the
			 // lists without it.
			 if(isFirstRefresh){
				  publishProgress(1);
			 }
			  CCM_File_down_up ups = new CCM_File_down_up();
			  
			  String jsonStrDes = ups.read_Json_NoThread("https://school.example/Mobile/Index/getSignInMemberListAction?&mid="+pu.getUid()+"&oauth_token="+pu.getOauth_token()+"&oauth_token_secret="+pu.getOauth_token_secret()+"&deviceId="+pu.getImeiNum()+"&courseId="+courseClassBean.getCourseId()+"&classId="+ courseClassBean.getId()+"&number="+signInNumber+"&publicCourse="+courseClassBean.getPublicCourse());
			  
			  BaseResult beanResult = PublicUtils.getJsonString(jsonStrDes);
			  // Only code 1000 is treated as success; the data is then parsed into signManageData
			  // for onPostExecute.
			  if(beanResult.getCode()==1000){
				  SignManageResult resultBean = (SignManageResult)PublicUtils.JsonToBean(beanResult.getAllMsg(), SignManageResult.class);
				  signManageData = resultBean.getData();
				  return true;
			  }
			  return false;
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			  super.onProgressUpdate(values);
			  search_jiazai_layout.setVisibility(View.VISIBLE);
		}
		@Override
		  protected void onPostExecute(Boolean result) {
			  super.onPostExecute(result);
		  	if (!isFinishing()) {
			  isFirstRefresh = false;
			  search_jiazai_layout.setVisibility(View.GONE);
			  if(result){
				  setNetFailGone();
				  // This value decides whether the next runnable pass keeps polling or closes the
				  // session.
				  unSignNum = signManageData.getUnSignInNum();
				  if(signManageData.getSignInNum()==0){
					  sign_status.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sign_no_number, 0, 0);
					  sign_status.setText("暂无已签到学员");  
					  if(pager.getCurrentItem()==0){
						  sign_status.setVisibility(View.VISIBLE);
					  }
				  }else{
					  sign_status.setVisibility(View.GONE);
				  }
				  updateTab(String.valueOf(signManageData.getSignInNum()), String.valueOf(unSignNum));
				  // An empty list gets a null adapter, which clears any rows left from an earlier
				  // fetch.
				  if(signManageData.getSignInList().size()!=0){
					  adapterFirst = new SignManagerAdapter(SignManageActivity.this, "SignManageActivity" , signManageData.getSignInList(),String.valueOf(courseClassBean.getId()),String.valueOf(courseClassBean.getCourseId()),signInNumber,courseClassBean.getPublicCourse());
				  }else{
					  adapterFirst = null;
				  }
				  if( signManageData.getUnSignInList().size()!=0){
					  adapterSecond= new SignManagerAdapter(SignManageActivity.this, "SignManageActivity" , signManageData.getUnSignInList(),String.valueOf(courseClassBean.getId()),String.valueOf(courseClassBean.getCourseId()),signInNumber,courseClassBean.getPublicCourse());
				  }else{
					  adapterSecond = null;
				  }
				  listviewFirst.setAdapter(adapterFirst);
				  listviewSecond.setAdapter(adapterSecond);
			  }else{
				  // A failed fetch swaps the pages for the failure layout, but the already
				  // scheduled poll still runs 10 seconds later.
				  viewPageLy.setVisibility(View.GONE);
				  load_fail_layout.setVisibility(View.VISIBLE);
			  }
		  	}
		  }
	}
	
	
	
	private class CreateSignInAsyncTask extends AsyncTask <String, Integer, Boolean>{
		/**
		 * Held as a field so onPostExecute can show the server's message when creation fails.
		 */
		BaseResult beanResult;
		@Override
		protected Boolean doInBackground(String... params) {
			  publishProgress(1);
			  CCM_File_down_up ups = new CCM_File_down_up();
			  // The request sends the latitude before the longitude, using whatever coordinates
			  // LocationUtils has delivered so far.
			  String jsonStrDes = ups.CreateSignNum("https://school.example/Mobile/Index/createSignInAction?",pu.getImeiNum(),""+pu.getUid(),pu.getOauth_token(),pu.getOauth_token_secret(),""+courseClassBean.getId(),""+courseClassBean.getCourseId(), ""+yLatitude,""+xLongitude,courseClassBean.getPublicCourse());
			  beanResult = PublicUtils.getJsonString(jsonStrDes);
			  if(beanResult.getCode()==1000){
				  SignBean signBean = (SignBean)PublicUtils.JsonToBean(beanResult.getData(), SignBean.class);
				  // Set on the background thread; onPostExecute then starts polling, which reads
				  // this number.
				  signInNumber = signBean.getsignInNumber();
				  return true;
			  }
			  return false;
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			  super.onProgressUpdate(values);
			  if(values[0] == 1){
				  search_jiazai_layout.setVisibility(View.VISIBLE);
			  }
		}
		@Override
		  protected void onPostExecute(Boolean result) {
			  super.onPostExecute(result);
		  	if (!isFinishing()) {
		  		 if(result){
		  			 isRefresh = true;
					 Toast.makeText(SignManageActivity.this, "开始签到！", Toast.LENGTH_SHORT).show();
					 StartHandler();
					 setNetFailGone();
				 }else{
					 setNetFailVisible();
					 // The server message is shown only when the network is up; otherwise the
					 // failure is reported as no network.
					 if(NetworkUtil.isNetworkAvailable(getApplication())){
						 Toast.makeText(getApplication(), beanResult.getMsg(), Toast.LENGTH_SHORT).show();
					 }else{
						 Toast.makeText(getApplication(), getString(R.string.net_inAvailable), Toast.LENGTH_SHORT).show();
					 }
				 }
		  	}
		}
	}
	
	
	private class CloseSignInAsyncTask extends AsyncTask <String, Integer, Boolean>{
		@Override
		protected Boolean doInBackground(String... params) {
			publishProgress(1);
			CCM_File_down_up ups = new CCM_File_down_up();
			String jsonStrDes = ups.CloseSignNum("https://school.example/Mobile/Index/closeSignInAction?",pu.getImeiNum(),""+pu.getUid(),pu.getOauth_token(),pu.getOauth_token_secret(),""+courseClassBean.getId(),""+courseClassBean.getCourseId(),signInNumber,courseClassBean.getPublicCourse());
			BaseResult beanResult = PublicUtils.getJsonString(jsonStrDes);
			if(beanResult.getCode() == 1000){
			 	return true;
			}
			return false;
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			if(values[0] == 1){
				search_jiazai_layout.setVisibility(View.VISIBLE);  
			}
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (!isFinishing()) {
				 search_jiazai_layout.setVisibility(View.GONE);
				 if(result){
					 isRefresh = true;
					 // Setting the finished text also makes later taps on the button do nothing.
					 start_sign.setText(signAlreadyFinishString);
					 start_sign.setBackgroundResource(R.drawable.sign_end);
				 }else{
					 Toast.makeText(SignManageActivity.this, "操作失败,请重试", Toast.LENGTH_SHORT).show();
				 }
			}
		}
	}
	
	
	private class ModifyPositionInAsyncTask extends AsyncTask <String, Integer, Boolean>{
		@Override
		protected Boolean doInBackground(String... params) {
			CCM_File_down_up ups = new CCM_File_down_up();
			// The response is not read, and the task always reports true.
			ups.ModifyPositionInAsyncTask("https://school.example/Mobile/Index/modifySignInPositionAction?",pu.getImeiNum(),""+pu.getUid(),pu.getOauth_token(),pu.getOauth_token_secret(),""+courseClassBean.getId(),""+courseClassBean.getCourseId(),""+yLatitude,""+xLongitude,signInNumber,courseClassBean.getPublicCourse());
			return true;
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
				
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the first back-key event (repeat count 0) and consumes it. It returns the
		// same result as the title-bar back button.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(isRefresh){
				setResult(1000);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
