/*
 * Records the raw y of the down event; each move while the list shows its first row and is not
 * refreshing sets the header to half the pull. Release or cancel then either locks the header at
 * the refresh height and calls onRefresh, or collapses it. setPullLoadEnable adds or removes a
 * footer whose tap calls onLoadMore.
 */
package com.coder.kzxt.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that refreshes when pulled down past its header: the header grows with the pull, and
 * letting go past REFRESH_HEIGHT calls onRefresh and holds the header open until stopRefresh.
 * With pull-load enabled, a footer offers to load more.
 */
public class XListView extends ListView {
	private static final float PULL_RATIO = 0.5f;
	private final int refreshHeight;
	private final TextView header;
	private TextView footer;
	private IXListViewListener listener;
	private boolean refreshing;
	/**
	 * -1 means no down was seen; the first move then takes its own y as the start.
	 */
	private float downY = -1;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Sixty dp converted to pixels for this screen.
		refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		LinearLayout headerBox = new LinearLayout(context);
		headerBox.addView(header);
		setHeaderHeight(0);
		// The header sits in a box so its height can be set through LinearLayout params, and it
		// cannot be selected.
		addHeaderView(headerBox, null, false);
	}

	public void setPullLoadEnable(boolean enable) {
		if (enable && footer == null) {
			footer = new TextView(getContext());
			footer.setGravity(Gravity.CENTER);
			footer.setText("加载更多");
			footer.setMinHeight(refreshHeight);
			footer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onLoadMore();
					}
				}
			});
			addFooterView(footer);
		} else if (!enable && footer != null) {
			removeFooterView(footer);
			footer = null;
		}
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		header.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Math.max(height, 0)));
		header.setText(refreshing ? "正在刷新..." : height >= refreshHeight ? "松开刷新" : "下拉刷新");
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getRawY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY < 0) {
				downY = ev.getRawY();
			}
			// A 200 px pull gives a 100 px header; at density 2 the threshold is 120 px, so 240 px
			// must be pulled.
			float pulled = (ev.getRawY() - downY) * PULL_RATIO;
			if (!refreshing && getFirstVisiblePosition() == 0 && pulled > 0) {
				setHeaderHeight((int) pulled);
			}
			break;
		// Up, cancel and any other action end the pull; the header's current height decides
		// whether a refresh starts.
		default:
			downY = -1;
			if (!refreshing && header.getLayoutParams().height >= refreshHeight) {
				refreshing = true;
				setHeaderHeight(refreshHeight);
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
