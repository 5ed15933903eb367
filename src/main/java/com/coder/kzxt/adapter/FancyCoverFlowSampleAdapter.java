/*
 * Feeds the cover flow from a list of poster maps: each item is one ImageView that loads its map's
 * image URL through the shared ImageLoader, with the item id being just the position.
 */
package com.coder.kzxt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.coder.kzxt.utils.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home page's posters in the cover flow, each showing its "posterImg".
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlowSampleAdapter extends BaseAdapter {
	private final ArrayList<HashMap<String, String>> posters;
	private final Context context;

	public FancyCoverFlowSampleAdapter(ArrayList<HashMap<String, String>> posters, Context context) {
		this.posters = posters;
		this.context = context;
	}

	@Override
	public int getCount() {
		return posters.size();
	}

	@Override
	public Object getItem(int position) {
		return posters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		// A recycled view already has its scale type and size, so only a new view is set up here.
		if (imageView == null) {
			float density = context.getResources().getDisplayMetrics().density;
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The fixed size is 120 by 160 dp turned into pixels; at density 2 this gives 240 by
			// 320 pixels.
			imageView.setLayoutParams(new Gallery.LayoutParams((int) (120 * density), (int) (160 * density)));
		}
		// Runs for new and reused views alike, so a recycled view is given this position's image
		// in place of the last one.
		ImageLoader.getInstance().displayImage(posters.get(position).get("posterImg"), imageView,
				ImageLoaderOptions.courseOptions);
		return imageView;
	}
}
