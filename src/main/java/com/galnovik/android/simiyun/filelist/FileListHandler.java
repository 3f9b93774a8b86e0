/*
 * Handler tied to one FileListFragment. Each message calls the fragment's showLoading and hides
 * the progress bar, and a message whose what is 0 also shows the empty-file view.
 */
package com.galnovik.android.simiyun.filelist;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galnovik.android.simiyun.R;

/**
 * filelist的Handler类
 *
 */
final class FileListHandler extends Handler {

    FileListHandler(FileListFragment fl) {
        // The no-argument Handler constructor binds to the Looper of the creating thread.
        super();
        this.owner = fl;
    }

    @Override
    public final void handleMessage(Message msg) {
        owner.showLoading();
        owner.getActivity().findViewById(R.id.progressbar).setVisibility(View.GONE);
        if (msg.what == 0) {
            owner.getActivity().findViewById(R.id.no_file).setVisibility(View.VISIBLE);
        }
    }

    final FileListFragment owner;

}
