/*
 * Runs a move call on the shared cloud client with two strings read from a serialized TransferTask
 * in the bundle, then reports the outcome through the HttpTask post methods. The constructor fills
 * the fields through initFromBundle before doWork runs. doWork posts either an error code, a
 * success that carries the same TransferTask, or an exception, and it always clears the task's
 * canceled flag.
 */
package com.galnovik.android.simiyun.task2;

import android.os.Bundle;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.Logger;

/**
 * Renames a file on the server.
 */
public final class RenameTask extends HttpTask{
	private String name;

	private String path;

	private TransferTask file;

	public RenameTask(Bundle extras,TransferCallback callback) {
		super(15,extras,callback);
		initFromBundle(extras);
	}

	/**
	 * Expects a TransferTask under "detail". If that entry is missing, the cast yields null and
	 * the next line throws NullPointerException.
	 */
	public void initFromBundle(Bundle extras) {
		super.setExtras(extras);
		TransferTask file = (TransferTask) extras.getSerializable("detail");
		// The local path becomes the first argument of move, and getName2 becomes the second.
		this.name = file.getLocalPath();
		this.path = file.getName2();
		this.file = file;
	}

	/**
	 * rename
	 */
	@Override
	public void doWork() {
        Logger.debug(this.getClass().getSimpleName(), "## start ReNameBuilder ");
		try {
			// A null result from move counts as failure and is posted as error code 0 with the
			// rename_false message.
			if (AppState.cloud.move(this.name, this.path) == null) {
				file.setCanceled(false);
				postErrorCode(0, service.getString(R.string.rename_false));
			} else {
				// The sleep is the only call in this try that throws InterruptedException, which
				// is reported with the stop_thread message.
				Thread.sleep(10);
				postSuccess(null, file);
			}
		} catch (InterruptedException e) {
			postException(e,service.getString(R.string.stop_thread));
			e.printStackTrace();
            Logger.debug(this.getClass().getSimpleName(), "## ReNameBuilder is Force stop");
		} catch (com.e.api.exception.ApiException e) {
			postServerException(e);
			e.printStackTrace();
            Logger.error(this.getClass().getSimpleName(), "## ReNameBuilder is wrong error info " + (e.getMessage() == null ? "none error message" : e.getMessage()));
		} catch (Exception e) {
			postException(e,service.getString(R.string.net_error));
			e.printStackTrace();
            Logger.error(this.getClass().getSimpleName(), "## ReNameBuilder is wrong error info " + (e.getMessage() == null ? "none error message" : e.getMessage()));
		}finally{
			// Runs after every branch, so the TransferTask's canceled flag is false however doWork
			// ends.
			file.setCanceled(false);
		}
        Logger.debug(this.getClass().getSimpleName(), "end ReNameBuilder ");
	}
}
