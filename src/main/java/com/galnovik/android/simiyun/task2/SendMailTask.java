/*
 * Sends URL-encoded text to a list of addresses through the shared cloud client, and posts the
 * FileListResponse as success only when its success flag is true. initFromBundle reads the
 * addresses and text from the bundle before doWork runs. A null response and a false flag both
 * post error code 0 with the rename_false string, and exceptions go to postServerException or
 * postException. Messages here come from AppState.context, not from the base class's service.
 */
package com.galnovik.android.simiyun.task2;

import android.os.Bundle;

import com.e.api.FileListResponse;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.util.Logger;

import java.net.URLEncoder;

/**
 * send mail
 * 
 */
public final class SendMailTask extends HttpTask{
	private String content;

	private String[] emails;


	public SendMailTask(Bundle extras,TransferCallback callback) {
		super(19,extras,callback);
		initFromBundle(extras);
	}
	

	public void initFromBundle(Bundle extras) {
		super.setExtras(extras);
		this.emails = extras.getStringArray("emails");
		this.content = extras.getString("content");
		// Uses the one-argument URLEncoder.encode, which encodes with the platform default
		// charset. A missing "content" key leaves content null and makes this call throw
		// NullPointerException.
		this.content = URLEncoder.encode(content);
	}

	@Override
	public void doWork() {

        Logger.debug(this.getClass().getSimpleName(), "## start SendmailRunnable ");
		try {
			FileListResponse response = AppState.cloud.sendMail(emails,content);
			// Null and unsuccessful responses share the same error path, so the callback cannot
			// tell them apart.
			if(response == null){
				postErrorCode(0, AppState.context.getString(R.string.rename_false));
			}else{
				if(response.success == true){
					postSuccess(null, response);
				}else{
					postErrorCode(0,AppState.context.getString(R.string.rename_false));
				}
			}
		} catch (com.e.api.exception.ApiException e) {
			postServerException(e);
			e.printStackTrace();
            Logger.error(this.getClass().getSimpleName(), "## ReNameBuilder is wrong error info " + (e.getMessage() == null ? "none error message" : e.getMessage()));
		} catch (Exception e) {
			postException(e,AppState.context.getString(R.string.net_error));
			e.printStackTrace();
            Logger.error(this.getClass().getSimpleName(), "## ReNameBuilder is wrong error info " + (e.getMessage() == null ? "none error message" : e.getMessage()));
		}
        Logger.debug(this.getClass().getSimpleName(), "end SendmailRunnable ");
	}
}
