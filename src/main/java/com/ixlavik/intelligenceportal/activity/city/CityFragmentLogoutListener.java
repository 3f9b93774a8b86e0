/*
 * Logs the user out when the city fragment's left title button is tapped. It clears the logged-in
 * flag, finishes the host activity and stores loginout=1 in the "spName" preferences. It then
 * stops the XMPP service, calls killOtherActivities with the LoginActivity instance, and starts
 * LoginActivity through the fragment.
 */
package com.ixlavik.intelligenceportal.activity.city;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.config.AppFlags;

class CityFragmentLogoutListener implements View.OnClickListener {
       final CityFragment owner;

       CityFragmentLogoutListener(final CityFragment cityFragment) {
           owner = cityFragment;
       }

       @Override
       public void onClick(final View v) {
           AppFlags.loggedIn = false;

           owner.baseActivity.finish();
           SharedPreferences sf = owner.baseActivity.getSharedPreferences(
                   "spName", Context.MODE_PRIVATE);
           // commit writes synchronously, so the flag is saved before the login screen starts.
           sf.edit().putInt("loginout", 1).commit();

           IpApplication.getInstance().stopXmppService();
           IpApplication.getInstance().killOtherActivities(
                   LoginActivity.getInstance());
           Intent intent = new Intent(owner.baseActivity, LoginActivity.class);
           owner.startActivity(intent);
       }
   }
