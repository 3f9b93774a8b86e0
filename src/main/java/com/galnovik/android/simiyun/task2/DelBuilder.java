/*
 * Deletes the remote file at the detail's local path and posts the same TransferTask back on
 * success. The detail is read at construction and must be present. Failures are split into server,
 * I/O and generic errors.
 */
package com.galnovik.android.simiyun.task2;

import android.os.Bundle;

import com.e.api.exception.ApiException;
import com.e.api.exception.NetworkException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.Logger;

public final class DelBuilder extends HttpTask {

	private TransferTask fileDetail;
	private String path;

	public DelBuilder(Bundle extras, TransferCallback callback) {
		super(16, extras, callback);
		loadArgs(extras);
	}

	public final void loadArgs(Bundle extras) {
		super.setExtras(extras);
		this.fileDetail = ((TransferTask) extras.getSerializable("detail"));
		this.path = this.fileDetail.getLocalPath();
	}

	@Override
	public final void doWork() {
		Logger.debug(getClass().getSimpleName(), "## start DelBuilder ");
		try {
			AppState.cloud.deleteFile(this.path);
			// If the thread was interrupted, this sleep throws InterruptedException, which falls
			// to the generic handler.
			Thread.sleep(1L);
			postSuccess(null, this.fileDetail);
		} catch (ApiException e) {
			postServerException(e);
			e.printStackTrace();
		} catch (NetworkException e1) {
			postIoException(e1);
		} catch (Exception localException) {
			postException(localException, this.service
					.getString(R.string.net_error));
			localException.printStackTrace();
			Logger.error(getClass().getSimpleName(),
					"## DelRunnable is wrong error info "
							+ (localException.getMessage() == null ? "none error message"
									: localException.getMessage()));
		} finally {
			// Runs on every outcome, so the detail's canceled flag is set to false whether the
			// delete succeeded or failed.
			this.fileDetail.setCanceled(false);
		}
		Logger.debug(getClass().getSimpleName(), "end DelBuilder ");
	}
}
