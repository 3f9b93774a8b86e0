/*
 * Handles the two buttons of the delete popup that LoginChooseSeerverActivity opens on a long
 * press. OK removes the address from the activity's in-memory set and from its adapter, then
 * writes the smaller set back to preferences. If the stored default was that address, the default
 * is dropped in the same commit. Quit only closes the popup.
 */
package com.galnovik.android.simiyun.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.common.PrefKeys;
import com.galnovik.android.simiyun.account.StringSetPrefs;
import com.galnovik.android.simiyun.server.ApiRequest;
import com.galnovik.android.simiyun.widget.CreateFoldPopup;

final class ServerDeleteClickListener
        implements View.OnClickListener {
    private final String serverAddress;
    private final CreateFoldPopup dialog;
    final LoginChooseSeerverActivity activity;

    ServerDeleteClickListener(LoginChooseSeerverActivity activity, CreateFoldPopup paramCreateFoldPopup,
                               String paramString) {
        this.activity = activity;
        this.dialog = paramCreateFoldPopup;
        this.serverAddress = paramString;
    }


    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.lw_btn_ok) {
            this.dialog.dismiss();
            if (this.activity.preferences == null) {
                this.activity.preferences = this.activity.getSharedPreferences(PrefKeys.serverAddressKey, Context.MODE_PRIVATE);
            }
            // serverAddresses is filled in the activity's onResume, so this listener relies on
            // onResume having run first.
            this.activity.serverAddresses.remove(this.serverAddress);
            this.activity.serverAdapter.remove(new ApiRequest(this.serverAddress));
            SharedPreferences.Editor localEditor = this.activity.preferences.edit();
            if (AppState.sdkVersion < 11) {
                localEditor = StringSetPrefs.putStringSet(localEditor, "ServerAddress",
                        this.activity.serverAddresses);
            } else {
                localEditor.putStringSet("ServerAddress", this.activity.serverAddresses);
            }
            // The match here is exact and case-sensitive, unlike the case-insensitive match in the
            // activity's onResume.
            if (this.activity.preferences.getString("default_ServerAddress", "").equals(this.serverAddress)) {
                localEditor.remove("default_ServerAddress");
            }
            // The set update and the default removal are written together in one commit.
            localEditor.commit();
        } else if (view.getId() == R.id.lw_btn_quit) {
            this.dialog.dismiss();
        }
    }
}
