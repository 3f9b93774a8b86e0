/*
 * Shows short toasts with custom text by reusing the default toast's root LinearLayout and adding
 * a white 16sp TextView to it. showCenterToast clears the layout background, puts the bubble
 * background on the TextView and raises it with bottom padding based on screen height.
 * showLeftToast puts the background on the layout, left-aligns it and sets the text width from the
 * caller's arguments.
 */
package com.ixlavik.intelligenceportal.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.R;

public final class ToastUtil
{

	public static void showCenterToast(Context context, String msg){
		// Text is empty because the message goes into a separate TextView added below. The default
		// toast view must be a LinearLayout, or the cast throws.
		Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		LinearLayout layout = (LinearLayout) toast.getView();
		// The R.dimen.left size sets the text padding below.
		int padding = context.getResources().getDimensionPixelSize(R.dimen.left);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		// Removing the default toast frame leaves only the TextView's extends_toast_bg visible.
		layout.setBackgroundDrawable(null);
		DisplayMetrics metric = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metric);
		int screenHeight = metric.heightPixels;
		// The bottom padding is half the screen height minus a fifth of it; for example, 1920 px
		// gives 960 − 384 = 576 px, which lifts the text inside the view.
		layout.setPadding(0, 0, 0, (screenHeight / 2) - (screenHeight / 5));
		TextView textView = new TextView(context);
		textView.setBackgroundResource(R.drawable.extends_toast_bg);
		textView.setTextColor(Color.parseColor("#ffffffff"));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		// The sides get half the padding and the top and bottom get double, so padding 20 gives 10
		// and 40 px.
		textView.setPadding(padding / 2, padding * 2, padding / 2, padding * 2);
		textView.setText(msg);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.addView(textView, layoutParams);
		toast.show();
	}

	public static void showLeftToast(Context context, String msg, int width, int padding){
		Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		LinearLayout layout = (LinearLayout) toast.getView();
		layout.setBackgroundResource(R.drawable.extends_toast_bg);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.LEFT);
		TextView textView = new TextView(context);
		textView.setTextColor(Color.parseColor("#ffffffff"));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setPadding(padding / 2, padding * 2, padding / 2, padding * 2);
		textView.setText(msg);
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mgr.getDefaultDisplay().getMetrics(metric);
		// The text width is the caller's width less both side paddings, so 600 and 20 give 560 px.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width - padding * 2,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.addView(textView, layoutParams);
		toast.show();
	}

	

}
