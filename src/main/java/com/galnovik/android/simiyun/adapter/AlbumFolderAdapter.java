/*
 * Grid adapter for photo album folders. On construction it reselects folders whose author matches
 * the saved comma-separated "album" value. On each bind it either shows up to four cached
 * thumbnails or queues one AlbumThumbnailTask on a small thread pool. The task fills
 * item.thumbnails on a worker thread and reports through AlbumThumbnailCallback. That callback
 * messages the adapter's RefreshHandler, which triggers notifyDataSetChanged, so the next bind
 * finds slot 0 set. The requested set keeps repeated binds from queueing the same item twice.
 */
package com.galnovik.android.simiyun.adapter;

import android.content.Context;
import android.os.Handler;

import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.model.PreviewInfo;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AlbumFolderAdapter extends BaseFolderAdapter {

    private String[] filterTypes;
    ThreadPoolExecutor executor = null;
    /**
     * Compares by identity, so two PreviewInfo objects that are equal are still tracked
     * separately; an entry is removed only when queueing fails, and while present it blocks
     * further loads of that item.
     */
    private final Set<PreviewInfo> requested = Collections.newSetFromMap(new IdentityHashMap<PreviewInfo, Boolean>());

    public AlbumFolderAdapter(Context context, LinkedList<PreviewInfo> models, int mode, Handler handler) {
        super(context, models, mode);
        // 预先选中之前保存的相册，并通知前台刷新
        String filter = FileDbUtils.getFileValue(getContext(), "album");
        if (filter != null) {
            filterTypes = filter.split(",");
            int position = 0;
            for (PreviewInfo item : models) {
                for (String filterType : filterTypes) {
                    if (item.author.equalsIgnoreCase(filterType)) {
                        this.toggleSelection(position);
                        // Goes to the handler passed in, not the adapter's own RefreshHandler,
                        // once per match; an item that matches two saved values is toggled twice
                        // and ends up unselected.
                        handler.sendMessage(handler.obtainMessage(0));
                    }
                }
                position++;
            }
        }
    }

    /**
     * Reads the holder field that getView assigned just before calling this, so it is only
     * meaningful when called from getView.
     */
    @Override
    public void bindItem(PreviewInfo item) {
        // Slot 0 acts as the "already loaded" flag; when it is null, one load task per item is
        // queued instead.
        if (item.thumbnails[0] != null) {
            holder.thumb1.setImageBitmap(item.thumbnails[0]);
            if (item.thumbnails[1] != null) {
                holder.thumb2.setImageBitmap(item.thumbnails[1]);
            }
            if (item.thumbnails[2] != null) {
                holder.thumb3.setImageBitmap(item.thumbnails[2]);
            }
            if (item.thumbnails[3] != null) {
                holder.thumb4.setImageBitmap(item.thumbnails[3]);
            }
        } else {
            // A second bind of the same item before its thumbnails arrive returns here, so
            // scrolling back and forth does not queue duplicate loads.
            if (!requested.add(item)) {
                return;
            }
            ThumbnailListener listener = new AlbumThumbnailCallback(this);
            try {
                // 采用多线程异步加载本地缩略图数据
                if (executor == null) {
                    // Two core threads, at most three, and a queue of ten: after two threads
                    // start, ten tasks wait, a third thread takes the next one, and the fourteenth
                    // execute is rejected.
                    executor = new ThreadPoolExecutor(2, 3, 5,
                            TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(10));
                }
                executor.execute(new AlbumThumbnailTask(this, item, listener));
            } catch (RejectedExecutionException e) {
                // Dropping the mark lets a later bind of this item try again once the pool has
                // room.
                requested.remove(item);
            } catch (Exception e) {
                requested.remove(item);
            }
        }
    }

}
