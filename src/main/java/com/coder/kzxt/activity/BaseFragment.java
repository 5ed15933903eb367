package com.coder.kzxt.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A fragment that loads lazily: lazyLoad runs each time it becomes visible to the user while its
 * view exists, and once its view exists if it is visible already.
 */
public abstract class BaseFragment extends Fragment {
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		// The view may not exist yet when the hint arrives; the load then waits for
		// onActivityCreated.
		if (isVisible && getView() != null) {
			lazyLoad();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getUserVisibleHint()) {
			isVisible = true;
			lazyLoad();
		}
	}

	/**
	 * Runs again each time the fragment turns visible, so it must bear repeated calls.
	 */
	protected abstract void lazyLoad();
}
