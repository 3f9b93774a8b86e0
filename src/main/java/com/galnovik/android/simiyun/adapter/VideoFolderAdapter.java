/*
 * Video folder counterpart of AlbumFolderAdapter. It reselects folders matching the saved "video"
 * value. On each bind it either shows cached thumbnails under a play overlay or queues one
 * VideoThumbnailTask. The task fills item.thumbnails on a worker thread and reports through
 * VideoThumbnailCallback to the RefreshHandler. The refresh that follows rebinds the item with
 * slot 0 set.
 */
package com.galnovik.android.simiyun.adapter;

import android.content.Context;
import android.os.Handler;

import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.model.PreviewInfo;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.util.DeviceFileUtils;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class VideoFolderAdapter extends BaseFolderAdapter {

    private String[] filterTypes;
    ThreadPoolExecutor executor = null;
    /**
     * Compares by identity; an entry is removed only when queueing fails, and while present it
     * keeps repeated binds from queueing the item again.
     */
    private final Set<PreviewInfo> requested = Collections.newSetFromMap(new IdentityHashMap<PreviewInfo, Boolean>());

    public VideoFolderAdapter(Context context, LinkedList<PreviewInfo> models, int mode, Handler handler) {
        super(context, models, mode);
        // 预先选中之前保存的视频目录，并通知前台刷新
        String filter = FileDbUtils.getFileValue(getContext(), "video");
        if (filter != null) {
            filterTypes = filter.split(",");
            for (int i = 0; i < getCount(); i++) {
                PreviewInfo item = getItem(i);
                for (String string : filterTypes) {
                    if (item.author.equalsIgnoreCase(string)) {
                        this.toggleSelection(i);
                        // Each match sends a what-0 message to the handler passed in, not the
                        // adapter's own; an item matching two saved values is toggled twice and
                        // ends up unselected.
                        handler.sendMessage(handler.obtainMessage(0));
                    }
                }
            }
        }
    }

    /**
     * Uses the holder field that getView assigned just before calling, so it is only meaningful
     * when called from getView.
     */
    @Override
    public void bindItem(PreviewInfo item) {
        // A null slot 0 means this item has not been loaded yet, which triggers one background load per item.
        if (item.thumbnails[0] != null) {
            // Overlays are rebuilt from the stored bitmaps on every bind rather than kept.
            holder.thumb1.setImageDrawable(DeviceFileUtils.createLayeredIcon(context, item.thumbnails[0],
                    R.drawable.player_play_click));
            if (item.thumbnails[1] != null) {
                holder.thumb2.setImageDrawable(DeviceFileUtils.createLayeredIcon(context, item.thumbnails[1],
                        R.drawable.player_play_click));
            }
            if (item.thumbnails[2] != null) {
                holder.thumb3.setImageDrawable(DeviceFileUtils.createLayeredIcon(context, item.thumbnails[2],
                        R.drawable.player_play_click));
            }
            if (item.thumbnails[3] != null) {
                holder.thumb4.setImageDrawable(DeviceFileUtils.createLayeredIcon(context, item.thumbnails[3],
                        R.drawable.player_play_click));
            }
        } else {
            if (!requested.add(item)) {
                return;
            }
            ThumbnailListener listener = new VideoThumbnailCallback(this);
            try {
                // 采用多线程异步加载本地缩略图数据
                if (executor == null) {
                    // Same limits as the album pool: at most 3 running and 10 waiting tasks, so
                    // the fourteenth execute is rejected and the item's mark is dropped for a
                    // later retry.
                    executor = new ThreadPoolExecutor(2, 3, 5,
                            TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(10));
                }
                executor.execute(new VideoThumbnailTask(this, item, listener));
            } catch (RejectedExecutionException e) {
                requested.remove(item);
            } catch (Exception e) {
                requested.remove(item);
            }
        }
    }

}
