/*
 * Loads up to four image micro thumbnails for one album folder on a pool thread, rounds each one
 * and stores it in the matching slot of item.thumbnails, then passes that same array to the
 * listener.
 */
package com.galnovik.android.simiyun.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.model.PreviewInfo;
import com.galnovik.android.simiyun.util.DeviceFileUtils;

final class AlbumThumbnailTask implements Runnable {

    private final PreviewInfo item;
    private final ThumbnailListener listener;
    final AlbumFolderAdapter owner;

    AlbumThumbnailTask(AlbumFolderAdapter owner, PreviewInfo item, ThumbnailListener listener) {
        this.owner = owner;
        this.item = item;
        this.listener = listener;
    }

    public void run() {
        int allSize = item.tags.size();
        // Only the first four tags are used, one per thumbnail slot; with six tags size is 4, with
        // two tags slots 2 and 3 are left as they were.
        int size = (allSize > 4) ? (4) : (allSize);
        for (int i = 0; i < size; i++) {
            // The text before the first "::" must parse as a MediaStore image id; a tag like
            // "123::x" gives 123, while an unparsable prefix skips that slot.
            String str = item.tags.get(i).split("::")[0];
            int id;
            try {
                id = Integer.valueOf(str);
            } catch (Exception e) {
                continue;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(owner.context.getContentResolver(), id,
                    MediaStore.Images.Thumbnails.MICRO_KIND, options);
            if (bitmap != null) {
                item.thumbnails[i] = DeviceFileUtils.toRoundedBitmap(bitmap);
            } else {
                // A missing thumbnail falls back to the default drawable, so slot i is still
                // filled and slot 0 stops reading as unloaded.
                item.thumbnails[i] = BitmapFactory.decodeResource(owner.context.getResources(),
                        R.drawable.lw_img_default);
            }
        }
        listener.onThumbnailsLoaded(item.thumbnails);
    }

}
