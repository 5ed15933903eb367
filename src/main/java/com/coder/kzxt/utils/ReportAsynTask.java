/*
 * Reports a comment or reply in the background, sending the target id, the report type, the device
 * id and the session credentials. The decoded JSON reply succeeds only with code "1000" and a
 * "data" key, and any exception counts as failure. A loading dialog is shown through progress
 * value 1 and cancelled afterwards, then a toast reports the result. Success sends the same
 * JOIN_STUDY_SUCCEED action as the join task, so receivers of that action also run after a report.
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
 * @function:评论、回复、的举报，可扩展
 */
public class ReportAsynTask extends AsyncTask<String, Integer, Boolean> {
	private String type;
	private String id;
	private Context context;
	private Dialog dialog;
	private PublicUtils pu;
	private String msg = "";

	/**
	 * 
	 * @param context
	 * @param type
	 *            举报类型
	 * @param id
	 *            评论或者被回复的评论id
	 */
	public ReportAsynTask(Context context, String type, String id) {
		this.type = type;
		this.id = id;
		this.context = context;
		pu = new PublicUtils(context);
	}

	@Override
	protected Boolean doInBackground(String... params) {

		boolean flag = false;

		// Progress value 1 makes onProgressUpdate create and show the loading dialog on the UI
		// thread.
		publishProgress(1);
		String jsonStrDes;
		String jsonStr;
		try {
			jsonStrDes = new CCM_File_down_up().report("https://courses.example/Mobile/Index/reportAction?",
					pu.getImeiNum(), pu.getUid() + "", pu.getOauth_token(),
					pu.getOauth_token_secret(), id, type);
			jsonStr = Decrypt_Utils.decode("YOUR_KEY", jsonStrDes);
			// An empty decoded reply leaves flag false, and the toast shows no server message.
			if (!TextUtils.isEmpty(jsonStr)) {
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
			// Any failure, including a missing "code" or "msg" key, makes the task return false.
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

		// The null check covers a dialog that was never created; isShowing avoids cancelling one
		// already closed.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
		if (result) {

			Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT).show();
			Intent intent_finsh = new Intent();
			intent_finsh.setAction("android.intent.action.JOIN_STUDY_SUCCEED");
			context.sendBroadcast(intent_finsh);
		} else {
			Toast.makeText(context, "举报失败" + msg, Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}

}
