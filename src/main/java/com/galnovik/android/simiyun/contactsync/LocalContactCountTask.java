/*
 * Counts the contacts on the device off the UI thread and hands the number to the owner's list
 * view.
 */
package com.galnovik.android.simiyun.contactsync;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

// 统计本地通讯录联系人总数

final class LocalContactCountTask extends AsyncTask {
    
    final ContactSyncTask owner;
    
    @Override
    protected final void onProgressUpdate(Object[] values) {
        // The cast holds because doInBackground publishes an Integer array; this method runs on
        // the UI thread, so the view is updated there.
        Integer[] values2 = (Integer[])values;
        super.onProgressUpdate(values2);
        owner.delegate.setSelection(values2);
    }
    
    private LocalContactCountTask(ContactSyncTask contactsynctask) {
        super();
        owner = contactsynctask;
    }
    
    @Override
    protected final Object doInBackground(Object[] arg0) {
        int localCount = 0;
        // Every row of the contacts table is counted; a null cursor leaves the count at 0.
        Cursor contactCursor = owner.context.getContentResolver().query(
                ContactsContract.Contacts.CONTENT_URI, null, null, null,
                null);
        if (contactCursor != null) {
            localCount = contactCursor.getCount();
            contactCursor.close();
        }
        publishProgress(new Integer[] {
                localCount
        });
        // The count goes out only through publishProgress, so the result is null.
        return null;
    }
    
    /* synthetic */LocalContactCountTask(ContactSyncTask contactsynctask, byte b) {
        // The byte argument is ignored; it only gives ContactSyncTask a constructor with package
        // access.
        this(contactsynctask);
    }
}
