/*
 * The screen has an address field, a clear button and the head bar's right text as the save
 * action. Saving trims the text, refuses an empty one with a toast, adds it to the stored address
 * set, commits and closes the screen. Below API level 11, where SharedPreferences has no string
 * sets, StringSetPrefs reads and writes the set instead.
 */
package com.galnovik.android.simiyun.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.account.StringSetPrefs;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.common.PrefKeys;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.widget.HeadBar;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Adds a server address: the typed address joins the "ServerAddress" set of the server address
 * preferences, which the choice screen reads again when it comes back.
 */
public class LoginAddSeerverActivity extends Activity implements View.OnClickListener {
    private HeadBar headBar;
    private EditText addressEdit;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.lw_activity_login_add_servers);
        headBar = ((HeadBar) findViewById(R.id.lw_headbar));
        headBar.getRightTextView().setOnClickListener(this);
        addressEdit = ((EditText) findViewById(R.id.addserver_edt));
        findViewById(R.id.clear_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by id; the save target is the head bar's right text view.
        if (view.getId() == R.id.clear_btn) {
            addressEdit.setText("");
        } else if (view.getId() == headBar.getRightTextView().getId()) {
            saveAddress();
        }
    }

    /** Stores the typed address with the saved ones and goes back to the choice screen. */
    private void saveAddress() {
        String address = addressEdit.getText().toString().trim();
        // Whitespace-only input counts as empty after the trim.
        if ("".equals(address)) {
            DeviceFileUtils.showToast(this, getString(R.string.lw_server_address_null));
            return;
        }
        SharedPreferences preferences = getSharedPreferences(PrefKeys.serverAddressKey, MODE_PRIVATE);
        // The stored set is copied: a set read from the preferences must not be changed in place.
        Set<String> addresses = new LinkedHashSet<String>();
        if (AppState.sdkVersion < 11) {
            // The stored addresses are read into the copy that the helper is given.
            StringSetPrefs.getStringSet(preferences, "ServerAddress", addresses);
        } else {
            addresses.addAll(preferences.getStringSet("ServerAddress", new LinkedHashSet<String>()));
        }
        // A repeated address changes nothing; the linked set keeps its original position.
        addresses.add(address);
        SharedPreferences.Editor editor = preferences.edit();
        if (AppState.sdkVersion < 11) {
            // The editor the helper returns is used from here on.
            editor = StringSetPrefs.putStringSet(editor, "ServerAddress", addresses);
        } else {
            editor.putStringSet("ServerAddress", addresses);
        }
        // commit writes synchronously before finish, so the choice screen sees the new set when it
        // resumes.
        editor.commit();
        finish();
    }
}
