/*
 * Appends a list of share entries to the activity's share adapter on the main thread. The
 * background step only passes the list through unchanged.
 */
package com.galnovik.android.simiyun.task.share;

import android.os.Handler;
import android.os.Message;

import com.e.api.ShareEntry;
import com.galnovik.android.simiyun.activity.MyShareActivity;
import com.galnovik.android.simiyun.adapter.ShareListAdapter;

import java.util.List;

public final class ShareRefreshTask extends android.os.AsyncTask<List<ShareEntry>, Void, List<ShareEntry>> {


    Handler handler;
    private MyShareActivity activity;
    private ShareListAdapter adapter;


    public ShareRefreshTask(MyShareActivity paramContext, Handler paramHandler) {
        this.activity = paramContext;
        // The adapter is fetched once here, so a different adapter set on the activity later is
        // not used.
        this.adapter = activity.getShareAdapter();
        this.handler = paramHandler;
    }

    @Override
    protected List<ShareEntry> doInBackground(List<ShareEntry>... params) {
        return params[0];
    }

    @Override
    protected void onPostExecute(List<ShareEntry> result) {
        if (result.size() > 0) {
            adapter.addAll(result);
        }
        super.onPostExecute(result);

        // The handler is told how many entries arrived, as the message's what. This message is
        // also sent for an empty list, with what 0.
        Message localMessage = this.handler.obtainMessage(result.size());
        this.handler.sendMessage(localMessage);
    }

}
