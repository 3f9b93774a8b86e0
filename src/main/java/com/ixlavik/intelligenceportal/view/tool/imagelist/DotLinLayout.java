package com.ixlavik.intelligenceportal.view.tool.imagelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixlavik.intelligenceportal_ejt.R;

/**
 * Horizontal row of indicator dots, one of which is shown as selected.
 */
public class DotLinLayout extends LinearLayout {

    int normalDotResId;

    int selectedDotResId;

    /**
     * 构造函数.
     * @param context
     */
    public DotLinLayout(final Context context) {
        super(context);
    }

    /**
     * 构造函数.
     * @param context
     * @param attrs
     */
    public DotLinLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Only the attribute-set constructor sets horizontal orientation and centering.
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**初始化.*/
    public final void initDotResIds() {
        normalDotResId = R.drawable.dot_normal;
        selectedDotResId = R.drawable.dot_selected;
    }

    /**设置点数量.
     * @param count */
    public final void setDotCount(final int count) {
        // Rebuilds all dots; the first dot starts selected and each later one gets a 10 pixel left
        // margin, so 3 dots take two gaps of 10.
        this.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(this.getContext());
            LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                param.leftMargin = 10;
            }
            this.addView(dot, param);
            if (i == 0) {
                dot.setImageResource(selectedDotResId);
            } else {
                dot.setImageResource(normalDotResId);
            }
        }

    }

    /**
     * Give the index of selected view in the layout to show the selected dot on
     * the view.
     * @param index
     */
    public final void setSelectedDot(final int index) {
        // An index outside 0 to count-1 leaves every dot in the normal state.
        for (int i = 0; i < this.getChildCount(); i++) {
            ImageView dot = (ImageView) this.getChildAt(i);
            if (i == index) {
                dot.setImageResource(selectedDotResId);
            } else {
                dot.setImageResource(normalDotResId);
            }
        }
    }
}
