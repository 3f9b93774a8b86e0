/*
 * Saves a set of strings under one preference key by joining them with '|' and reads it back by
 * splitting on '|' and dropping empty pieces. A round trip keeps only elements that are non-empty
 * and free of '|', since such an element would be split apart.
 */
package com.galnovik.android.simiyun.account;

import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stores string sets in shared preferences as one '|'-separated string.
 */
public final class StringSetPrefs {

    /**
     * Adds into defaultValue itself when it is non-null, so the caller's set is changed; when the
     * stored string is missing or empty it returns defaultValue as given. Example: "a||b" yields
     * {a, b}.
     */
    public static Set<String> getStringSet(SharedPreferences sharedPreferences, String key, Set<String> defaultValue) {

        String encodedString = sharedPreferences.getString(key, "");
        if (!encodedString.isEmpty()) {
            String[] encodedArray = encodedString.split(("\\|"));
            if (defaultValue == null) {
                defaultValue = new LinkedHashSet<String>();
            }
            for (String s : encodedArray) {
                if (!s.isEmpty()) {
                    defaultValue.add(s);
                }
            }
        }

        return defaultValue;
    }

    /**
     * A null set leaves the editor unchanged, and an empty set stores "". The caller must still
     * commit or apply the editor.
     */
    public static SharedPreferences.Editor putStringSet(SharedPreferences.Editor editor, String key, Set<String> values) {
        if (values != null) {
            Iterator<String> iterator = values.iterator();
            String completeString = "";
            while (iterator.hasNext()) {
                // A separator goes before every element except the first, so {x, y} becomes "x|y".
                if (completeString.length() > 0) {
                    completeString += "|";
                }
                String cur = iterator.next();
                completeString += cur;
            }
            editor.putString(key, completeString);
        }

        return editor;
    }
}
