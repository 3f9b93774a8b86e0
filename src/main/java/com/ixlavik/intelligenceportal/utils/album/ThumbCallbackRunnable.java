/*
 * Delivers a LoadThumbTask result on the handler's thread. It reads the task's bitmap at the
 * moment it runs and passes the thumbnail path as the first extra argument, which the adapter
 * callbacks match against the view's tag.
 */
package com.ixlavik.intelligenceportal.utils.album;

import android.widget.ImageView;

final class ThumbCallbackRunnable implements Runnable{

    final LoadThumbTask task;
    private final ImageLoadCallback callback;
    private final ImageView view;
    private final String path;

    ThumbCallbackRunnable(LoadThumbTask task, ImageLoadCallback callback, ImageView view, String path) {
        this.task = task;
        this.callback = callback;
        this.view = view;
        this.path = path;
    }

    @Override
    public final void run() {
        callback.onImageLoaded(view, task.bitmap, path);
    }
}
