/*
 * Joins the current user to a course in the background: the request carries the tree id, the
 * isCommon flag and the session credentials from PublicUtils, and the reply is decoded and parsed
 * as JSON. Success needs code "1000" together with a "data" key. A loading dialog is raised
 * through progress value 1 and cancelled when the call ends, then a toast reports the result, and
 * success also sends the JOIN_STUDY_SUCCEED broadcast.
 */
package com.coder.kzxt.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.coder.kzxt.views.MyPublicDialog;

import org.json.JSONObject;

/**
 * @function:加入课程
 */
public class JoinCourseStudyAsynTask extends AsyncTask<String, Integer, Boolean> {
	private String treeid;
	private String isCommon;
	private Context context;
	private Dialog dialog;
	private PublicUtils pu;
	/**
	 * Starts empty so the failure toast adds nothing when no reply was parsed; otherwise it holds
	 * the server's "msg" text.
	 */
	private String msg = "";

	public JoinCourseStudyAsynTask(Context context, String treeid, String isCommon) {
		this.context = context;
		this.treeid = treeid;
		this.isCommon = isCommon;
		pu = new PublicUtils(context);
	}

	@Override
	protected Boolean doInBackground(String... params) {

		boolean flag = false;

		// Value 1 is delivered to onProgressUpdate on the UI thread, where the dialog can be
		// shown, since doInBackground must not touch views.
		publishProgress(1);
		String jsonStrDes;
		String jsonStr;
		try {
			jsonStrDes = new CCM_File_down_up().join_course_study(
					"https://courses.example/Mobile/Index/joinStudyAction?deviceId=" + pu.getImeiNum(), treeid,
					isCommon, pu.getUid() + "", pu.getOauth_token(), pu.getOauth_token_secret());
			jsonStr = Decrypt_Utils.decode("YOUR_KEY", jsonStrDes);
			// An empty decoded reply skips parsing and leaves flag false, so the failure toast
			// shows with an empty msg.
			if (!TextUtils.isEmpty(jsonStr)) {
				JSONObject jsonO = new JSONObject(jsonStr);
				String code = jsonO.getString("code");
				msg = jsonO.getString("msg");
				// A reply with code "1000" but no "data" key still counts as a failure.
				if (code.equals("1000") && jsonO.has("data")) {
					flag = true;
				} else {
					flag = false;
				}
			}
		} catch (Exception e) {
			// Network, decoding and JSON errors, including a missing "code" or "msg" key that
			// makes getString throw, all end as a plain failure.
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

			Toast.makeText(context, "加入成功", Toast.LENGTH_SHORT).show();
			Intent intent_finsh = new Intent();
			intent_finsh.setAction("android.intent.action.JOIN_STUDY_SUCCEED");
			context.sendBroadcast(intent_finsh);
		} else {
			Toast.makeText(context, "加入失败" + msg, Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}

}
