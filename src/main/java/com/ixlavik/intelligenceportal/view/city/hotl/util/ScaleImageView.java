/*
 * ImageView that crops to centre and can force a 1:2 width-to-height ratio on very tall images.
 * setImageDrawable records that ratio in scaleWidth and scaleHeight when the drawable is more than
 * twice as tall as the view is wide, and clears them otherwise. onMeasure then reads those fields:
 * with no ratio it measures like a plain ImageView, and with one it keeps the side the parent
 * constrains and derives the other. The view must get a constrained width or height from its
 * parent, or measuring throws.
 */
package com.ixlavik.intelligenceportal.view.city.hotl.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ScaleImageView extends ImageView {

    private int                             scaleWidth;
    private int                             scaleHeight;
    private Bitmap                          bitmap;
    private ScaleCallback                   listener;
    private boolean                         exactWidth = false;

    public ScaleImageView(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bitmap);
        if (listener != null) {
            ScaleCallback callback = listener;
            Bitmap current = bitmap;
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        if (listener != null) {
            ScaleCallback callback = listener;
        }

        if (getDrawable() == null) {
            return;
        }

        // 图片高度超过宽度两倍时按固定比例缩放
        if (getWidth() != 0 && getDrawable().getIntrinsicHeight() > (getWidth() * 2)) {
            // Example: view width 300 and intrinsic height 700 (above 600) give scaleWidth 300 and
            // scaleHeight 600.
            scaleWidth = getWidth();
            scaleHeight = getWidth() * 2;
        } else {
            // Zero tells onMeasure to use ImageView's own measuring. getWidth() is 0 before the
            // first layout, so no ratio is recorded then.
            scaleWidth = 0;
            scaleHeight = 0;
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // A width given as EXACTLY or AT_MOST takes precedence over the height; if neither side is
        // constrained, the exception below is thrown.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            // Parent has told us how big to be. So be it.
            exactWidth = true;
        } else if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
            // Parent has told us how big to be. So be it.
            exactWidth = false;
        } else {
            throw new IllegalStateException("width or height needs to be set to match_parent or a specific dimension");
        }
        // scaleWidth 0 means no ratio was recorded, so ImageView measures as usual.
        if (scaleWidth == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (exactWidth) {
            // The height follows the ratio from the given width, e.g. widthSize 400 with 300:600
            // gives 400 * 600 / 300 = 800.
            int height = scaleHeight * widthSize / scaleWidth;
            setScaleType(ImageView.ScaleType.CENTER_CROP);
            setMeasuredDimension(widthSize, height);
        } else {
            int paddingTop = 0;
            int paddingBottom = 0;
            // The grandparent is cast to RelativeLayout, so in this branch the view must sit two
            // levels below one.
            if (getParent() != null && getParent().getParent() != null) {
                paddingTop = paddingTop + ((RelativeLayout) getParent().getParent()).getPaddingTop();
                // paddingBottom ends up as the grandparent's top plus bottom padding, and that sum
                // is taken off the measured height.
                paddingBottom = paddingTop + paddingBottom + ((RelativeLayout) getParent().getParent()).getPaddingBottom();
            }
            // The width uses the full heightSize, e.g. 1000 gives 300 * 1000 / 600 = 500, while
            // the height is reduced by the grandparent's padding.
            setMeasuredDimension(scaleWidth * heightSize / scaleHeight, heightSize - paddingBottom);
        }

    }

}
