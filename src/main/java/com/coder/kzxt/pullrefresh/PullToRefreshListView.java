/*
 * Puts a ListView under the pull-down header and adds a footer row that drives loading more. Each
 * time the list comes to rest, the scroll listener set in the constructor checks whether the last
 * row, the footer included, is on screen. If it is, loadingMore blocks further loads until
 * onPullUpRefreshComplete. The list's single scroll-listener slot is taken here, so a caller's
 * listener is kept apart and handed every event.
 */
package com.coder.kzxt.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A pull-to-refresh ListView. With scroll load enabled, coming to rest at the end of the list loads
 * more (onPullUpToRefresh) while there is more data; its footer says whether more is loading or
 * there is no more.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	/**
	 * Assigned in createRefreshableView, which the super constructor calls; having no initializer,
	 * the field keeps that value after this class's own initializers run.
	 */
	private TextView footer;
	private AbsListView.OnScrollListener scrollListener;
	private boolean hasMoreData = true;
	private boolean loadingMore;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount includes the footer: with 20 items it is 21, so loading starts once
				// position 20, the footer, is visible.
				if (scrollState == SCROLL_STATE_IDLE && isScrollLoadEnabled() && hasMoreData && !loadingMore
						&& view.getLastVisiblePosition() >= view.getCount() - 1) {
					// Set before onPullUp so that another idle event during the load starts
					// nothing.
					loadingMore = true;
					footer.setText("正在加载...");
					onPullUp();
				}
				if (scrollListener != null) {
					scrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (scrollListener != null) {
					scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
		footer.setText("上拉加载更多");
		// The footer is not selectable, and it is added before any adapter is set.
		list.addFooterView(footer, null, false);
		return list;
	}

	@Override
	protected boolean isReadyForPullDown() {
		View first = refreshableView.getChildAt(0);
		return refreshableView.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
	}

	@Override
	public void setScrollLoadEnabled(boolean enabled) {
		super.setScrollLoadEnabled(enabled);
		footer.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		this.scrollListener = listener;
	}

	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		footer.setText(hasMoreData ? "上拉加载更多" : "没有更多了");
	}

	public void onPullUpRefreshComplete() {
		loadingMore = false;
		footer.setText(hasMoreData ? "上拉加载更多" : "没有更多了");
	}
}
