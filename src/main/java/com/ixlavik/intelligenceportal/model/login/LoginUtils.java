/*
 * Records a successful login in the app's shared state. It first clears the activity stack, then
 * writes the mobile number, session token, login name and SSO user id into the "spName"
 * preferences. Next it copies session values into the IpApplication singleton and global flags.
 * Last, it writes a settings file whose name depends on the login name just stored in
 * IpApplication, so that step must stay after setSessionLoginName.
 */
package com.ixlavik.intelligenceportal.model.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.config.AppConfig;

import org.json.JSONObject;

public class LoginUtils {

    private static int blnRemindPas;

    /**
     * 登录成功后，把返回的用户信息保存到sharedpreference
     */
    public static void saveLoginStatus(Context context, Object object) {

        IpApplication.getInstance().removeALLActivity();

        SharedPreferences sp = context.getSharedPreferences("spName",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        blnRemindPas = sp.getInt("blnRemindPas", 1);
        // The cast throws ClassCastException unless the caller passes a JSONObject, and optString
        // returns a default for missing keys instead of throwing.
        JSONObject json = (JSONObject) object;

        editor.putString("username", json.optString(("mobile")));
        IpApplication.getInstance().setTelPhone(json.optString(("mobile")));


        editor.putString("sessiontoken", json.optString("sessionToken"));
        editor.putString("sessionloginname", json.optString("loginName"));
        editor.putString("userid", json.optString("ssoUserId"));
        // commit writes the preferences synchronously before the in-memory session state below is
        // updated.
        editor.commit();
        IpApplication.getInstance().setUserIdStr( IpApplication.getInstance().getUserId_2());
        IpApplication.getInstance().setUserId(json.optString("userId"));
        IpApplication.getInstance().setSessionToken(json.optString("sessionToken"));
        IpApplication.getInstance().setSessionRandom(json.optString("sessionRandom"));
        IpApplication.getInstance().setSessionLoginName(json.optString("loginName"));
        IpApplication.getInstance().setRealNameState(json.optString("realNameState"));

        AppConfig.userName = IpApplication.getInstance().getUserId_2();
        AppFlags.loggedIn = true;
        IpApplication.MY_NICKNAME = json.optString("userName");

        IpApplication.getInstance().setSqured(json.optString("squred"));

        // The file name is built from the login name; for example, login name "abc" gives
        // "setting_date_abc", so each account gets its own settings file.
        SharedPreferences settingFile = context.getSharedPreferences("setting_date_"
                + IpApplication.getInstance().getSessionLoginName(),Context.MODE_PRIVATE);
        SharedPreferences.Editor editorSetting = settingFile.edit();
        // The value is read back from IpApplication after setSqured, so this line must stay after
        // that call.
        editorSetting.putString("gridpassword", IpApplication.getInstance().getSqured());
        editorSetting.commit();
    }

}
