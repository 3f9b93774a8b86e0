/*
 * Content observer that ContactsActivity registers on the contacts provider. Each change
 * notification sets the activity's contactsChanged flag and adds one to its changeCount, and
 * detach resets both.
 */
package com.galnovik.android.simiyun.activity;

import android.database.ContentObserver;

import com.galnovik.android.simiyun.util.Logger;

final class ContactsObserver extends ContentObserver {
    final ContactsActivity activity;

    public ContactsObserver(ContactsActivity contactsactivity) {
        super(null);
        activity = contactsactivity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Logger.debug(ContactsActivity.class.getSimpleName(),
                "contacts changes ");
        activity.contactsChanged = true;
        activity.changeCount = activity.changeCount + 1;
    }
}
