package com.coder.kzxt.pullrefresh.stag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.coder.kzxt.pullrefresh.PullToRefreshBase;

/**
 * A pull-to-refresh view whose refresh is told to one onRefresh, pulled from the start when its
 * mode says so.
 */
public abstract class PullToRefreshStaggeredBase<T extends View> extends PullToRefreshBase<T> {
	public enum Mode {
		DISABLED, PULL_FROM_START
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshStaggeredBase<V> refreshView);
	}

	private OnRefreshListener<T> onRefreshListener;

	public PullToRefreshStaggeredBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMode(Mode mode) {
		// DISABLED turns pull down off. There is no mode for pulling from the end.
		setPullRefreshEnabled(mode == Mode.PULL_FROM_START);
	}

	/** Whether the refreshable view draws its over-scroll glow. */
	public void setPullToRefreshOverScrollEnabled(boolean enabled) {
		// The constants are View's, inherited through the layout.
		getRefreshableView().setOverScrollMode(enabled ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
	}

	/**
	 * A separate listener from the base's. The base's onPullDownToRefresh is not called on a pull
	 * down here, since onPullDown is replaced.
	 */
	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.onRefreshListener = listener;
	}

	@Override
	protected void onPullDown() {
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		}
	}

	/**
	 * Closes the header and allows the next pull.
	 */
	public void onRefreshComplete() {
		onPullDownRefreshComplete();
	}
}
