/*
 * Handles the login button on the last intro page. It first records the current app versionCode in
 * the "first_pref" preferences, then logs in through MessagePagerAdapter.login. If spName holds
 * blnAutoLogin 0, the stored password is AES-decrypted with AppConfig.sharedKey and used.
 * Otherwise, including when the key is absent and reads as -1, the literal "guest" is passed.
 */
package com.ixlavik.intelligenceportal.adapter3;

import android.content.SharedPreferences;
import android.view.View;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.utils.AesUtil;

// class第一次启动
final class LoginButtonClickListener implements View.OnClickListener {

	final MessagePagerAdapter pagerAdapter;

	LoginButtonClickListener(MessagePagerAdapter pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
	}

	public final void onClick(View v) {
		SharedPreferences prefs = pagerAdapter.activity.getSharedPreferences(
				"first_pref", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("versionCode", IpApplication.versionCode + "");
		// commit writes synchronously, so the version is stored before the login request starts.
		editor.commit();
		int blnAutoLogin = pagerAdapter.prefs.getInt("blnAutoLogin", -1);
		if (blnAutoLogin == 0) {
			String username = pagerAdapter.prefs.getString("username", "");
			String password = pagerAdapter.prefs.getString("password", "");			
			pagerAdapter.login(AesUtil.decrypt(password,AppConfig.sharedKey));
		} else {
			pagerAdapter.login("guest");
		}

	}
}
