/*
 * Draws a horizontal row of equal-sized circles, one per entry, painting each with the inactive
 * paint when its state string is "0" and with the active paint otherwise. Both constructors build
 * the two paints, and setupPaints sets their fill or stroke style and colour from fixed defaults
 * or from styled XML attributes. onMeasure and onDraw use the same circle count, radius and
 * spacing. The count comes from viewFlow when it is non-null and is 3 otherwise. setStates and the
 * colour setters change what is drawn and call invalidate to request a redraw.
 */
package com.ixlavik.intelligenceportal.utils.gird;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixlavik.intelligenceportal.components.taptwo.ViewFlow;
import com.ixlavik.intelligenceportal_ejt.R;

public class CircleView extends View
{
    private final Paint activePaint;
    private float       radius  = 4.0F;
    private String[]    states;
    private final Paint inactivePaint;
    private ViewFlow    viewFlow;
    /**
     * Distance between neighbouring circle centres, not between their edges; onMeasure derives the
     * edge gap as spacing minus the diameter.
     */
    private float       spacing;

    public CircleView(Context context) {
        super(context);
        spacing = (2.0F * radius + radius);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the circle edges.
        inactivePaint = new Paint(1);
        activePaint = new Paint(1);
        // -1 is opaque white for both paints; with these type codes the active circles are filled
        // and the inactive ones outlined.
        setupPaints(-1, -1, 1, 0);
        // Three "0" entries match the default count of 3, so every circle starts inactive.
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
        // Attributes are read by index into the CircleFlowIndicator styleable, so these indices
        // must follow its declared order.
        TypedArray typedarray = context.obtainStyledAttributes(attributeset, R.styleable.CircleFlowIndicator);
        int activeType = typedarray.getInt(6, 1);
        int activeColor = typedarray.getColor(0, -1);
        int inactiveType = typedarray.getInt(5, 0);
        int inactiveColor = typedarray.getColor(1, 1157627903);
        // radius is read before spacing so that spacing's fallback uses the styled radius: with
        // the default of 8, spacing falls back to 24.
        radius = typedarray.getDimension(2, 8F);
        spacing = typedarray.getDimension(7, radius * 2.0F + radius);
        setupPaints(activeColor, inactiveColor, activeType, inactiveType);
    }

    /**
     * The two type codes have opposite defaults: inactive circles are outlined unless the code is
     * 1, and active circles are filled unless the code is 0.
     */
    private void setupPaints(int activeColor, int inactiveColor, int activeType, int inactiveType) {
        switch (inactiveType) {
            case 1:
                inactivePaint.setStyle(android.graphics.Paint.Style.FILL);
                break;

            default:
                inactivePaint.setStyle(android.graphics.Paint.Style.STROKE);
                break;
        }
        inactivePaint.setColor(inactiveColor);
        switch (activeType) {
            case 0:
                activePaint.setStyle(android.graphics.Paint.Style.STROKE);
                break;

            default:
                activePaint.setStyle(android.graphics.Paint.Style.FILL);
                break;
        }
        activePaint.setColor(activeColor);
    }

    /**
     * The array is kept as given, and onDraw indexes it once per circle, so it needs at least as
     * many entries as the circle count.
     */
    public final void setStates(String[] states) {
        this.states = states;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = 3;
        if (viewFlow != null) {
            count = viewFlow.getViewsCount();
        }
        float left = getPaddingLeft();
        for (int index = 0; index < count; index++) {
            // a "0" state is drawn with the inactive paint
            Paint paint = "0".equals(states[index]) ? inactivePaint : activePaint;
            // Circle number index has its centre at paddingLeft + radius + index * spacing, so with
            // radius 8 and spacing 24 the centres are at x = 8, 32 and 56.
            canvas.drawCircle(left + radius + index * spacing + 0.0F, getPaddingTop() + radius, radius, paint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = android.view.View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
        int result;
        if (widthMode == MeasureSpec.EXACTLY) {
            result = widthSize;
        } else {
            result = 3;
            if (viewFlow != null) {
                result = viewFlow.getViewsCount();
            }
            // Width is the padding plus one diameter per circle plus one gap between each
            // neighbouring pair, plus 1 before truncation to int: with radius 4, spacing 12 and no
            // padding, 3 circles give 24 + 2 × 4 + 1 = 33.
            float gap = spacing - radius * 2.0F;
            float paddedCirclesWidth = getPaddingLeft() + getPaddingRight() + radius * 2.0F * (float) result;
            int gapCount = result - 1;
            result = (int) (paddedCirclesWidth + gap * (float) gapCount + 1.0F);
            if (widthMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, widthSize);
            }
        }
        int heightMode = android.view.View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = android.view.View.MeasureSpec.getSize(heightMeasureSpec);
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // Height is one diameter plus vertical padding, plus 1 before truncation: radius 4
            // with no padding gives 9.
            height = (int) (radius * 2.0F + getPaddingTop() + getPaddingBottom() + 1.0F);
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(result, height);
    }

    /**
     * Only the colour changes; the fill or stroke style set by setupPaints stays.
     */
    public final void setActiveColor(int color) {
        activePaint.setColor(color);
        invalidate();
    }

    public final void setInactiveColor(int color) {
        inactivePaint.setColor(color);
        invalidate();
    }
}
