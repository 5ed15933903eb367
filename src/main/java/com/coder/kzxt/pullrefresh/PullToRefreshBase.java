package com.coder.kzxt.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view of type T under a header that a pull down uncovers: letting go with the header open past
 * REFRESH_DP refreshes (onPullDownToRefresh) and keeps it open until onPullDownRefreshComplete.
 * Loading more is the subclasses' part (onPullUpToRefresh).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/**
	 * Header height, in dp, at which letting go refreshes. At density 3 it is 180 px (see
	 * refreshHeight).
	 */
	private static final int REFRESH_DP = 60;
	/**
	 * The header grows by half the finger's travel. A 400 px drag opens it 200 px.
	 */
	private static final float PULL_RATIO = 0.5f;

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	protected final T refreshableView;
	private final TextView header;
	private final int refreshHeight;
	private OnRefreshListener<T> refreshListener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private boolean scrollLoadEnabled;
	private boolean refreshing;
	/**
	 * -1 means no gesture has started. Moves seen before a down are ignored, and every release
	 * resets it.
	 */
	private float downY = -1;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		refreshHeight = (int) (REFRESH_DP * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		// Height 0 hides the header until a pull opens it.
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// This runs inside the super constructor, before the subclass's field initialisers. A
		// subclass field set in createRefreshableView must have no initialiser, or the initialiser
		// overwrites it.
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its top, so a pull down should open the header. */
	protected abstract boolean isReadyForPullDown();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.refreshListener = listener;
	}

	protected void setPullRefreshEnabled(boolean enabled) {
		this.pullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		this.pullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		this.scrollLoadEnabled = enabled;
	}

	public boolean isScrollLoadEnabled() {
		return scrollLoadEnabled;
	}

	/** Called when a pull down is let go far enough. */
	protected void onPullDown() {
		if (refreshListener != null) {
			refreshListener.onPullDownToRefresh(this);
		}
	}

	/** Called when the end of the content is reached with loading enabled. */
	protected void onPullUp() {
		if (refreshListener != null) {
			refreshListener.onPullUpToRefresh(this);
		}
	}

	public void onPullDownRefreshComplete() {
		// Cleared before the height is reset, so the header text returns to its pull state.
		refreshing = false;
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		// An upward drag gives a negative height, which is clamped to 0.
		header.getLayoutParams().height = Math.max(0, height);
		// Refreshing wins over the height. Otherwise the text flips at refreshHeight.
		header.setText(refreshing ? "正在刷新..." : height >= refreshHeight ? "松开刷新" : "下拉刷新");
		header.requestLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// The down goes to the child as well, so the start point is recorded here. The later
			// moves can then be measured even if this view takes over.
			downY = ev.getRawY();
			return false;
		}
		// Only a downward move while the child is at its top is taken from the child. Upward moves
		// stay with it, so it scrolls.
		return ev.getAction() == MotionEvent.ACTION_MOVE && pullRefreshEnabled && !refreshing && downY >= 0
				&& ev.getRawY() - downY > 0 && isReadyForPullDown();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pullRefreshEnabled && !refreshing && downY >= 0) {
				setHeaderHeight((int) ((ev.getRawY() - downY) * PULL_RATIO));
			}
			return true;
		default:
			// Covers UP and CANCEL, so a cancelled gesture also counts as letting go.
			downY = -1;
			// The decision uses the header's height, not the finger's distance. 120 dp of travel
			// opens the header 60 dp.
			if (!refreshing && header.getLayoutParams().height >= refreshHeight) {
				refreshing = true;
				// While refreshing, the header holds exactly refreshHeight until
				// onPullDownRefreshComplete.
				setHeaderHeight(refreshHeight);
				onPullDown();
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			return true;
		}
	}
}
