/*
 * Logs the user out from the settings screen. doInBackground passes the session token, session
 * random and user id from IpApplication to the SSO session service. onPostExecute then tears down
 * the signed-in state on the main thread: it closes the dialog, sends the exit log, clears the
 * logged-in flag, finishes the activity, saves a logout flag, stops XMPP and opens the login
 * screen. sContext must be an Activity, because it is cast to one for finish().
 */
package com.ixlavik.intelligenceportal.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.cydavia.ssosdk.model.EmptyRecord;
import com.cydavia.ssosdk.service2.SessionService;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.config.AppFlags;

//注销异步任务
class SettingLogoutTask extends AsyncTask<Object, EmptyRecord, EmptyRecord>
{
    final SettingActivity settingActivity;
    private final SessionService ssoManager;

    SettingLogoutTask(final SettingActivity settingActivity, final SessionService ssoManager)
    {
        super();
        this.settingActivity = settingActivity;
        this.ssoManager = ssoManager;
    }

    /**
     * Runs off the main thread, so the network logout does not block the UI; no views may be
     * touched here.
     */
    @Override
    protected EmptyRecord doInBackground(final Object... params)
    {
        // The logout callback goes to SettingLogoutCallback; this task returns null at once,
        // so onPostExecute runs without waiting for that callback.
        ssoManager.logout(IpApplication.getInstance().getSessionToken(), IpApplication.getInstance().getSessionRandom(), IpApplication.getInstance().getUserId_2(), new SettingLogoutCallback(this));
        return null;
    }

    @Override
    protected void onPostExecute(final EmptyRecord result)
    {
        // The dialog is only dismissed if it exists and is showing, so a null or already hidden
        // dialog is skipped.
        if (null != settingActivity.mPopupDialog && settingActivity.mPopupDialog.isShowing()) {
            settingActivity.mPopupDialog.dismiss();
        }
        // The exit log is sent while AppFlags.isLoggedIn is still true.
        settingActivity.sendExitLog();
        AppFlags.isLoggedIn = false;

        // 关闭当前Activity
        ((Activity) settingActivity.sContext).finish();
        // The "loginout" flag is written after finish(), so it is stored even though this activity
        // is closing.
        SharedPreferences sp = settingActivity.sContext.getSharedPreferences("spName", Activity.MODE_PRIVATE);
        // commit() writes the flag synchronously on the main thread, before the service and the
        // other activities are stopped.
        sp.edit().putInt("loginout", 1).commit();
        // 停止XMPP服务
        IpApplication.getInstance().stopXmppService();
        // 登录页面
        IpApplication.getInstance().killOtherActivities(LoginActivity.getInstance());
        // startActivity still works after finish(), so the login screen opens from the closing
        // settings activity.
        Intent intent = new Intent(settingActivity.sContext, LoginActivity.class);
        settingActivity.startActivity(intent);
        // The user id is cleared last, after the login screen has been started.
        IpApplication.getInstance().setUserId("");

    }
}
