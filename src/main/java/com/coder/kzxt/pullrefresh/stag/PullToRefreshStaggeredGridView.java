/*
 * Puts a StaggeredGridView under the pull-down header; a pull down is allowed only while the grid
 * is scrolled to its top.
 */
package com.coder.kzxt.pullrefresh.stag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * A pull-to-refresh StaggeredGridView.
 */
public class PullToRefreshStaggeredGridView extends PullToRefreshStaggeredBase<StaggeredGridView> {

	public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
		// attrs are not passed on, so the grid takes no XML attributes.
		return new StaggeredGridView(context, null);
	}

	@Override
	protected boolean isReadyForPullDown() {
		return refreshableView.getScrollY() == 0;
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		refreshableView.setOnScrollListener(listener);
	}
}
