package com.galnovik.android.simiyun.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Sets the device wallpaper from a picture file on the card.
 */
public final class WallpaperUtils {

    private WallpaperUtils() {
    }

    /** Returns false when the file is not a readable picture or the wallpaper can't be set. */
    public static boolean trySetFromFile(Context context, String path) {
        // A null path and a file that BitmapFactory can't decode both end in null, and so in
        // false.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        try {
            WallpaperManager.getInstance(context).setBitmap(bitmap);
            return true;
        } catch (Exception e) {
            Logger.error("WallpaperUtils", String.valueOf(e.getMessage()));
            return false;
        }
    }

    /**
     * Drops the result; callers that must know use trySetFromFile.
     */
    public static void applyFromFile(Context context, String path) {
        trySetFromFile(context, path);
    }
}
