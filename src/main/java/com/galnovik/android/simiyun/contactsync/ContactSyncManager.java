/*
 * Holds a process-wide sync switch and a display label in one shared instance created when the
 * class loads; getInstance returns that instance and only builds a new one if the field was set to
 * null.
 */
package com.galnovik.android.simiyun.contactsync;

public final class ContactSyncManager {
    static ContactSyncManager the = new ContactSyncManager();

    public boolean enabled = false;

    public String label = "";

    public static ContactSyncManager getInstance() {
        if (the == null) {
            the = new ContactSyncManager();
        }
        return the;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String lbl) {
        this.label = lbl;
    }
}
