/*
 * Backs the home page's topic pager: each page is a fresh inflated view filled from one Gambit and
 * removed again on destroy. The theme chooses between the full and the short row once per page,
 * and a tap passes the topic's id to the detail screen.
 */
package com.coder.kzxt.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.coder.kzxt.activity.Class_Gambit_Particulars_Activity;
import com.coder.kzxt.entity.Gambit;
import com.coder.kzxt.utils.ImageLoaderOptions;
import com.coder.zjcm.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The home page's class topics in a pager: the theme SCROLL_DETAIL_LIST_STYLE shows the poster's
 * avatar, name and class with the title and time, SCROLL_SIMPLE_LIST_STYLE only the title and time.
 * A tap opens the topic. Looping, the pages repeat the topics without end (position % size).
 */
public class MyClassAskImagePagerAdapter extends PagerAdapter {
	private final Context context;
	private final ArrayList<Gambit> gambits;
	private final String theme;
	private boolean infiniteLoop;

	public MyClassAskImagePagerAdapter(Context context, ArrayList<Gambit> gambits, String theme) {
		this.context = context;
		this.gambits = gambits;
		this.theme = theme;
	}

	public MyClassAskImagePagerAdapter setInfiniteLoop(boolean infiniteLoop) {
		this.infiniteLoop = infiniteLoop;
		return this;
	}

	@Override
	public int getCount() {
		// Looping reports Integer.MAX_VALUE pages; the set flag must be in place before the pager
		// reads the count.
		return infiniteLoop ? Integer.MAX_VALUE : gambits.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Wraps the position onto the list: with 4 topics, position 9 shows 9 % 4 = 1, the second
		// topic.
		final Gambit gambit = gambits.get(position % gambits.size());
		// Inflated with attachToRoot false because the page is added to the container below, once
		// filled.
		View page = LayoutInflater.from(context).inflate(R.layout.item_main_classtopic_page, container, false);
		((TextView) page.findViewById(R.id.page_title)).setText(gambit.getGtitle());
		((TextView) page.findViewById(R.id.page_time)).setText(gambit.getGcreatedTime());
		View detail = page.findViewById(R.id.page_detail);
		// Calling equals on the literal makes a null theme fall to the short style rather than
		// fail.
		if ("SCROLL_DETAIL_LIST_STYLE".equals(theme)) {
			detail.setVisibility(View.VISIBLE);
			((TextView) page.findViewById(R.id.page_user_name)).setText(gambit.getGuserName());
			((TextView) page.findViewById(R.id.page_class)).setText("班级：" + gambit.getGclassName());
			// The avatar uses the round image options, unlike the square ones used for banners and
			// posters.
			ImageLoader.getInstance().displayImage(gambit.getGuserFace(),
					(ImageView) page.findViewById(R.id.page_head_img), ImageLoaderOptions.courseRoundOptions);
		} else {
			detail.setVisibility(View.GONE);
		}
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The detail screen is given the topic id under "gambitId" and the caller under
				// "from", set to "MainFragment".
				Intent intent = new Intent(context, Class_Gambit_Particulars_Activity.class);
				intent.putExtra("gambitId", gambit.getGid());
				intent.putExtra("from", "MainFragment");
				context.startActivity(intent);
			}
		});
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
