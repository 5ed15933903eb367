package com.coder.kzxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.coder.kzxt.activity.MainBottomTabPagerActivity;
import com.coder.kzxt.coverflow.FancyCoverFlow;
import com.coder.kzxt.utils.Cache;
import com.coder.kzxt.views.HorizontalListView;
import com.coder.kzxt.views.MyListView;
import com.coder.kzxt.views.XListView;
import com.coder.zjcm.activity.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.ServerSocket;
import java.net.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/** Starts the launcher against the school server stand-in and reads its home page, the first tab. */
public abstract class HomePageBase extends ServerTestBase {
	protected MainBottomTabPagerActivity activity;
	protected View page;

	/** Starts the launcher and waits until the home page has loaded, or failed to. */
	protected void start() {
		launch();
		// The page counts as settled once the list has an adapter or the failure view is shown.
		Support.waitUntil(() -> list().getAdapter() != null || view(R.id.load_fail_layout).isShown());
	}

	/** Starts the launcher and reads its home page, without waiting for the page to load. */
	protected void launch() {
		activity = Robolectric.setupActivity(MainBottomTabPagerActivity.class);
		// The first fragment is the home tab.
		page = activity.getSupportFragmentManager().getFragments().get(0).getView();
	}

	protected View view(int id) {
		return page.findViewById(id);
	}

	protected XListView list() {
		return (XListView) view(R.id.my_listview);
	}

	protected String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	protected int dots() {
		return ((LinearLayout) view(R.id.viewGroup)).getChildCount();
	}

	protected JsonObject config(String section) {
		// Tests edit these sections and then reload to get another layout.
		return server.state().getAsJsonObject("config").getAsJsonObject(section);
	}

	/** Triggers a reload and waits until the page has been laid out again from the new answer. */
	protected void reload(Runnable trigger) {
		// A reload counts as finished only when the list holds a different adapter, so every
		// answer has to set a new one.
		ListAdapter before = list().getAdapter();
		trigger.run();
		Support.waitUntil(() -> list().getAdapter() != before);
	}

	protected void broadcastReload() {
		// This broadcast makes the home page load again.
		reload(() -> activity.sendBroadcast(new Intent("com.coder.zjicm.activity.refreshdata")));
	}
}
