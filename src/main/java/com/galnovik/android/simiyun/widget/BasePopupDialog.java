package com.galnovik.android.simiyun.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-screen popup window made from one layout, shown over the screen that opens it.
 */
public class BasePopupDialog extends PopupWindow {
	protected final Context context;

	public BasePopupDialog(Context context, int layoutId) {
		// The last argument makes the popup focusable, so it takes key events such as back.
		super(LayoutInflater.from(context).inflate(layoutId, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		this.context = context;
	}

	public final void init() {
		// Half-transparent black dims the screen behind; a background is also what older platforms
		// need before outside touches close a PopupWindow.
		setBackgroundDrawable(new ColorDrawable(0x80000000));
		setOutsideTouchable(true);
	}

	public final void initView() {
		init();
	}

	/** The popup's own layout, where its callers look up its buttons. */
	public final View getLayoutView() {
		return getContentView();
	}

	public final View findView(int id) {
		return getContentView().findViewById(id);
	}

	public final void show() {
		// The activity's decor view anchors it over the whole window; with any other context the
		// popup's own layout is the anchor.
		showAtLocation(context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : getContentView(),
				Gravity.CENTER, 0, 0);
	}

	public final void showPopup() {
		show();
	}

	public final void close() {
		dismiss();
	}
}
