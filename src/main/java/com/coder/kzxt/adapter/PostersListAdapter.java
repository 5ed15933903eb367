package com.coder.kzxt.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.coder.kzxt.activity.Posters_Particulars_Activity;
import com.coder.kzxt.entity.PostersBean;
import com.coder.kzxt.utils.ImageLoaderOptions;
import com.coder.zjcm.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The posters as a list: a picture poster shows its picture and text, a text poster (pType "text")
 * its text on its background colour. A tap opens the poster's details through the fragment, for
 * result 4.
 */
public class PostersListAdapter extends HolderBaseAdapter<PostersBean> {
	protected final Context context;
	private final Fragment fragment;

	public PostersListAdapter(Context context, Fragment fragment, List<PostersBean> posters) {
		this.context = context;
		this.fragment = fragment;
		// The list is kept, not copied; setIteam and the caller's changes go to the same list.
		this.data = posters;
	}

	/** Replaces the poster at position and redraws. */
	public void setIteam(int position, PostersBean bean) {
		// position must lie within the list.
		data.set(position, bean);
		notifyDataSetChanged();
	}

	/** Sizes the picture of a row; the list gives every picture the layout's height. */
	protected void sizePicture(ImageView picture, PostersBean bean, ViewGroup parent) {
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, final int position) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.item_poster);
		final PostersBean bean = data.get(position);
		ImageView picture = (ImageView) holder.findViewById(R.id.poster_img);
		TextView desc = (TextView) holder.findViewById(R.id.poster_desc);
		desc.setText(bean.getDesc());
		// A recycled row may have shown the other kind of poster, so visibility and background are
		// set on both branches.
		if ("text".equals(bean.getpType())) {
			picture.setVisibility(View.GONE);
			desc.setBackgroundColor(parseColor(bean.getBgColor()));
		} else {
			picture.setVisibility(View.VISIBLE);
			desc.setBackgroundColor(Color.TRANSPARENT);
			// The waterfall subclass sets the picture's height here, before the image is loaded.
			sizePicture(picture, bean, parent);
			ImageLoader.getInstance().displayImage(bean.getPicture(), picture, ImageLoaderOptions.courseOptions);
		}
		// The listener is set anew on each bind, so a recycled row opens its current poster and
		// passes its current position with request 4.
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Posters_Particulars_Activity.class);
				intent.putExtra("postersId", bean.getId());
				intent.putExtra("position", position);
				fragment.startActivityForResult(intent, 4);
			}
		});
		return holder;
	}

	private static int parseColor(String color) {
		// A colour that Color.parseColor rejects falls back to light grey instead of failing the
		// row.
		try {
			return Color.parseColor(color);
		} catch (RuntimeException e) {
			return Color.LTGRAY;
		}
	}
}
