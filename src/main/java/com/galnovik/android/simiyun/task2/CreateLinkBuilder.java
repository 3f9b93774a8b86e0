/*
 * Asks the cloud to create a link for the named entries under a path, then posts the resulting
 * LinkEntry and logs its url. All three arguments are read with getSerializable in loadArgs, and
 * the action value becomes the request code. A Bundle without action therefore fails at
 * construction when the null Integer is unboxed.
 */
package com.galnovik.android.simiyun.task2;

import android.os.Bundle;

import com.e.api.LinkEntry;
import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.util.Logger;

public class CreateLinkBuilder extends HttpTask {

	private String path;
	private String[] names;

	public CreateLinkBuilder(Bundle extras, TransferCallback callback) {
		super(32, extras, callback);
		loadArgs(extras);
	}

	public final void loadArgs(Bundle extras) {
		super.setExtras(extras);
		this.path = ((String) extras.getSerializable("path"));
		this.names = ((String[]) extras.getSerializable("names"));
		setRequestCode(((Integer) extras.getSerializable("action")).intValue());
	}

	@Override
	public final void doWork() {
		Logger.debug(getClass().getSimpleName(), "## start CreateLinkBuilder ");
		try {
			LinkEntry l = AppState.cloud.createLink(
					path, names);
			// A null entry from createLink is reported as error code 0 with the createdir_error3
			// message instead of as success.
			if (l == null)
				postErrorCode(0, service
						.getString(R.string.createdir_error3));
			else {
				Logger.info(CreateLinkBuilder.class
						.getName(), l.url);
				postSuccess(null, l);
			}
		}catch (ApiException e) {
			postServerException(e);
			e.printStackTrace();
			Logger.error(getClass().getSimpleName(),
					"## CreateLinkBuilder is wrong error info "
							+ (e.getMessage() == null ? "none error message"
									: e.getMessage()));
		} catch (Exception localException) {
			postException(localException, this.service
					.getString(R.string.net_error));
			localException.printStackTrace();
			Logger.error(getClass().getSimpleName(),
					"## CreateLinkBuilder is wrong error info "
							+ (localException.getMessage() == null ? "none error message"
									: localException.getMessage()));
		}
		Logger.debug(getClass().getSimpleName(), "end CreateLinkBuilder ");
	}

}
