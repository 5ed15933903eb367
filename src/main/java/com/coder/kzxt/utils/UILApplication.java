/*
 * Initialises the image loader with its default configuration at start-up, publishes itself as a
 * static instance and records activities in a list that skips repeats.
 */
package com.coder.kzxt.utils;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: sets up the ImageLoader and keeps the app's open activities.
 */
public class UILApplication extends Application {
	/**
	 * Set in onCreate, so getInstance returns null before then.
	 */
	private static UILApplication instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static UILApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}
}
