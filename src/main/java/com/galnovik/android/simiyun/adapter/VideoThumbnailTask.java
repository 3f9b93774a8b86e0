/*
 * Loads up to four video micro thumbnails for one folder on a pool thread, scales each into the
 * matching slot of item.thumbnails, then hands that array to the listener.
 */
package com.galnovik.android.simiyun.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.model.PreviewInfo;
import com.galnovik.android.simiyun.util.DeviceFileUtils;

final class VideoThumbnailTask implements Runnable {

    private final PreviewInfo item;
    private final ThumbnailListener listener;
    final VideoFolderAdapter owner;

    VideoThumbnailTask(VideoFolderAdapter owner, PreviewInfo item,
            ThumbnailListener listener) {
        this.owner = owner;
        this.item = item;
        this.listener = listener;
    }

    public void run() {
        int allSize = item.tags.size();
        // Capped at the four slots: seven tags load four thumbnails, and one tag loads only slot
        // 0.
        int size = (allSize > 4) ? (4) : (allSize);
        for (int i = 0; i < size; i++) {
            // The prefix before "::" is read as a MediaStore video id, e.g. "42::x" gives 42; a
            // prefix that is not an integer leaves that slot untouched.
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
            // A blocking provider lookup, done here on the pool thread rather than on the thread
            // running getView.
            final Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(owner.context
                    .getContentResolver(), id, MediaStore.Video.Thumbnails.MICRO_KIND, options);
            if (bitmap != null) {
                item.thumbnails[i] = DeviceFileUtils.scaleThumbnail(bitmap);
            } else {
                // 获取不到缩略图时使用默认图片
                item.thumbnails[i] = BitmapFactory.decodeResource(owner.context
                        .getResources(), R.drawable.jpg);
            }
        }
        listener.onThumbnailsLoaded(item.thumbnails);
    }

}
