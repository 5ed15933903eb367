/*
 * Reads and writes string flags in the private preferences file named by PREFERENCES, one key for
 * each getter and setter pair. Setters write with apply, so the change is in memory at once and
 * saved to disk in the background. The class also converts sp and dp to pixels and checks whether
 * an intent has a handler. It turns an encrypted server answer into a BaseResult by decrypting it
 * with Decrypt_Utils and reading code, msg and data from the JSON.
 */
package com.coder.kzxt.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.coder.kzxt.entity.BaseResult;
import com.coder.zjcm.activity.R;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The values the app keeps in its SharedPreferences (the signed-in user, the home page's switches
 * and themes), and small helpers shared by the screens. An unset value reads "".
 */
public class PublicUtils {
	/**
	 * The preferences file name; any other code reading these keys must open the same name.
	 */
	public static final String PREFERENCES = "kzxt";
	private final Context context;
	private final SharedPreferences sp;

	/**
	 * Each instance opens the same preferences file, so values written through one are seen by the
	 * others.
	 */
	public PublicUtils(Context context) {
		this.context = context;
		this.sp = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public String getIsLogin() {
		return sp.getString("IsLogin", "");
	}

	public String getUid() {
		return sp.getString("Uid", "");
	}

	public String getOauth_token() {
		return sp.getString("Oauth_token", "");
	}

	public String getOauth_token_secret() {
		return sp.getString("Oauth_token_secret", "");
	}

	public String getNoticeNum() {
		return sp.getString("NoticeNum", "");
	}

	/**
	 * apply does not report failure; a read right after it already sees the new value.
	 */
	public void setNoticeNum(String value) {
		sp.edit().putString("NoticeNum", value).apply();
	}

	public String getBannerJudge() {
		return sp.getString("BannerJudge", "");
	}

	public void setBannerJudge(String value) {
		sp.edit().putString("BannerJudge", value).apply();
	}

	public String getBannerThemeJudge() {
		return sp.getString("BannerThemeJudge", "");
	}

	public void setBannerThemeJudge(String value) {
		sp.edit().putString("BannerThemeJudge", value).apply();
	}

	public String getLiveLessonJudge() {
		return sp.getString("LiveLessonJudge", "");
	}

	public void setLiveLessonJudge(String value) {
		sp.edit().putString("LiveLessonJudge", value).apply();
	}

	public String getLiveLessonThemeJudge() {
		return sp.getString("LiveLessonThemeJudge", "");
	}

	public void setLiveLessonThemeJudge(String value) {
		sp.edit().putString("LiveLessonThemeJudge", value).apply();
	}

	public String getPostersJudge() {
		return sp.getString("PostersJudge", "");
	}

	public void setPostersJudge(String value) {
		sp.edit().putString("PostersJudge", value).apply();
	}

	public String getPostersThemeJudge() {
		return sp.getString("PostersThemeJudge", "");
	}

	public void setPostersThemeJudge(String value) {
		sp.edit().putString("PostersThemeJudge", value).apply();
	}

	public String getDepartmentJudge() {
		return sp.getString("DepartmentJudge", "");
	}

	public void setDepartmentJudge(String value) {
		sp.edit().putString("DepartmentJudge", value).apply();
	}

	public String getDepartmentThemeJudge() {
		return sp.getString("DepartmentThemeJudge", "");
	}

	public void setDepartmentThemeJudge(String value) {
		sp.edit().putString("DepartmentThemeJudge", value).apply();
	}

	public String getMyClassJudge() {
		return sp.getString("MyClassJudge", "");
	}

	public void setMyClassJudge(String value) {
		sp.edit().putString("MyClassJudge", value).apply();
	}

	public void setMyClassThemeJudge(String value) {
		sp.edit().putString("MyClassThemeJudge", value).apply();
	}

	public String getMyClassAskJudge() {
		return sp.getString("MyClassAskJudge", "");
	}

	public void setMyClassAskJudge(String value) {
		sp.edit().putString("MyClassAskJudge", value).apply();
	}

	public String getMyClassAskThemeJudge() {
		return sp.getString("MyClassAskThemeJudge", "");
	}

	public void setMyClassAskThemeJudge(String value) {
		sp.edit().putString("MyClassAskThemeJudge", value).apply();
	}

	public String getCommonLessonJudge() {
		return sp.getString("CommonLessonJudge", "");
	}

	public void setCommonLessonJudge(String value) {
		sp.edit().putString("CommonLessonJudge", value).apply();
	}

	public String getCommonLessonThemeJudge() {
		return sp.getString("CommonLessonThemeJudge", "");
	}

	public void setCommonLessonThemeJudge(String value) {
		sp.edit().putString("CommonLessonThemeJudge", value).apply();
	}

	public String getRecommendCourseJudge() {
		return sp.getString("RecommendCourseJudge", "");
	}

	public void setRecommendCourseJudge(String value) {
		sp.edit().putString("RecommendCourseJudge", value).apply();
	}

	public String getRecommendCourseThemeJudge() {
		return sp.getString("RecommendCourseThemeJudge", "");
	}

	public void setRecommendCourseThemeJudge(String value) {
		sp.edit().putString("RecommendCourseThemeJudge", value).apply();
	}

	public String getMessageJudge() {
		return sp.getString("MessageJudge", "");
	}

	public void setMessageJudge(String value) {
		sp.edit().putString("MessageJudge", value).apply();
	}

	public void setMessageThemeJudge(String value) {
		sp.edit().putString("MessageThemeJudge", value).apply();
	}

	/** The device's id. */
	public String getImeiNum() {
		// ANDROID_ID is read from Settings.Secure; a null answer becomes "" so callers always get
		// a string.
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** 0 shows the posters as a list, 1 as a waterfall. */
	public int getPostersType() {
		// An unset value reads 0, which means the list.
		return sp.getInt("PostersType", 0);
	}

	public void setPostersType(int postersType) {
		sp.edit().putInt("PostersType", postersType).apply();
	}

	/**
	 * Inside this method sp is the int parameter, not the preferences field. The result is
	 * truncated: 15 sp at a scaled density of 2 gives 30.
	 */
	public int getTextSize(int sp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				context.getResources().getDisplayMetrics());
	}

	public int getPageMargin(int dp) {
		// Truncated to an int: 8 dp at a density of 1.5 gives 12.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	public boolean isIntentAvailable(Context context, Intent intent) {
		// MATCH_DEFAULT_ONLY counts only activities that accept the default category, which is
		// what startActivity resolves to.
		return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
				.isEmpty();
	}

	/** True for no value, and for a price of 0. */
	public static boolean IsEmpty(String value) {
		// Only the exact text "0" matches: "0.00" and " 0" are not empty.
		return TextUtils.isEmpty(value) || value.equals("0");
	}

	public static Object JsonToBean(String json, Class<?> type) {
		// A new Gson is made for each call; the caller casts the result to the class passed in.
		return new Gson().fromJson(json, type);
	}

	/**
	 * Decodes a server answer (key "YOUR_KEY"); a body that is empty or does not decode gives a
	 * result whose code is not 1000 and whose msg is "请求网络失败".
	 */
	public static BaseResult getJsonString(String body) {
		// decode gives "" for an empty body or one that does not decrypt, and new JSONObject then
		// throws, landing in the catch.
		String json = Decrypt_Utils.decode("YOUR_KEY", body);
		try {
			JSONObject jsonO = new JSONObject(json);
			// code must be present and numeric, or getInt throws and the failure result is
			// returned. A missing msg or data becomes "", and an object under data is kept as its
			// JSON text. The decrypted text goes along as the last argument.
			return new BaseResult(jsonO.getInt("code"), jsonO.optString("msg"), jsonO.optString("data"), json);
		} catch (Exception e) {
			// Code 0, so a caller testing for 1000 sees a failure; the json passed is whatever
			// decode returned, "" included.
			return new BaseResult(0, "请求网络失败", "", json);
		}
	}

	public static void makeToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void SetClassImage(ImageView imageView, String classId) {
		imageView.setImageResource(R.drawable.default_class);
	}

	/** A teaching class's status: "0" not begun, "1" under way, else ended. */
	public static void setTeachingClassStatus(TextView textView, String status) {
		// Compares the text exactly: "2", "" or any other value shows the ended status.
		if (status.equals("0")) {
			textView.setText("未开课");
		} else if (status.equals("1")) {
			textView.setText("开课中");
		} else {
			textView.setText("已结课");
		}
	}
}
