/*
 * Callback for a finished image load; the callers shown here pass the thumbnail path as the first
 * extra argument.
 */
package com.ixlavik.intelligenceportal.utils.album;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadCallback {

    void onImageLoaded(ImageView v, Bitmap b, Object... args);
}
