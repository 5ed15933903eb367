/*
 * Lists the students of a sign-in, one inflated row each, reusing rows through the holder's tag.
 */
package com.coder.kzxt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.coder.kzxt.entity.SignStudentBean;
import com.coder.kzxt.utils.ImageLoaderOptions;
import com.coder.zjcm.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The students of a sign-in: avatar, name and, once signed in, the time of signing in.
 */
public class SignManagerAdapter extends HolderBaseAdapter<SignStudentBean> {
	private final Context context;

	public SignManagerAdapter(Context context, String from, List<SignStudentBean> students, String classId,
			String courseId, String number, String publicCourse) {
		this.context = context;
		this.data = students;
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.item_sign_student);
		SignStudentBean student = data.get(position);
		((TextView) holder.findViewById(R.id.student_name)).setText(student.getUserName());
		TextView time = (TextView) holder.findViewById(R.id.student_sign_time);
		time.setText(student.getSignInTime());
		// The time line is hidden when there is no time yet (null or empty), so students not
		// signed in show only avatar and name.
		time.setVisibility(TextUtils.isEmpty(student.getSignInTime()) ? View.GONE : View.VISIBLE);
		// The round image options draw the avatar as a circle-style face.
		ImageLoader.getInstance().displayImage(student.getUserFace(), (ImageView) holder.findViewById(R.id.student_img),
				ImageLoaderOptions.courseRoundOptions);
		return holder;
	}
}
