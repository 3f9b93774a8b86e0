/*
 * Two-button toggle built from the myswitch layout, with button labels taken from the first two
 * attributes of the myswitch styleable. selectedId records which button is active and starts with
 * the left one. A click on the other button swaps backgrounds and text colours, notifies the
 * OnSwitchChangedListener with the clicked view, and then records the new selection. setSelectedId
 * restyles the buttons without notifying the listener, so code can set the state silently.
 */
package com.ixlavik.intelligenceportal.view.myswitch;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixlavik.intelligenceportal_ejt.R;

public class MySwitch extends LinearLayout implements View.OnClickListener {

    OnSwitchChangedListener listener;

    Button leftButton;

    Button rightButton;

    /**
     * Holds a view id, not an index: either R.id.myswitch_left or R.id.myswitch_right.
     */
    int selectedId = R.id.myswitch_left;

    /**
     * @param context
     * @param attrs
     */
    public MySwitch(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root puts the layout's buttons directly inside this
        // LinearLayout.
        View view = inflater.inflate(R.layout.myswitch, this);
        this.leftButton = (Button) view.findViewById(R.id.myswitch_left);
        this.rightButton = (Button) view.findViewById(R.id.myswitch_right);
        this.leftButton.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);

        // Indices 0 and 1 follow the attribute order declared in the myswitch styleable. An
        // attribute left out in XML gives null, which a Button shows as empty text.
        TypedArray styleArr = context.obtainStyledAttributes(attrs,
                R.styleable.myswitch);
        leftButton.setText(styleArr.getString(0));
        rightButton.setText(styleArr.getString(1));
        // recycle hands the TypedArray back to the framework, so it must not be read after this
        // line.
        styleArr.recycle();
    }

    /**
     * 构造函数
     * @param context
     */
    public MySwitch(final Context context) {
        super(context);
    }

    public final void setListener(final OnSwitchChangedListener listener0) {
        this.listener = listener0;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        case R.id.myswitch_left:
            // A click on the button that is already selected is ignored, so the listener fires
            // only on a real change.
            if (selectedId != v.getId()) {
                leftButton.setBackgroundResource(R.drawable.content_switchleft);
                rightButton.setBackgroundResource(R.drawable.content_switch_unclicked);
                leftButton.setTextColor(getResources().getColor(R.color.white));
                rightButton.setTextColor(getResources().getColor(
                        R.color.user_notice_color));

                // The listener runs before selectedId is updated, so getSelectedId called inside
                // changed still returns the previous button's id.
                if (listener != null) {
                    listener.changed(v);
                }

                selectedId = v.getId();
            }

            break;
        case R.id.myswitch_right:
            if (selectedId != v.getId()) {
                // Each side has its own selected and unselected drawables. The left button uses
                // content_switch_unclicked_first here, not the content_switch_unclicked used for
                // the right button.
                rightButton.setBackgroundResource(R.drawable.content_switch_right);
                leftButton.setBackgroundResource(R.drawable.content_switch_unclicked_first);
                rightButton.setTextColor(getResources().getColor(R.color.white));
                leftButton.setTextColor(getResources().getColor(
                        R.color.user_notice_color));

                if (listener != null) {
                    listener.changed(v);
                }

                selectedId = v.getId();
            }
            break;
        default:
            break;
        }
    }

    /**
     * @return the selectedId
     */
    public final int getSelectedId() {
        return selectedId;
    }

    /**
     * @param selectedId0 the selectedId to set
     */
    public final void setSelectedId(final int selectedId0) {
        // The id is stored before restyling. An id that matches neither button is stored without
        // any restyling, and the listener is never called from here.
        this.selectedId = selectedId0;
        switch (selectedId0) {
        case R.id.myswitch_left:
                leftButton.setBackgroundResource(R.drawable.content_switchleft);
                rightButton.setBackgroundResource(R.drawable.content_switch_unclicked);
                leftButton.setTextColor(getResources().getColor(R.color.white));
                rightButton.setTextColor(getResources().getColor(
                        R.color.col_iot_data_definition));
            break;
        case R.id.myswitch_right:
                rightButton.setBackgroundResource(R.drawable.content_switch_right);
                leftButton.setBackgroundResource(R.drawable.content_switch_unclicked_first);
                rightButton.setTextColor(getResources().getColor(R.color.white));
                leftButton.setTextColor(getResources().getColor(
                        R.color.col_iot_data_definition));
            break;
        default:
            break;
        }
    }
}
