/*
 * Background thread that decodes one image for BitmapCache, stores it under the cache key, and
 * posts the callback back through the cache's handler.
 */
package com.ixlavik.intelligenceportal.utils.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale.TestPicActivity;

final class LoadThumbTask extends Thread {

    final BitmapCache owner;
    Bitmap bitmap;
    private final boolean fromFile;
    private final String filePath;
    private final String thumbPath;
    private final String cacheKey;
    private final ImageLoadCallback callback;
    private final ImageView target;

    LoadThumbTask(BitmapCache owner, boolean fromFile, String filePath, String thumbPath, String cacheKey, ImageLoadCallback callback, ImageView target) {
        this.owner = owner;
        this.fromFile = fromFile;
        this.filePath = filePath;
        this.thumbPath = thumbPath;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            if (fromFile) {
                // The full image is decoded without sampling; if it cannot be decoded, the sampled
                // thumbnail is used instead.
                bitmap = BitmapFactory.decodeFile(filePath);
                if (bitmap == null) {
                    bitmap = BitmapCache.decodeSampledBitmap(thumbPath);
                }
            } else {
                bitmap = BitmapCache.decodeSampledBitmap(thumbPath);
            }
        } catch (Exception e) {
        }

        // Every exception from decoding is swallowed, so a failure reaches this point with a null
        // bitmap, which is then replaced by TestPicActivity's static bitmap.
        if(bitmap == null){
            bitmap = TestPicActivity.bimap;
        }

        Log.e(owner.tag, "-------thumb------" + bitmap);

        // putBitmap ignores a null bitmap, so nothing is cached if the fallback is also null.
        owner.putBitmap(cacheKey, bitmap);

        if (callback != null) {
            // Posting runs the callback on the handler's thread, so the ImageView is touched there
            // rather than on this thread.
            owner.handler.post(new ThumbCallbackRunnable(this, callback, target, thumbPath));
        }
    }
}
