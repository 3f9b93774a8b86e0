/*
 * Draws a grey track, an orange bar whose width is the progress share of the view's width, and a
 * centred label. Both setters clamp or default their input and call invalidate to redraw.
 */
package com.norvitia.ejt.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rectangular progress bar with a text in its middle.
 */
public class RectProgressView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mProgress;
	private String mText = "";

	public RectProgressView(Context context) {
		super(context);
	}

	public RectProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Progress in percent, 0 to 100. */
	public void setmProgress(int progress) {
		// Out-of-range values are clamped: 150 gives 100 and -5 gives 0.
		mProgress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	public int getmProgress() {
		return mProgress;
	}

	public void setmText(String text) {
		mText = text == null ? "" : text;
		invalidate();
	}

	public String getmText() {
		return mText;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth(), h = getHeight();
		paint.setColor(Color.LTGRAY);
		canvas.drawRect(0, 0, w, h, paint);
		paint.setColor(0xFFFB8C00);
		// Example: a width of 300 with progress 40 fills 0 to 120 pixels.
		canvas.drawRect(0, 0, w * mProgress / 100f, h, paint);
		paint.setColor(Color.BLACK);
		paint.setTextSize(h / 2f);
		paint.setTextAlign(Paint.Align.CENTER);
		// The text is half the view's height, with its baseline at 68% of the height, which puts
		// the glyphs near the vertical middle.
		canvas.drawText(mText, w / 2f, h * 0.68f, paint);
	}
}
