/*
 * Probes the configured server for its info document and copies the reported settings into a fresh
 * AppState.cacheStore. A host string without a dot is first resolved through a lookup request. The
 * result is split on ";" and the hosts are tried in order; the first host whose response is read
 * fills the cache and is stored as the verify code. A failed read marks the server unreachable and
 * moves on, and only a failure on the last host aborts with an exception. Success is still posted
 * when serverBean or its URL is null, in which case nothing is fetched.
 */
package com.galnovik.android.simiyun.task2.info;

import android.content.Context;
import android.os.Bundle;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppConstants;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.UrlConnector;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.model.TransferState;
import com.galnovik.android.simiyun.server.ApiRequest;
import com.galnovik.android.simiyun.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerInfoTask extends HttpTask {

	/**
	 * Account request read from the "serverBean" extra; it supplies the server URL, the account
	 * info and the payload stored as session key.
	 */
	ApiRequest serverBean;

	Context context;

	public ServerInfoTask(Bundle args, TransferCallback callback) {
		super(72, args, callback);
		this.context = AppState.context;
		loadArguments(args);
	}

	/**
	 * Load custom arguments for the task.
	 */
	public void loadArguments(Bundle args) {
		// Null when the key is absent, which makes doWork post success without contacting any
		// server.
		serverBean = (ApiRequest) args.getSerializable("serverBean");
	}

	@Override
	protected void doWork() {
		String verifyCode = null;
		String SERVER_HOST = null;
		String SERVER_HOST_temp = null;
		try {
			Logger.debug(getClass().getSimpleName(), "## start api info");
			if (serverBean != null) {
				SERVER_HOST = serverBean.getServerUrl();
				if (SERVER_HOST != null) {

					// a server id without a dot is looked up first
					if (SERVER_HOST.indexOf(".") < 0) {
						// The resolved value may hold two addresses joined by ";", host first and
						// internet second, and the loop below tries them in that order.
						SERVER_HOST = resolveAddress(SERVER_HOST);
					}

					// This default is kept only if hosts is empty; otherwise each loop pass
					// replaces it with the host being tried.
					SERVER_HOST_temp = context.getString(R.string.app_server);
					String[] hosts = SERVER_HOST.split(";");
					// Counts failed reads so the loop can tell whether another host remains. With
					// "a;b", a failure on a gives tried 1 < 2 and moves on to b, while a failure
					// on b gives 2 and throws.
					int tried = 0;
					// the first host that answers is used
					for (String host : hosts) {
						SERVER_HOST_temp = host;

						String json = null;
						String path = SERVER_HOST_temp + AppConstants.infoApiPath;
						// Reset to reachable before each attempt, so a failure on an earlier host
						// does not stick once a later host answers.
						AppState.settingsState.setServerReachable(true);
						
						byte[] date = null;
						try{
							date = new UrlConnector(path).readBytes();
						}catch(Exception e){
							AppState.settingsState.setServerReachable(false);
							if (++tried < hosts.length) {
								continue;
							}
							// This JSONException reaches the outer catch, which posts the info
							// error instead of success.
							throw new JSONException("get info error");
						}

						// If readBytes returns null, the loop moves to the next host without
						// marking a failure or counting the attempt.
						if (date != null) {
							String temp = new String(date);
							JSONObject o = new JSONObject(temp);
							Logger.debug(getClass().getSimpleName(), temp);
							
							// A new TransferState replaces the previous cache, so values from an
							// earlier probe do not carry over.
							AppState.cacheStore = new TransferState();
							AppState.cacheStore.setAccountInfo(serverBean);
							AppState.cacheStore.setSessionKey(serverBean
									.getPayload());
							
							String phaseStr = null;
							// Each setting is copied only when its key exists. A present key with
							// the wrong type makes the JSON getter throw and fails the whole
							// probe.
							if (o.has("regurl")) {
								phaseStr = o.getString("regurl");
								AppState.cacheStore.setUploadToken(phaseStr);
							}
							if (o.has("status")) {
								json = o.getString("status");
								AppState.cacheStore.setNextToken(json);
							}
							if (o.has("defaultsize")) {
								long temppart = o.getLong("defaultsize");
								AppState.cacheStore.setStartTime(temppart);
							}
							int phase = 0;
							if (o.has("enableReg")) {
								phase = o.getInt("enableReg");
								AppState.cacheStore.setPhase(phase);
							}
							// Only the presence of passwordProtected matters; its value is never
							// read.
							if (o.has("passwordProtected")) {
								AppState.cacheStore.disable();
							}
							if (o.has("enableContacts")) {
								int type = o.getInt("enableContacts");
								AppState.cacheStore.setCurrentIndex(type);
							}
							if (o.has("enableFullSearch")) {
								AppState.cacheStore.setDoneCount(o.getInt("enableFullSearch"));
							}
							if (o.has("enableSms")) {
								AppState.cacheStore.setTotalCount(o.getInt("enableSms"));
							}
							if (o.has("forgetPwUrl")) {
								phaseStr = o.getString("forgetPwUrl");
								AppState.cacheStore.setCursor(phaseStr);
							}

							if (o.has("dataMode")) {
								JSONObject object = o.getJSONObject("dataMode");
								if (object.has("source")) {
									phaseStr = object.getString("source");
									AppState.cacheStore.setTicket(phaseStr);
								}
								if (object.has("isBreakpoint")) {
									// Flags arrive as integers, and only the value 1 counts as
									// true.
									boolean bool = object
											.getInt("isBreakpoint") == 1;
									AppState.cacheStore.setRunning(bool);
								}
								if (object.has("hash")) {
									phaseStr = object.getString("hash");
									// advanceStep runs only when hash is exactly "md5"; any other
									// value leaves the cache untouched.
									if ("md5".equals(phaseStr)) {
										AppState.cacheStore.advanceStep();
									}
								}
								if (object.has("hashWhole")) {
									boolean bool = object
											.getInt("hashWhole") == 1;
									AppState.cacheStore.setSkipped(bool);
								}
							}
							Logger.debug("service response", SERVER_HOST_temp);
							// The answering host becomes the verify code, and the break stops the
							// remaining hosts from being tried.
							SERVER_HOST = SERVER_HOST_temp;
							AppState.cacheStore.setVerifyCode(SERVER_HOST);

							AppState.settingsState.setServerReachable(true);
							break;

						}

					}

					// If no host answered, cacheStore is still the previous object. Its verify
					// code is kept when set; otherwise the last host tried is stored.
					verifyCode = AppState.cacheStore.getVerifyCode();
					if (verifyCode == null) {
						AppState.cacheStore.setVerifyCode(SERVER_HOST_temp);
					}
				}
			}
			Logger.debug(getClass().getSimpleName(), "end api info ");
			this.postSuccess("success", null);
		} catch (Exception e) {
			this.postException(e, service.getString(R.string.lw_info_error));
		}
	}

	/**
	 * Looks up the host and internet addresses of a server id, joined by ";".
	 */
	private String resolveAddress(String host) throws JSONException {
		byte[] res = null;
		try{
			// substring(7) skips the first seven characters of the id. A shorter id makes
			// substring throw, and the catch turns that into a JSONException like any failed
			// request.
			res = new UrlConnector("http://www.storage-portal.example/nic/info/doorplate/"
					+ host.substring(7)).readBytes();
		}catch(Exception e){
			throw new JSONException("get info error");
		}
		
		if (res != null) {
			String temp = new String(res);
			JSONObject o = new JSONObject(temp);
			Logger.debug(getClass().getSimpleName(), temp);
			if (o.has("msg")) {
				JSONObject object = o.getJSONObject("msg");
				if (object.has("host")) {
					// replace drops every ":0" occurrence, so "a.example:0" becomes "a.example".
					host = object.getString("host").replace(":0", "");
				}
				// When only internet is present, it is appended to the original id, giving
				// "id;internet".
				if (object.has("internet")) {
					host = host
							+ ";"
							+ object.getString("internet").replace(":0", "");
				}
			}
		}

		// Returns the id unchanged when the response is null or has no msg object.
		return host;
	}
}
