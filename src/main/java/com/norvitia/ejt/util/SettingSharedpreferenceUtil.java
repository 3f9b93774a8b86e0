/*
 * Wraps the "settings" SharedPreferences in one static instance. insertValues and queryValue use
 * that static field, so getInstance must be called first; the Context of the first call is the one
 * kept.
 */
package com.norvitia.ejt.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SettingSharedpreferenceUtil { 
	private static SharedPreferences sp = null;
	
	public static synchronized SharedPreferences getInstance(Context ctx){
        if(sp == null){
        	sp = ctx.getSharedPreferences("settings", Context.MODE_PRIVATE);
        }
        return sp;  
    }
	
	private SettingSharedpreferenceUtil(){ 
    }
	
	public void insertValues(Map<String, String> values){
        // A null or empty map writes nothing.
        if(values == null || values.size() <= 0){
        	return;
        }
        SharedPreferences.Editor editor = sp.edit();
        for (String key : values.keySet()) {
			editor.putString(key, values.get(key));
		}
        editor.commit();
    }
	
	public String queryValue(String key){
		// A missing key yields the literal string "null", not a null reference.
		return sp.getString(key, "null");
    }
}
