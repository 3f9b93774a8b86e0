/*
 * Inflates the empty-page layout for an Activity and sets its text and image by looking them up in
 * that activity's window.
 */
package com.galnovik.android.simiyun.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.android.simiyun.R;

/**
 * 空页面
 */
public final class EmptyView {

	Context context;
	View view;

	public EmptyView(Context context) {
		this.context = context;
		// The context must be an Activity; the layout is inflated with no parent, so the caller
		// attaches getView() itself.
		LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
		view = mInflater.inflate(R.layout.empty, null);
	}

	public final View getView() {
		return view;
	}

	public final void setEmptyText(String text) {
		// The lookup goes through the activity, not the inflated view, so the view must already be
		// in the activity's content when this runs.
		TextView tv = (TextView) ((Activity) context)
				.findViewById(R.id.nofile_tv);
		tv.setText(text);
	}

	public final void setEmptyImage(Integer reource) {
		ImageView iv = (ImageView) ((Activity) context)
				.findViewById(R.id.nofile_iv);
		iv.setImageResource(reource);
	}

}
