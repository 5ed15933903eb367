package com.coder.kzxt;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.coder.kzxt.utils.CCM_File_down_up;
import com.coder.kzxt.utils.PublicUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/** Starts the school server stand-in, signs a user in as the login screen would, and waits for the app. */
public final class Support {
	/**
	 * Static helpers only.
	 */
	private Support() {
	}

	/** A fresh stand-in on a free port, the app pointed at it. */
	public static SchoolServer startServer() throws Exception {
		// Port 0 lets the system pick a free port, so each call gets its own server.
		SchoolServer server = SchoolServer.start(0);
		// The app reads this property for every request, so it must be set before any activity or
		// task starts.
		System.setProperty(CCM_File_down_up.SERVER_PROPERTY, server.url());
		return server;
	}

	/** Writes the values that PublicUtils reads for the signed-in user. */
	public static void signIn(String uid, String token, String secret) {
		// commit() rather than apply(), so the values are written before this returns and an
		// activity set up right after reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences(PublicUtils.PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString("IsLogin", "1").putString("Uid", uid).putString("Oauth_token", token)
				.putString("Oauth_token_secret", secret).commit();
	}

	/** Gives the device a last known GPS fix, where the location stand-in reads it. */
	public static void setGpsFix(double latitude, double longitude) {
		android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
	}

	/** Clears the signed-in user, as signing out would. */
	public static void signOut() {
		RuntimeEnvironment.getApplication().getSharedPreferences(PublicUtils.PREFERENCES, Context.MODE_PRIVATE).edit()
				.remove("IsLogin").remove("Uid").remove("Oauth_token").remove("Oauth_token_secret").commit();
	}

	/**
	 * The uid, token and secret must match a user in the server's data. Otherwise the server
	 * refuses every request that names a user.
	 */
	public static void signInStudent() {
		signIn("201", "tk201", "sc201");
	}

	public static void signInTeacher() {
		signIn("100", "tk100", "sc100");
	}

	/**
	 * Tells the activity's window that it shows, as the system does once it is on screen (the host
	 * leaves windows hidden, and hidden windows run no drawable animations).
	 */
	public static void showWindow(Activity activity) {
		// getViewRootImpl() is null until the window is attached, so this needs an activity that
		// has already been set up.
		activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper and draws the activity's window a frame at a time, as the screen would,
	 * so that view animations advance and end, until the condition holds (20 s at most).
	 */
	public static void drawUntil(Activity activity, BooleanSupplier condition) {
		android.view.View root = activity.getWindow().getDecorView();
		// Math.max(1, …) because createBitmap rejects a size of 0, which the decor view has before
		// its first layout.
		android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()),
				Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
		waitUntil(() -> {
			// The whole window is drawn on every step, since drawing is what moves view animations
			// on here.
			root.draw(new android.graphics.Canvas(frame));
			return condition.getAsBoolean();
		});
	}

	/** Drags the view down from y 100 to 400 and lets go, as a user's pull to refresh does. */
	public static void pull(android.view.View view) {
		// All events share the down time t. Moves go to y 150, 200 … 400 at t+150 … t+400, then
		// the up comes at t+500.
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 150; y <= 400; y += 50) {
			view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, android.view.MotionEvent.ACTION_UP, 100, 400, 0));
	}

	/** Runs the main looper (and its clock, by step) until the condition holds, for 20 s at most. */
	public static void waitUntil(BooleanSupplier condition) {
		// 1000 rounds give 10 s of looper clock, and at least 20 s of real time in sleeps.
		for (int i = 0; i < 1000; i++) {
			// The looper runs before the first check, so even a condition that already holds costs
			// one 10 ms step.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				// Real time passes so that background task threads and the server's threads can
				// answer, which the looper clock alone does not drive.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Wrapped so that callers need not declare InterruptedException.
				throw new IllegalStateException(e);
			}
		}
		fail("timed out waiting");
	}
}
