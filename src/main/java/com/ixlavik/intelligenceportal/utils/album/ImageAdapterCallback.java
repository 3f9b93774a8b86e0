/*
 * Applies a loaded thumbnail to its ImageView only when the view's tag still equals the path
 * passed as the first extra argument; otherwise it logs a mismatch, or logs a missing view or
 * bitmap. A null path never matches, so the bitmap is not set through this callback in that case.
 */
package com.ixlavik.intelligenceportal.utils.album;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

final class ImageAdapterCallback implements ImageLoadCallback {

    ImageAdapterCallback(ImageAdapter adapter) {
        this.adapter = adapter;
    }

    final ImageAdapter adapter;

    @Override
    public final void onImageLoaded(ImageView v, Bitmap b, Object... args) {
        if (v != null && b != null) {
            String path = (String) args[0];
            if (path != null && path.equals((String) v.getTag())) {
                v.setImageBitmap(b);
            } else {
                Log.e(adapter.tag, "callback, bmp not match");
            }
        } else {
            Log.e(adapter.tag, "callback, bmp null");
        }
    }
}
