/*
 * Shows a short-lived message box. showMessage fills a separate translucent, title-less Dialog
 * from the dialog_message layout, and a DismissRunnable posted on a Handler closes it three
 * seconds later.
 */
package com.ixlavik.intelligenceportal.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;

public final class MessageDialog extends Dialog {

	// 声明上下文
	private final Context context;

	public MessageDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 显示信息，3秒后自动关闭
	 * 
	 * @param evaluationName
	 * @param message
	 * @param timeLength
	 * @param flag
	 *            是否显示时长
	 */
	public final void showMessage(String evaluationName, String message,
			String timeLength, boolean flag) {

		// The message appears in this new Dialog, not in the MessageDialog instance itself, so
		// each call opens its own window.
		final Dialog dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setCanceledOnTouchOutside(false);

		// 加载主布局
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.dialog_message, null);

		// 填充Dialog窗口内容
		dialog.setContentView(dialogView);

		TextView evaluationNameView = (TextView) dialogView
				.findViewById(R.id.dialog_pronunciationevaluation_name);
		TextView messageView = (TextView) dialogView
				.findViewById(R.id.dialog_pronunciationevaluation_message);
		TextView timeLengthView = (TextView) dialogView
				.findViewById(R.id.dialog_pronunciationevaluation_timelength);

		evaluationNameView.setText(evaluationName);
		messageView.setText(message);

		// When flag is false, the duration view is GONE, so it takes no layout space and
		// timeLength is not shown.
		if (flag) {
			timeLengthView.setVisibility(android.view.View.VISIBLE);
			timeLengthView.setText(timeLength);
		} else {
			timeLengthView.setVisibility(android.view.View.GONE);
		}

		// The no-argument Handler binds to the calling thread's Looper, so this must run on a
		// thread that has one, normally the UI thread.
		new Handler().postDelayed(new DismissRunnable(dialog), 3000);

		dialog.show();
	}

}
