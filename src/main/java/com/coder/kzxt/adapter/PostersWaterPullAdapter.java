/*
 * Same list rows as the parent, but each picture's height is set from its own stored width and
 * height, so pictures keep their shape at the column's width.
 */
package com.coder.kzxt.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.coder.kzxt.entity.PostersBean;

import java.util.List;

/**
 * The posters as a waterfall: each picture keeps its own aspect ratio at the column's width.
 */
public class PostersWaterPullAdapter extends PostersListAdapter {

	public PostersWaterPullAdapter(Context context, Fragment fragment, List<PostersBean> posters) {
		super(context, fragment, posters);
	}

	@Override
	protected void sizePicture(ImageView picture, PostersBean bean, ViewGroup parent) {
		// With no parent or a parent not laid out yet (width 0), half the screen width stands in
		// as the column width.
		int width = parent == null || parent.getWidth() == 0 ? context.getResources().getDisplayMetrics().widthPixels / 2
				: parent.getWidth();
		int height = width;
		try {
			// At width 540 a 400 by 600 picture gets 540 * 600 / 400 = 810; a missing, non-numeric
			// or zero size falls to the catch and gives a square.
			height = width * Integer.parseInt(bean.getPicHeight()) / Integer.parseInt(bean.getPicWidth());
		} catch (RuntimeException e) {
			height = width;
		}
		ViewGroup.LayoutParams params = picture.getLayoutParams();
		params.height = height;
		picture.setLayoutParams(params);
	}
}
