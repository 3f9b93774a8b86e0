/*
 * Caches decoded thumbnails in memory under soft references and loads missing ones on a background
 * LoadThumbTask. loadBitmap picks the cache key, then either serves a hit at once or clears the
 * view and starts a task. The task decodes the image, stores it through putBitmap and posts the
 * callback through this object's handler. The adapters create it with new and use it only through
 * these helpers.
 */
package com.ixlavik.intelligenceportal.utils.album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 *缩略图缓存类.
 *
 */
public class BitmapCache extends Activity {

    /**
     * The handler is bound to the looper of the thread that constructs the cache. LoadThumbTask
     * posts through it, so callbacks run on that thread and not on the loader thread.
     */
    public Handler handler = new Handler();
    public final String tag = getClass().getSimpleName();
    /**
     * Soft references let the runtime reclaim bitmaps under memory pressure, so a key can remain
     * in the map after its bitmap is gone.
     */
    private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

    public final void putBitmap(String key, Bitmap value) {
        // Empty keys and null bitmaps are ignored, so a failed decode leaves nothing cached.
        if (!TextUtils.isEmpty(key) && value != null) {
            cache.put(key, new SoftReference<Bitmap>(value));
        }
    }

    /**
     * 加载图片到ImageView，优先使用缓存
     *
     * @param view
     * @param imagePath
     * @param thumbPath
     * @param callback
     */
    public final void loadBitmap(ImageView view, String imagePath,
                                 String thumbPath, ImageLoadCallback callback) {
        if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(thumbPath)) {
            Log.e(tag, "no paths pass in");
            return;
        }

        String key = null;
        boolean state = false;
        // The full image path wins as key. state set to true tells the task to try the full file
        // first; false tells it to decode only the thumbnail.
        if (!TextUtils.isEmpty(imagePath)) {
            state = true;
            key = imagePath;
        } else if (!TextUtils.isEmpty(thumbPath)) {
            state = false;
            key = thumbPath;
        } else {
            return;
        }

        if (cache.containsKey(key)) {
            // A cleared soft reference yields null, and the code falls through to a fresh load.
            Bitmap bitmap = cache.get(key).get();
            if (bitmap != null) {
                if (callback != null) {
                    // The callback always receives thumbPath as its path argument, which the
                    // adapters compare with the view's tag.
                    callback.onImageLoaded(view, bitmap, thumbPath);
                }
                view.setImageBitmap(bitmap);
                Log.d(tag, "hit cache");
                return;
            }
        }

        // Clearing the view first stops a recycled row from showing its previous image until the
        // task finishes. Each miss starts a new thread, even for a key that is already loading.
        view.setImageBitmap(null);
        (new LoadThumbTask(this, state, imagePath, thumbPath, key, callback,
                view)).start();
    }

    /**
     * 设置图片大小等
     *
     * @param path
     * @return
     * @throws java.io.IOException
     */
    public static Bitmap decodeSampledBitmap(String path) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(
                new File(path)));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();

        int powerOfTwo = 0;

        // Thumbnails target 256 pixels: a 1024 by 768 image passes at shift 2 (256 by 192), which
        // gives an inSampleSize of 4.
        int requiredWidth = 256;
        int requiredHeight = 256;

        while ((options.outWidth >> powerOfTwo) > requiredWidth
                || (options.outHeight >> powerOfTwo) > requiredHeight) {
            powerOfTwo++;
        }

        in = new BufferedInputStream(new FileInputStream(new File(path)));

        options.inSampleSize = (int) Math.pow(2, powerOfTwo);
        options.inJustDecodeBounds = false;

        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
