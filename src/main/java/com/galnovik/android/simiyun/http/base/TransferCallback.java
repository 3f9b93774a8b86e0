/*
 * Listener with six transfer callbacks, each given an int code or id and a Bundle; onData adds a
 * response key and result, onDetail an ApiException.
 */
package com.galnovik.android.simiyun.http.base;

import android.os.Bundle;

import com.e.api.exception.ApiException;

public interface TransferCallback {
	void onEvent(int aCode, Bundle aData);

	void onMessage(int aCode, Bundle aData, String placeholder);

	void onData(int reqId, Bundle bundle, String responseKey, Object apiResult);

	void onDetail(int id, Bundle reqData, String idType,
			ApiException httpResult);

	void onStart(int id, Bundle reqData, String httpId);

	void onFinish(int id, Bundle reqData, String reqId);
}
