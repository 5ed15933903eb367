/*
 * Toggles a favourite on a test question. isFavorites "0" sends the favourite request and any
 * other value sends the unfavourite one, each as a URL built from the test id, question id,
 * credentials, device id and isCenter. A decoded reply succeeds only with code "1000" plus "data".
 * On success the given TextView's left drawable is swapped, a toast is shown, and the Handler
 * receives empty message 0 after favouriting or 1 after unfavouriting. isFavorites is never
 * reassigned, so the caller keeps track of the new state.
 */
package com.coder.kzxt.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.coder.kzxt.views.MyPublicDialog;
import com.coder.zjcm.activity.R;

import org.json.JSONObject;

/**
 * @function:test收藏取消收藏
 */
public class TestPaperFavoritesAsynTask extends AsyncTask<String, Integer, Boolean> {
	private Context context;
	private Dialog dialog;
	private PublicUtils pu;
	private String msg = "";

	private String testId;
	private String questionId;
	private String isCenter;
	/**
	 * Read both before the request and after it, so each task instance only ever goes in one
	 * direction.
	 */
	private String isFavorites;

	private TextView textView;
	private Handler handler;

	public TestPaperFavoritesAsynTask(Context context, String isFavorites, TextView textView, String testId,
			String questionId, Handler handler, String isCenter) {
		this.context = context;
		this.isFavorites = isFavorites;
		this.textView = textView;
		this.testId = testId;
		this.questionId = questionId;
		this.handler = handler;
		this.isCenter = isCenter;
		pu = new PublicUtils(context);
	}

	@Override
	protected Boolean doInBackground(String... params) {

		boolean flag = false;

		publishProgress(1);
		String jsonStrDes;
		String jsonStr;
		try {
			// "0" 表示当前未收藏，执行收藏；否则取消收藏
			if (isFavorites.equals("0")) {
				jsonStrDes = new CCM_File_down_up().read_Json_NoThread(
						"https://courses.example/Mobile/Index/favoriteQuestionAction?"
						+ "&testId=" + testId + "&id=" + questionId + "&mid="
						+ pu.getUid() + "&oauth_token=" + pu.getOauth_token() + "&oauth_token_secret="
						+ pu.getOauth_token_secret() + "&deviceId=" + pu.getImeiNum() + "&publicCourse="
						+ isCenter);
			} else {
				jsonStrDes = new CCM_File_down_up().read_Json_NoThread(
						"https://courses.example/Mobile/Index/unFavoriteQuestionAction?"
						+ "&testId=" + testId + "&id=" + questionId + "&mid="
						+ pu.getUid() + "&oauth_token=" + pu.getOauth_token() + "&oauth_token_secret="
						+ pu.getOauth_token_secret() + "&deviceId=" + pu.getImeiNum() + "&publicCourse="
						+ isCenter);
			}
			// Unlike the join and report tasks, the raw reply is checked before decoding; a decode
			// that yields empty text makes the JSONObject constructor throw, which ends as a
			// failure.
			if (!TextUtils.isEmpty(jsonStrDes)) {
				jsonStr = Decrypt_Utils.decode("YOUR_KEY", jsonStrDes);
				JSONObject jsonO = new JSONObject(jsonStr);
				String code = jsonO.getString("code");
				msg = jsonO.getString("msg");
				if (code.equals("1000") && jsonO.has("data")) {
					flag = true;
				} else {
					flag = false;
				}
			}
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}

		return flag;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (values[0] == 1) {
			dialog = MyPublicDialog.createLoadingDialog(context);
			dialog.show();
		}
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Boolean result) {

		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
		if (result) {
			// isFavorites still holds the state from before the request, so "0" here means the
			// question has just been favourited.
			if (isFavorites.equals("0")) {
				textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.favorites_select, 0, 0, 0);
				Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
				// Message 0 tells the caller the question is now favourited; message 1 below means
				// it is now unfavourited.
				handler.sendEmptyMessage(0);
			} else {
				textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.favorites, 0, 0, 0);
				Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
				handler.sendEmptyMessage(1);
			}
		} else {
			// On failure neither the drawable nor the handler is touched, so the screen keeps its
			// previous state.
			Toast.makeText(context, "操作失败" + msg, Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
