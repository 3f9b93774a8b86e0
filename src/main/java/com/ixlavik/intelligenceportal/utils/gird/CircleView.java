package com.ixlavik.intelligenceportal.utils.gird;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixlavik.intelligenceportal.components.taptwo.ViewFlow;
import com.ixlavik.intelligenceportal_ejt.R;

/**
 * Draws one circle per page, left to right, each in the active or inactive paint according to its
 * entry in states.
 */
public class CircleView extends View
{
    private final Paint activePaint;
    private float       radius  = 4.0F;
    private String[]    states;
    private final Paint inactivePaint;
    private ViewFlow    viewFlow;
    private float       spacing;

    public CircleView(Context context) {
        super(context);
        // The default spacing is 3 radii from one circle centre to the next, so radius 4 gives
        // spacing 12 and a gap of 4 between circles.
        spacing = (2.0F * radius + radius);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, so the circle edges are smoothed.
        inactivePaint = new Paint(1);
        activePaint = new Paint(1);
        setupPaints(-1, -1, 1, 0);
        states = (new String[] { 
                "0", "0", "0"
        });
    }

    public CircleView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        spacing = (radius * 2.0F + radius);
        inactivePaint = new Paint(1);
        activePaint = new Paint(1);
        states = (new String[] { 
                "0", "0", "0"
        });
        TypedArray typedarray = context.obtainStyledAttributes(attributeset, R.styleable.CircleFlowIndicator);
        int i = typedarray.getInt(6, 1);
        int j = typedarray.getColor(0, -1);
        int k = typedarray.getInt(5, 0);
        int l = typedarray.getColor(1, 1157627903);
        radius = typedarray.getDimension(2, 8F);
        // The spacing default reads the radius just set from attributes, so radius 8 gives spacing
        // 24 unless a spacing is given.
        spacing = typedarray.getDimension(7, radius * 2.0F + radius);
        setupPaints(j, l, i, k);
    }

    /**
     * A fill-type value of 1 fills the inactive circles and anything else strokes them. An
     * active-type value of 0 strokes the active circles and anything else fills them.
     */
    private void setupPaints(int i, int j, int k, int l) {
        switch (l) {
            case 1:
                inactivePaint.setStyle(android.graphics.Paint.Style.FILL);
                break;

            default:
                inactivePaint.setStyle(android.graphics.Paint.Style.STROKE);
                break;
        }
        inactivePaint.setColor(j);
        switch (k) {
            case 0:
                activePaint.setStyle(android.graphics.Paint.Style.STROKE);
                break;

            default:
                activePaint.setStyle(android.graphics.Paint.Style.FILL);
                break;
        }
        activePaint.setColor(i);
    }

    /**
     * The array must have at least as many entries as there are circles drawn, or onDraw indexes
     * past its end.
     */
    public final void setStates(String[] states) {
        this.states = states;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a ViewFlow, three circles are drawn, matching the three default states.
        int i = 3;
        if (viewFlow != null) {
            i = viewFlow.getViewsCount();
        }
        float f = getPaddingLeft();
        for (int j = 0; j < i; j++) {
            // a "0" state is drawn with the inactive paint
            Paint paint = "0".equals(states[j]) ? inactivePaint : activePaint;
            // The centre of circle j is at paddingLeft + radius + j * spacing, so with radius 8
            // and spacing 24 the centres are at x = 8, 32 and 56.
            canvas.drawCircle(f + radius + j * spacing + 0.0F, getPaddingTop() + radius, radius, paint);
        }

    }

    @Override
    protected void onMeasure(int i, int j) {
        int k = android.view.View.MeasureSpec.getMode(i);
        int l = android.view.View.MeasureSpec.getSize(i);
        int i1;
        // 0x40000000 is MeasureSpec.EXACTLY, and 0x80000000 is MeasureSpec.AT_MOST.
        if (k == 0x40000000) {
            i1 = l;
        } else {
            i1 = 3;
            if (viewFlow != null) {
                i1 = viewFlow.getViewsCount();
            }
            float f = spacing - radius * 2.0F;
            float f1 = getPaddingLeft() + getPaddingRight() + radius * 2.0F * (float) i1;
            int j1 = i1 - 1;
            // The width is the padding plus all diameters plus the gaps between circles, plus 1 to
            // cover truncation. With no padding, 3 circles and radius 8: 48 + 8 * 2 + 1 = 65.
            i1 = (int) (f1 + f * (float) j1 + 1.0F);
            if (k == 0x80000000) {
                i1 = Math.min(i1, l);
            }
        }
        int k1 = android.view.View.MeasureSpec.getMode(j);
        int l1 = android.view.View.MeasureSpec.getSize(j);
        int i2;
        if (k1 == 0x40000000) {
            i2 = l1;
        } else {
            // With radius 8 and no padding, the height is 16 + 1 = 17.
            i2 = (int) (radius * 2.0F + getPaddingTop() + getPaddingBottom() + 1.0F);
            if (k1 == 0x80000000) {
                i2 = Math.min(i2, l1);
            }
        }
        setMeasuredDimension(i1, i2);
    }

    public final void setActiveColor(int i) {
        activePaint.setColor(i);
        invalidate();
    }

    public final void setInactiveColor(int i) {
        inactivePaint.setColor(i);
        invalidate();
    }
}
