/*
 * Gallery whose fling moves one item at a time instead of scrolling freely.
 */
package com.ixlavik.intelligenceportal.view.tool.imagelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MyGalleryView extends Gallery {
    /**
     * 构造方法.
     * @param context
     * @param attrs
     */
    public MyGalleryView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2,
            final float velocityX, final float velocityY) {
        int keyCode;
        // A swipe to the right, where the end x is greater than the start x, is sent as a
        // DPAD-left key, which brings in the previous item. Any other fling, including one with no
        // horizontal movement, moves to the next item.
        if (e2.getX() > e1.getX()) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        this.onKeyDown(keyCode, null);
        return false;
    }

}
