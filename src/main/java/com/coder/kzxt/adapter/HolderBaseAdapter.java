/*
 * Base for list adapters: a subclass fills data and builds each row in getViewHolder, and getView
 * just returns that holder's row. The holder is stored as the row view's tag, so a recycled row
 * brings its holder back, with child views already looked up.
 */
package com.coder.kzxt.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseAdapter over a list whose rows keep their looked-up views in a ViewHolder.
 */
public abstract class HolderBaseAdapter<T> extends BaseAdapter {
	/**
	 * Subclasses may assign their own list here, as the poster and sign-in adapters do, and the
	 * counts then follow that list.
	 */
	protected List<T> data = new ArrayList<T>();

	public abstract ViewHolder getViewHolder(View convertView, ViewGroup parent, int position);

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getViewHolder(convertView, parent, position).getConvertView();
	}

	public static class ViewHolder {
		private final View convertView;
		private final SparseArray<View> views = new SparseArray<View>();

		private ViewHolder(View convertView) {
			this.convertView = convertView;
			// Tagging the row is what lets get find this holder again when the row is recycled.
			convertView.setTag(this);
		}

		/** The holder of convertView, or of a new row inflated from layoutId. */
		public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
			if (convertView == null) {
				// Inflating with attachToRoot false applies the parent's layout params without
				// adding the row, which the list does itself.
				return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
			}
			// Assumes a recycled view came through this holder, so its tag is a ViewHolder; any
			// other tag fails the cast.
			return (ViewHolder) convertView.getTag();
		}

		public View findViewById(int id) {
			View view = views.get(id);
			// A stored null reads as absent, so an id missing from the row is searched for again
			// on each call.
			if (view == null) {
				view = convertView.findViewById(id);
				views.put(id, view);
			}
			return view;
		}

		public View getConvertView() {
			return convertView;
		}
	}
}
