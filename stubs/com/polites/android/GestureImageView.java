package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the gesture image view library (not served by Maven Central): an ImageView that
 * shows its bitmap; pinch and drag gestures are left out.
 */
public class GestureImageView extends ImageView {

    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
