package com.ixlavik.intelligenceportal.components.taptwo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle per page of the ViewFlow it is attached to, the current page filled and the others
 * outlined.
 */
public class CircleFlowIndicator extends View {

	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;
	private ViewFlow viewFlow;
	private int current;

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 4 dp in pixels, e.g. 8 px at density 2.
		radius = 4 * context.getResources().getDisplayMetrics().density;
		activePaint.setColor(0xFFFFFFFF);
		inactivePaint.setColor(0x80FFFFFF);
		inactivePaint.setStyle(Paint.Style.STROKE);
	}

	public void setViewFlow(ViewFlow viewFlow) {
		this.viewFlow = viewFlow;
		invalidate();
	}

	/** Called by the ViewFlow with the page now shown. */
	public void onSwitched(int page) {
		current = page;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Without a ViewFlow, nothing is drawn.
		int count = viewFlow == null ? 0 : viewFlow.getViewsCount();
		float spacing = radius * 3;
		// Centres are three radii apart and the row is centred. On a 300 px view with 3 pages and
		// radius 8, spacing is 24 and the first centre is at (300 - 72) / 2 + 8 = 122.
		float left = (getWidth() - spacing * count) / 2 + radius;
		for (int i = 0; i < count; i++) {
			// current is not checked against count. A value outside 0..count-1 fills no circle.
			canvas.drawCircle(left + i * spacing, getHeight() / 2f, radius,
					i == current ? activePaint : inactivePaint);
		}
	}
}
