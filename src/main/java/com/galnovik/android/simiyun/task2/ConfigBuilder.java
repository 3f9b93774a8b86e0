/*
 * Logs in to the cloud service for the account named in the extras and reports the logged-in user
 * through the task callbacks. doWork wraps configure with timing logs. configure clears the shared
 * session and, when not logged in, builds an AuthSession from the cached or default server URL and
 * the stored app key and secret. It then calls LoginManager.login. A 401 or 402 from login
 * triggers one local reset and a recursive retry; other failures are posted as error codes or
 * exceptions.
 */
package com.galnovik.android.simiyun.task2;

import android.os.Bundle;

import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.account.AuthSession;
import com.galnovik.android.simiyun.account.LoginManager;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.crash.AppException;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.util.Logger;

import java.util.Date;

public final class ConfigBuilder extends HttpTask {
	
	/**
	 * Starts true and is set false before the retry after a 401 or 402, so configure recurses at
	 * most once per task instance.
	 */
	private boolean canRetry = true;

	public ConfigBuilder(Bundle extras, TransferCallback callback) {
		super(18, extras,  callback);
	}

	@Override
	public final void doWork() {
		Logger.debug(getClass().getSimpleName(),"start ConfigBuilder "+new Date().getTime());
		
		configure();
		
		Logger.debug(getClass().getSimpleName(),"end ConfigBuilder "+new Date().getTime());
	}

	/**
	 * 服务器交互
	 */
	private void configure() {
		
		try {
			String account = extras.getString("username");
			// The shared session is cleared before every attempt, including the retry after a 401
			// or 402.
			AppState.cloud.getSession().clear();
			LoginManager loginManager = new LoginManager(AppState.context,AppState.cloud.getSession().getCredentials());
			// A fresh AuthSession is built only when the session reports not logged in and a
			// username was supplied; otherwise the LoginManager keeps the credentials it was
			// constructed with.
			if (!AppState.cloud.getSession().isLoggedIn()) {
				if (account != null) {
					
					// Falls back to the bundled app_server string resource when no server URL is
					// cached.
					String url = AppState.cacheStore.getServerUrl()==null?AppState.context.getString(R.string.app_server):AppState.cacheStore.getServerUrl();
					String appkey = AppState.settingsState.getAppKey();
					String appsecret = AppState.settingsState.getAppSecret();
					AuthSession session = new AuthSession(url,appkey,appsecret,"4");
					session.login(account);
					loginManager.setCredentials(session.getSession());
					loginManager.resetClient();
				}
			}
		
			try {
				loginManager.login(account);
			} catch (ApiException localApiException) {
				// On 401 or 402, while a retry is still allowed, local file state is reset,
				// folders resynced and the session logged out before configure runs again. The
				// return stops this attempt from also posting a result. Other status codes, or a
				// second 401/402, fall through to the getCurrentUser check below.
				if(canRetry){
					if (localApiException.statusCode == 401
							||  localApiException.statusCode == 402 ) {
						canRetry = false;
						Logger.info(LoginManager.class.getName(),
								"切换账户，清空本地数据");
						FileDbUtils.resetState(AppState.context);
						FileDbUtils.syncFolders(AppState.context);
						AppState.cloud.getSession().logout();
						configure();
						return;
					} 
				
				}
			
			} catch(AppException e){
				
				// AppException is reported as error code 410 with the devices-number message
				// string, and no user is posted.
				this.postErrorCode(410,
						this.service.getString(R.string.error_devices_num));
				Logger.error(
						getClass().getSimpleName(),
						"## ConfigBuilder is wrong error info "
								+ (e.getMessage() == null ? "none error message" : e
										.getMessage()));
				return;
				
			} catch (Exception localException) {
				localException.printStackTrace();
				this.postException(localException, this.service
						.getString(R.string.net_error));
				Logger.error(
						getClass().getSimpleName(),
						"## ConfigBuilder is wrong error info "
								+ (localException.getMessage() == null ? "none error message" : localException
										.getMessage()));
				return;
			}
			// A null current user after login is reported as error code 0; otherwise the user is
			// the success payload.
			if (loginManager.getCurrentUser() == null) {
				postErrorCode(0,
						this.service
								.getString(R.string.createdir_error3));
			} else {
				postSuccess(null, loginManager.getCurrentUser());
			}
		} catch (Exception e) {
			
			// Catches failures raised outside the inner login call, such as from clearing the
			// session or from AuthSession.login.
			this.postException(e, this.service
					.getString(R.string.net_error));
			e.printStackTrace();
			Logger.error(
					getClass().getSimpleName(),
					"## ConfigBuilder is wrong error info "
							+ (e.getMessage() == null ? "none error message" : e
									.getMessage()));
		}
	}


}
