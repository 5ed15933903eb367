package com.coder.kzxt.utils;

import android.os.Build;
import android.os.Environment;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Constants {
	/**
	 * True on API level 11 and later.
	 */
	public static final boolean API_LEVEL_11 = Build.VERSION.SDK_INT >= 11;
	/** The executor that the app's tasks run on, side by side. */
	public static final Executor exec = Executors.newCachedThreadPool();
	/** The folder for photos taken to post. */
	public static final String POST_ORIGINAL_PHOTO = Environment.getExternalStorageDirectory().getPath()
			+ "/kzxt/post_photo/";
}
