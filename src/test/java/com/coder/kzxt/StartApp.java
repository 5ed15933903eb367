package com.coder.kzxt;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.coder.kzxt.activity.MainBottomTabPagerActivity;
import com.coder.zjcm.activity.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import schoolserver.SchoolServer;

/**
 * Starts the app as a user would: the school server stand-in, the launcher activity signed in as
 * the sample student (or signed out with -Dkzxt.user=signedout), then saves what it shows to
 * target/start.png (the poster wall, with -Dkzxt.tab=1, to target/start-tab1.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class StartApp {
	@Test
	public void start() throws Exception {
		// The server and the sign-in must come first: the activity asks for its data as soon as it
		// is set up, and Support.startServer is what points the app at the server.
		SchoolServer server = Support.startServer();
		// Only the value "signedout" skips the sign-in. Any other value, or none, signs in the
		// sample student.
		if (!"signedout".equals(System.getProperty("kzxt.user"))) {
			Support.signInStudent();
		}
		final MainBottomTabPagerActivity activity = Robolectric.setupActivity(MainBottomTabPagerActivity.class);
		// With 0 the main tab is clicked. Any other number clicks the poster tab, while the number
		// itself picks the fragment and the pager page and names the file.
		int tab = Integer.getInteger("kzxt.tab", 0);
		activity.findViewById(tab == 0 ? R.id.tab_main : R.id.tab_posters).performClick();
		Support.waitUntil(() -> {
			// Fragments are read by tab index, so get(tab) throws if that tab's fragment is not
			// yet added. A page whose view is still null keeps the wait going.
			View page = activity.getSupportFragmentManager().getFragments().get(tab).getView();
			return page != null && page.findViewById(R.id.jiazai_layout).getVisibility() != View.VISIBLE
					&& page.findViewById(R.id.load_fail_layout).getVisibility() != View.VISIBLE
					|| page != null && page.findViewById(R.id.network_set_layout).getVisibility() == View.VISIBLE;
		});
		// The host draws no frames, so the pager's swipe to the tab is settled at once.
		((android.support.v4.view.ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(tab, false);
		// One more looper step, so that work posted by setCurrentItem runs before the window is
		// drawn.
		Support.waitUntil(() -> true);
		View root = activity.getWindow().getDecorView();
		// The decor view's size comes from the w360dp-h780dp qualifiers. createBitmap throws on a
		// width or height of 0.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String name = tab == 0 ? "target/start.png" : "target/start-tab" + tab + ".png";
		FileOutputStream out = new FileOutputStream(name);
		// PNG is lossless, so the quality of 100 is ignored.
		assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
		out.close();
		server.stop();
		System.out.println("saved " + name);
	}
}
