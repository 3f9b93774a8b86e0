/*
 * Draws a grey full ring and, over it, a blue arc whose sweep follows the stored progress;
 * setProgress clamps the value and invalidates, and onDraw reads it.
 */
package com.galnovik.android.simiyun.widget.load;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise with the load progress (0-100). */
public class LoadingCircleView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;

	public LoadingCircleView(Context context) {
		this(context, null);
	}

	public LoadingCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6);
	}

	public final void setProgress(int progress) {
		// Clamped to 0-100: 150 stores 100 and -5 stores 0.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	public final int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = paint.getStrokeWidth();
		// Inset by the 6 px stroke width so the stroke, centred on the oval edge, isn't clipped by
		// the view.
		oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		paint.setColor(Color.GRAY);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(Color.rgb(0x33, 0x99, 0xFF));
		// Starts at -90 degrees, the top, at 3.6 degrees per percent: progress 25 sweeps 90
		// degrees clockwise.
		canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
	}
}
