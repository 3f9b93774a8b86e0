/*
 * Keeps one process-wide holder that lazily builds a single SmsHistoryView from a stored context;
 * setContext must come before the first getConfigStore call, because the view keeps whatever
 * context is set at that moment.
 */
package com.galnovik.android.simiyun.managers;

import android.content.Context;

import com.galnovik.android.simiyun.j.smshistory.SmsHistoryView;

public final class ConfigManagers
{
    SmsHistoryView configStore;
    protected Context ctx;
    static ConfigManagers instance;

    public static ConfigManagers getInstance()
    {
        if (instance == null)
        {
            instance = new ConfigManagers();
        }
        return instance;
    }

    public final void setContext(Context ctx)
    {
        this.ctx = ctx;
    }

    public final SmsHistoryView getConfigStore()
    {
        if (this.configStore == null)
        {
            this.configStore = new SmsHistoryView(this.ctx);
        }
        return this.configStore;
    }

    public final void reset()
    {
        // Clearing the static instance as well means the next getInstance returns a new holder
        // with no context.
        this.configStore = null;
        instance = null;
    }
}
