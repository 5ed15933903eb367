package com.coder.kzxt.pullrefresh.stag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertically scrolled grid of COLUMNS columns whose cells keep their own heights: each item goes
 * to the column that is shortest so far, footers below all columns. Positions count the items
 * first, then the footers, as a ListView's do. The scroll listener hears onScroll as it scrolls and
 * SCROLL_STATE_IDLE once it comes to rest (its view argument is null: this is no AbsListView).
 */
public class StaggeredGridView extends ScrollView {
	private static final int COLUMNS = 2;
	/**
	 * SCROLL_STATE_IDLE is sent 100 ms after the last scroll change.
	 */
	private static final int IDLE_DELAY_MS = 100;
	private final LinearLayout content;
	private final LinearLayout columnsLayout;
	private final LinearLayout footers;
	/**
	 * Item views in adapter position order, whatever their column. They are handed back to the
	 * adapter as convertViews on the next fill.
	 */
	private final List<View> itemViews = new ArrayList<View>();
	private ListAdapter adapter;
	private AbsListView.OnScrollListener scrollListener;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Any data change lays every item out again.
			fill();
		}
	};

	private final Runnable idle = new Runnable() {
		@Override
		public void run() {
			if (scrollListener != null) {
				scrollListener.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			}
		}
	};

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		columnsLayout = new LinearLayout(context);
		for (int i = 0; i < COLUMNS; i++) {
			LinearLayout column = new LinearLayout(context);
			column.setOrientation(LinearLayout.VERTICAL);
			columnsLayout.addView(column, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		}
		footers = new LinearLayout(context);
		footers.setOrientation(LinearLayout.VERTICAL);
		content.addView(columnsLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		content.addView(footers, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(content);
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		// adapter must not be null.
		adapter.registerDataSetObserver(observer);
		fill();
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		this.scrollListener = listener;
	}

	/** Lays every item out again, each in the shortest column. */
	private void fill() {
		int[] heights = new int[COLUMNS];
		// Before the first layout the width is 0, so the screen width is used. 1080 px gives
		// columns of 540.
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		// Integer division: a 1081 px width still gives 540 px columns.
		int columnWidth = width / COLUMNS;
		for (int i = 0; i < COLUMNS; i++) {
			((LinearLayout) columnsLayout.getChildAt(i)).removeAllViews();
		}
		// The old views were detached from their columns just above, so each can be added to
		// whichever column its position now falls in.
		List<View> old = new ArrayList<View>(itemViews);
		itemViews.clear();
		for (int position = 0; position < adapter.getCount(); position++) {
			int shortest = 0;
			for (int i = 1; i < COLUMNS; i++) {
				// Strict less-than lets ties go to the lower column. With heights 0 and 0 the
				// first item goes left, and the second then goes right.
				if (heights[i] < heights[shortest]) {
					shortest = i;
				}
			}
			LinearLayout column = (LinearLayout) columnsLayout.getChildAt(shortest);
			View item = adapter.getView(position, position < old.size() ? old.get(position) : null, column);
			column.addView(item);
			// Measured at once at the exact column width, since layout has not run yet. Without
			// this, heights would be 0 and every item would go to column 0.
			item.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			heights[shortest] += item.getMeasuredHeight();
			itemViews.add(item);
		}
	}

	public void addFooterView(View footer) {
		footers.addView(footer);
	}

	public boolean removeFooterView(View footer) {
		if (footer.getParent() != footers) {
			return false;
		}
		footers.removeView(footer);
		return true;
	}

	public int getFooterViewsCount() {
		return footers.getChildCount();
	}

	/** Items, then footers. */
	public int getCount() {
		return itemViews.size() + footers.getChildCount();
	}

	/** The last position whose view shows on screen, or -1. */
	public int getLastVisiblePosition() {
		// The bottom edge of the visible area, in content coordinates.
		int bottom = getScrollY() + getHeight();
		int last = -1;
		for (int i = 0; i < itemViews.size(); i++) {
			View item = itemViews.get(i);
			// The item's top in content is its column's top plus its own. That holds because
			// columnsLayout is the first child of content. Every item is checked, since the two
			// columns interleave by height.
			if (item.getParent() != null && ((View) item.getParent()).getTop() + item.getTop() < bottom) {
				last = i;
			}
		}
		for (int i = 0; i < footers.getChildCount(); i++) {
			// Footers come after all items, so a visible footer sets the last position.
			if (footers.getTop() + footers.getChildAt(i).getTop() < bottom) {
				last = itemViews.size() + i;
			}
		}
		// Before layout the height is 0, so nothing is visible and -1 is returned.
		return last;
	}

	/** Scrolls so that the item at position is at the top. */
	public void setSelection(int position) {
		if (position >= 0 && position < itemViews.size()) {
			View item = itemViews.get(position);
			// Same content offset as in getLastVisiblePosition. Positions past the items, such as
			// footers, are ignored.
			scrollTo(0, ((View) item.getParent()).getTop() + item.getTop());
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// firstVisibleItem is always 0 and visibleItemCount is last + 1.
			scrollListener.onScroll(null, 0, getLastVisiblePosition() + 1, getCount());
		}
		// The timer restarts on each change, so idle is sent once, after scrolling stops.
		removeCallbacks(idle);
		postDelayed(idle, IDLE_DELAY_MS);
	}
}
