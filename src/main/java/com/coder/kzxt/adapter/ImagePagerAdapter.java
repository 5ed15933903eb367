/*
 * Backs the banner pager: each page is a new ImageView, added to the container when created and
 * removed when destroyed, showing the banner's image and opening its link on tap. The looping flag
 * must be set before the pager asks for its count.
 */
package com.coder.kzxt.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.coder.kzxt.utils.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home page's banners: each page shows a banner's "img", and a tap opens its "url". Looping,
 * the pages repeat the banners without end (position % size).
 */
public class ImagePagerAdapter extends PagerAdapter {
	private final Context context;
	private final ArrayList<HashMap<String, String>> banners;
	private final Handler handler;
	private boolean infiniteLoop;

	public ImagePagerAdapter(Context context, ArrayList<HashMap<String, String>> banners, Handler handler) {
		this.context = context;
		this.banners = banners;
		this.handler = handler;
	}

	/**
	 * Returns the adapter so it can be chained onto the constructor.
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean infiniteLoop) {
		this.infiniteLoop = infiniteLoop;
		return this;
	}

	@Override
	public int getCount() {
		// Looping reports Integer.MAX_VALUE pages so the user can keep swiping either way, with
		// positions mapped back onto the list.
		return infiniteLoop ? Integer.MAX_VALUE : banners.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its view itself, as instantiateItem returns it.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With 3 banners, position 7 gives 7 % 3 = 1, the second banner.
		final HashMap<String, String> banner = banners.get(position % banners.size());
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(banner.get("img"), imageView, ImageLoaderOptions.courseOptions);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A missing or empty link makes the tap do nothing.
				if (!TextUtils.isEmpty(banner.get("url"))) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.get("url")));
					// Needed for starting an activity from a context that is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
