package com.coder.kzxt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.coder.kzxt.coverflow.FancyCoverFlow;
import com.coder.kzxt.entity.Gambit;
import com.coder.kzxt.entity.MyClass;
import com.coder.kzxt.utils.Constants;
import com.coder.kzxt.utils.PublicUtils;
import com.coder.kzxt.views.HorizontalListView;
import com.coder.kzxt.views.XListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/***
 * 主页面
 */
public class MainFragment extends BaseFragment implements XListView.IXListViewListener {

	private boolean mHasLoadedOnce;
	private boolean isPrepared;
	private RelativeLayout seeMore_Livelesson,seeMore_Classtopic,seeMore_Commonlesson,
						   network_set_layout;
	private HorizontalListView myclass_horizontalListView, 
							   school_horizontalListView,
							   commonlesson_horizontalListView;
	private TextView mainfragment_message_islogin_img;
	
	/**
	 * Because the field is static, the notice view is shared by every instance of this class
	 * rather than held per fragment.
	 */
	private static RelativeLayout mainfragment_notification_warn;
	private RelativeLayout mainfragment_posters_strip;
	private LinearLayout my_class_type1_ly;
	
	private ImageView topics1_img1_max;
	private ImageView item_main_class_topics1_img1, item_main_class_topics1_img2, item_main_class_topics1_img3;
	private ImageView item_main_class_topics1_img4, item_main_class_topics1_img5, item_main_class_topics1_img6;
	private ImageView item_main_class_topics1_img7, item_main_class_topics1_img8, item_main_class_topics1_img9;
	
	private ImageView topics2_img1_max;
	private ImageView item_main_class_topics2_img1, item_main_class_topics2_img2, item_main_class_topics2_img3;
	private ImageView item_main_class_topics2_img4, item_main_class_topics2_img5, item_main_class_topics2_img6;
	private ImageView item_main_class_topics2_img7, item_main_class_topics2_img8, item_main_class_topics2_img9;
	
	private ImageView topics3_img1_max;
	private ImageView item_main_class_topics3_img1, item_main_class_topics3_img2, item_main_class_topics3_img3;
	private ImageView item_main_class_topics3_img4, item_main_class_topics3_img5, item_main_class_topics3_img6;
	private ImageView item_main_class_topics3_img7, item_main_class_topics3_img8, item_main_class_topics3_img9;
	private FancyCoverFlow fancyCover_posters;
	
	private ArrayList<HashMap<String, String>> postersList;
	private ArrayList<HashMap<String, String>> liveLessonList;
	private ArrayList<HashMap<String, String>> commonLessonList;
	private ArrayList<HashMap<String, String>> arrayList_boutique;
	private ArrayList<HashMap<String, String>> arraylist_carousel;
	private ArrayList<HashMap<String, String>> arraylist_shool;
	private ArrayList<Gambit> gambitsList; 
	private ArrayList<MyClass> myclassList;
	
	private Handler handler;
	
	private PublicUtils pu;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be MainBottomTabPagerActivity, otherwise this cast throws when the
		// fragment is attached. The fragment posts through the activity's Handler instead of
		// owning one.
		MainBottomTabPagerActivity mActivity=(MainBottomTabPagerActivity) activity;
		handler=mActivity.getHandler();
	}
	
	@Override
	protected void lazyLoad() {
		// Loads only once the views are prepared and the fragment is visible. mHasLoadedOnce keeps
		// later visibility changes from loading again.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
		
	}
	
	private void initListener() {
		//点击发布主题按钮
		mainfragment_message_islogin_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An empty login value counts as logged out and sends the user to login, with
				// "mainActivity" given as the origin.
				if (!TextUtils.isEmpty(pu.getIsLogin())) {
					// With no kept classes there is nothing to publish to, so the user is sent to
					// the full class list instead.
					if (myclassList.size() != 0) {
						Intent intent = new Intent(getActivity(), PublishGambitActivity.class);
						//传递已经参加的班级列表
						intent.putExtra("classList", myclassList);
						startActivity(intent);
					}else  {
						Intent intent = new Intent(getActivity(), AllClassActivity.class);
						// This extra uses the key "form", while the login intent below uses
						// "from". The receiving screen reads the key exactly as spelled.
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
				// When the flag is set the general settings screen opens; otherwise the wireless
				// settings screen opens.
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
				// Playback is stopped before screens that show lessons or topics open.
				stopAnimotionMusic();
				Intent intent = new Intent(getActivity().getApplicationContext(),LiveLesson_SeeMore_Activity.class);
				startActivity(intent);
			}
		});
		//点击查看所有的问题
		seeMore_Classtopic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The event id and label go to Baidu statistics, and each click counts as one
				// event.
				StatService.onEvent(getActivity().getApplicationContext(), "SeeAllTopics", "查看所有问题", 1);
				stopAnimotionMusic();
				Intent intent =new Intent(getActivity(),Class_Gambit_Activity.class);
				// An empty classId together with from "MainFragment" asks the topic screen for
				// topics across classes rather than for one class.
				intent.putExtra("classId", "");
				intent.putExtra("from", "MainFragment");
				startActivity(intent);
			}
		});
		//点击查看通知公告
		mainfragment_notification_warn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				StatService.onEvent(getActivity().getApplicationContext(), "NoticeClick", "首页查看通知消息", 1);
				// The notice badge is hidden before the message screen starts, so it stays hidden
				// on return until something makes it visible again.
				mainfragment_notification_warn.setVisibility(View.GONE);
				startActivity(new Intent(getActivity(), My_MessageInfo_Activity.class));
			}
		});
		// The poster strip takes clicks but does nothing with them, so the click is not passed on
		// to the parent.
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
				// Reads the first kept class, so this handler relies on myclassList holding at
				// least one entry when the row is clickable.
				intent.putExtra("classId", myclassList.get(0).getClassId());
				intent.putExtra("myClassState",myclassList.get(0).getClassStatus());
				// Request code 1 is shared by the class-detail and video screens, so their results
				// arrive under the same code in onActivityResult.
				startActivityForResult(intent,1);
			}
		});
		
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
				// "id" is the key that the department section of initData stores, so both sides
				// must use the same key.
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
				// Playback is stopped before the video screen opens. "online" and publicCourse "1"
				// are passed as fixed values for lessons from this list.
				stopAnimotionMusic();
				Intent intent = new Intent(getActivity(), VideoViewPlayingActivity.class);
				intent.putExtra("flag", "online");
				// treeid, title and pic are always put by the publicTree parse, so get never
				// returns null here. Renaming a key on only one side would make trim throw.
				intent.putExtra("treeid", hashMap.get("treeid").trim());
				intent.putExtra("tree_name", hashMap.get("title").trim());
				intent.putExtra("pic", hashMap.get("pic").trim());
				intent.putExtra("publicCourse","1");
				startActivityForResult(intent,1);
			}
		});
		
		fancyCover_posters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id){
				Intent intent = new Intent(getActivity(), Posters_Particulars_Activity.class);
				// posterId is the key that the poster parse writes from the JSON "id" field.
				intent.putExtra("postersId", postersList.get(position).get("posterId"));
				// Poster details use request code 4, which keeps their results apart from code 1.
				startActivityForResult(intent,4);
			}
		});
	}
	
	private void initData(JSONObject jsondata) {
		try {
			// The JSONException is only printed, so after a failure the fields hold whatever
			// sections were parsed before the failing key.
			initData(jsondata,commonLessonList,arrayList_boutique,arraylist_carousel,arraylist_shool,liveLessonList,postersList,gambitsList,myclassList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Appends parsed entries to the given lists and never clears them, so calling it twice on the
	 * same lists duplicates every entry. Any missing key read with getString or getInt throws,
	 * which stops the parse midway and leaves the earlier sections filled.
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
		// noticeNum is read first and with getString, so a response without it throws before any
		// list is touched and the caller leaves every list unchanged.
		pu.setNoticeNum(jsondata.getString("noticeNum"));
		if (jsondata.has("banner")) {
			// A present but empty banner string is skipped, while a non-empty string that is not a
			// JSON array throws.
			String jsonBanner = jsondata.getString("banner");
			if (!TextUtils.isEmpty(jsonBanner)) {
				JSONArray jsonArray = new JSONArray(jsonBanner);
				for (int i = 0; i < jsonArray.length(); i++) {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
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
				// The loop already runs zero times on an empty array, so an empty classThread adds
				// nothing.
				if (jsonClassThreadArray.length() != 0) {
					for (int i = 0; i < jsonClassThreadArray.length(); i++) {
						Gambit gambit = new Gambit();
						JSONObject jsonObject = jsonClassThreadArray.getJSONObject(i);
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
						// An empty img string leaves imgList empty rather than null, so the Gambit
						// always gets a list.
						if (!TextUtils.isEmpty(img)) {
							JSONArray imgArray = new JSONArray(img);
							for (int j = 0; j < imgArray.length(); j++) {
								// 每项是一段 <img> 标签的 HTML，取其 src
								Document document = Jsoup.parse((String) imgArray.get(j));
								Elements imgElements = document.getElementsByTag("img");
								String urlString = imgElements.attr("src");
								imgList.add(urlString);
							}
						}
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
						
						// Only classes whose status is "1" are kept, and status itself is not
						// stored on MyClass. So myclassList, and the publish and class-detail
						// screens that read it, see only those classes.
						if (status.equals("1")) {
							myClassInfo.setClassId(classId);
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
					// getInt also accepts a numeric string such as "12" and throws for a
					// non-numeric value, which aborts the rest of the parse. The value is stored
					// back as text, for example 12 becomes "12".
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
					// Unlike publicTree entries, tree entries also carry publicCourse, so a
					// missing publicCourse here fails the whole parse.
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
	 * Hides the tall image and all nine small images for each of the three topic blocks, 30 views
	 * in all. Callers show only the images a topic actually has.
	 */
	public void hiddenImgView(){
		//一班制高图
		topics1_img1_max.setVisibility(View.GONE);
		//一班制小图
		item_main_class_topics1_img1.setVisibility(View.GONE);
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
	}
	
}
