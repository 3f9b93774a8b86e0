/*
 * Queues a remote contact count through the app context from a background thread, reusing one
 * count builder per ContactSyncTask.
 */
package com.galnovik.android.simiyun.contactsync;

import android.os.AsyncTask;
import android.os.Bundle;

import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.task2.ContactsCountBuilder;

// 统计服务器端的通讯录条目

final class RemoteContactCountTask extends AsyncTask {

    final ContactSyncTask owner;

    private RemoteContactCountTask(ContactSyncTask contactsynctask) {
        super();
        owner = contactsynctask;
    }

    @Override
    protected final Object doInBackground(Object[] arg0) {
        // Overwrites the owner's shared args with action 0, the value handleResult routes to its
        // count branch.
        owner.args = new Bundle();
        owner.args.putInt("action", 0);
        if (owner.contactRemoteTask == null) {
            owner.contactRemoteTask = new ContactsCountBuilder(owner.args,
                    (TransferCallback) owner.context);
        } else {
            owner.contactRemoteTask.loadAction(owner.args);
        }
        // Only queues the work and returns null at once; the count is reported through the
        // builder's callback, not through this task's result.
        owner.delegate.getAppContext().submit(owner.contactRemoteTask);

        return null;
    }

    /* synthetic */

    RemoteContactCountTask(ContactSyncTask contactsynctask, byte b) {

        // The byte argument is ignored.
        this(contactsynctask);
    }
}
