/*
 * Fetches contact counts from the cloud since the last recorded sync time and posts them as the
 * success result. The work is done in the overridden run, so doWork is left empty. The action read
 * from the extras at construction is written back into the extras before the request.
 */
package com.galnovik.android.simiyun.task2;

import android.os.Bundle;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.util.Logger;

import java.util.Date;

public final class ContactsCountBuilder extends HttpTask {
	private int action;
	
	public ContactsCountBuilder(Bundle extras, TransferCallback callback) {
		super(22, extras, callback);
		loadAction(extras);
	}

    public final void loadAction(Bundle extras)
    {
      this.action = extras.getInt("action", 0);
    }
	 
	@Override
	public final void run()
	{
		Logger.debug(getClass().getSimpleName(), "## start contactsCountStart "+new Date().getTime());
		// Re-puts the action, which defaults to 0 when the extras lacked it.
		this.extras.putInt("action", action);
		try
		{
            postSuccess(null, AppState.cloud.getContactCounts(AppState.settingsState.getLastSyncTime()));
		}
		catch(Exception localException)
		{
		  localException.printStackTrace();
		  postException(localException, this.service.getString(R.string.net_error));
		  Logger.error(getClass().getSimpleName(), "## restoreStart is wronging info: " + localException.getMessage());
		}
		Logger.debug(getClass().getSimpleName(), "end contactsCountStart "+new Date().getTime());
	}

	@Override
	protected final void doWork() {
	}
}
