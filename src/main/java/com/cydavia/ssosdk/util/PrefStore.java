/*
 * Reads and writes strings in the private preference file "sso_prefs"; each put commits
 * synchronously before it returns.
 */
package com.cydavia.ssosdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefStore {
    private SharedPreferences prefs;

    public PrefStore(Context context) {
        this.prefs = context.getSharedPreferences("sso_prefs", Context.MODE_PRIVATE);
    }
    
    public final void putString(final String pKey, final String pValue) {
        final SharedPreferences.Editor editor = this.prefs.edit();
        // A null value is stored as an empty string, so a later getString returns that and not its
        // default.
        editor.putString(pKey, pValue == null ? "" : pValue);
        editor.commit();
    }
    
    public final String getString(final String pKey, final String pDefault) {
        return this.prefs.getString(pKey, pDefault);
    }
}
