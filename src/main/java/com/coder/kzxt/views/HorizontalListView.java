/*
 * Places every adapter item side by side in onLayout, each shifted left by a scroll offset that
 * drags change, and rebuilds the children on each pass. Item views are cached by position and
 * given back to the adapter as convert views; the data observer lays out again on change and drops
 * the cache on invalidation. Touches feed a gesture detector whose result is returned.
 */
package com.coder.kzxt.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An AdapterView that lays its adapter's items out in one row, scrolled sideways by dragging; a tap
 * on an item calls the item click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	private int offset;
	private final List<View> itemViews = new ArrayList<View>();
	private final GestureDetector gestures;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			itemViews.clear();
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true makes dispatchTouchEvent claim the down event, so the rest of the
				// gesture keeps arriving.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				scrollItemsBy((int) distanceX);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					// The child index is used as the adapter position, which holds because
					// onLayout adds every item in order.
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						performItemClick(child, i, adapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		itemViews.clear();
		offset = 0;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	private void scrollItemsBy(int dx) {
		// Content width is the last child's right edge plus the offset already taken off it; the
		// new offset is clamped to 0..contentWidth-width. E.g. content 900, width 400, offset 100,
		// drag 450: min(550, 500) gives 500.
		int contentWidth = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() + offset;
		offset = Math.max(0, Math.min(offset + dx, Math.max(0, contentWidth - getWidth())));
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only an unfixed height is replaced, by the tallest item's unconstrained height; this
		// creates and caches every item view.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null) {
			int height = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View child = itemView(i);
				child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				height = Math.max(height, child.getMeasuredHeight());
			}
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	private View itemView(int position) {
		// Passes the cached view for this position as the convert view and stores what the adapter
		// returns in its place, or appends it for a new position.
		View convert = position < itemViews.size() ? itemViews.get(position) : null;
		View view = adapter.getView(position, convert, this);
		if (position < itemViews.size()) {
			itemViews.set(position, view);
		} else {
			itemViews.add(view);
		}
		return view;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Children are detached and re-added on every pass, keeping child order equal to adapter
		// position.
		removeAllViewsInLayout();
		if (adapter == null) {
			return;
		}
		int x = -offset;
		int height = bottom - top;
		for (int i = 0; i < adapter.getCount(); i++) {
			View child = itemView(i);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, params, true);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);
		return gestures.onTouchEvent(ev);
	}
}
