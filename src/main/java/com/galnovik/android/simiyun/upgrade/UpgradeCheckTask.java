/*
 * Asks the update service whether a newer app version exists and reports the VersionInfo reply to
 * the listener. run first points the cloud session at the server URL from the cache store, falling
 * back to the app_server resource when none is cached. It then calls checkVersion with the mobile
 * string resource and the installed app version.
 */
package com.galnovik.android.simiyun.upgrade;

import android.os.Bundle;

import com.e.api.VersionInfo;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.util.Logger;

public final class UpgradeCheckTask extends HttpTask {

    public UpgradeCheckTask(Bundle extras, TransferCallback listener) {
        super(21, extras, listener);
    }

    @Override
    protected void doWork() {
    }

    @Override
    public void run() {
        Logger.debug(getClass().getSimpleName(), "start UpGradeRunnable ");
        try {
            // The short sleep gives an interrupt a point to land; an interrupt here is posted with
            // the stop_thread message instead of the network error.
            Thread.sleep(10);
            if (AppState.cacheStore.getServerUrl() == null) {
                AppState.cloud
                        .getSession()
                        .setServerUrl(service.getString(R.string.app_server));
            } else {
                AppState.cloud.getSession().setServerUrl(
                        AppState.cacheStore.getServerUrl());
            }
            VersionInfo result = AppState.cloud.checkVersion(
                    service.getString(R.string.mobile),
                    AppState.settingsState.getAppVersion());
            System.out.println(result);
            // A null reply is posted as error code 0 with an empty message.
            if (result == null) {
                postErrorCode(0, "");
            } else {
                Thread.sleep(10);
                postSuccess(null, result);
            }
        } catch (InterruptedException e) {
            postException(e, service.getString(R.string.stop_thread));
            e.printStackTrace();
            Logger.debug(getClass().getSimpleName(),
                    "## checkGrade is Force stop");
        } catch (Exception e) {
            postException(e, service.getString(R.string.net_error));
            e.printStackTrace();
            Logger.error(getClass().getSimpleName(),
                    "## checkGrade error  "
                            + (e.getMessage() == null ? "none error message"
                                    : e.getMessage()));
        }
        Logger.debug(getClass().getSimpleName(), "end UpGradeRunnable ");
    }

}
