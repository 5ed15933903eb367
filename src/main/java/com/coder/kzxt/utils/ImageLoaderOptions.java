/*
 * Holds two shared display option sets for Universal Image Loader. Both show the same default
 * drawable while loading, for an empty URI and on failure, and both cache in memory and on disk.
 */
package com.coder.kzxt.utils;

import android.graphics.Bitmap;

import com.coder.zjcm.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Display options for course pictures: plain, and with rounded corners.
 */
public class ImageLoaderOptions {
	public static final DisplayImageOptions courseOptions = builder().build();
	public static final DisplayImageOptions courseRoundOptions = builder().displayer(new RoundedBitmapDisplayer(12))
			.build();

	private static DisplayImageOptions.Builder builder() {
		// RGB_565 keeps two bytes a pixel and no alpha.
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.imageloader_imglist_default)
				.showImageForEmptyUri(R.drawable.imageloader_imglist_default)
				.showImageOnFail(R.drawable.imageloader_imglist_default).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
	}
}
