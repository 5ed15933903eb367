package com.coder.kzxt.views;

import android.app.Dialog;
import android.content.Context;

import com.coder.zjcm.activity.R;

public class MyPublicDialog {
	/** A dialog that shows that work is under way. */
	public static Dialog createLoadingDialog(Context context) {
		Dialog dialog = new Dialog(context, R.style.Dialog_Translucent_NoTitle);
		dialog.setContentView(R.layout.dialog_loading);
		// The back key cannot dismiss it, so the caller has to dismiss it when the work ends.
		dialog.setCancelable(false);
		return dialog;
	}
}
