package com.galnovik.android.simiyun.widget.load;

import android.app.ProgressDialog;
import android.content.Context;

/** Spinner shown while a file is fetched; update shows the retry count. */
public class LoadingIndicator extends ProgressDialog {
	public LoadingIndicator(Context context) {
		super(context);
		setIndeterminate(true);
		setCancelable(true);
	}

	public final void update(int retryCount) {
		// A count of 0 or less clears the message; 2 shows "… 2".
		setMessage(retryCount > 0 ? "… " + retryCount : null);
	}
}
