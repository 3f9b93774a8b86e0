/*
 * A themed dialog that sets its layout in onCreate and stretches its window to fill the screen.
 */
package com.galnovik.android.simiyun.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * 全屏页对话框
 */
public final class FullScreenDialog extends Dialog{

	Context context;
	int layoutId;

	public FullScreenDialog(Context context, int thmeId, int layoutId) {
		super(context, thmeId);
		this.context = context;
		this.layoutId = layoutId;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content is set first; the toast animation is then set on the window's attributes,
		// and the window is sized to match its parent in both directions.
		setContentView(this.layoutId);
		WindowManager.LayoutParams attribute = getWindow().getAttributes();
		attribute.windowAnimations = android.R.style.Animation_Toast;
		this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
	}



}
