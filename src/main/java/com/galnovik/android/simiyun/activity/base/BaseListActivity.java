/*
 * List-activity base that mirrors BaseActivity. Each instance is added to the application's
 * activity list in onCreate and removed in onDestroy. onStop marks the shared GridInputState as
 * backgrounded when no process of this package is in the foreground. onResume in portal mode 1
 * relaunches the grid input activity if that flag is set and the isGrid preference is "1", then
 * clears the flag.
 */
package com.galnovik.android.simiyun.activity.base;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixlavik.intelligenceportal.IpApplication;
import com.galnovik.android.simiyun.common.GridInputState;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.util.Logger;
import com.galnovik.android.simiyun.util.PreferenceHelper;

import java.util.List;

/**
 * Base list activity that registers itself with the application and reopens
 * the grid input screen when coming back from the background.
 */
public class BaseListActivity extends ListActivity {
 	
   @Override
   protected void onResume() {
   	 super.onResume();
   	 
        // Outside portal mode 1 nothing here runs, so a background flag set by onStop stays set
        // until a resume in that mode.
        if (AppState.cacheStore.getPortalMode() == 1) {
        	if (GridInputState.getInstance().isInBackground()) {
        		String method = (String)PreferenceHelper.getPreference(getApplicationContext(), "String", "isGrid");
        		Logger.info("Now, in the grid input method!>" + method);
        		if (method.equals("1")) {
        			Logger.info("Now, in the grid input method!");
        			Intent intent = new Intent();
        			intent.setClassName("com.ixlavik.intelligenceportal", "com.ixlavik.intelligenceportal.utils.gird.GridInputActivity");
        			intent.putExtra("isBack", "1");
        			startActivity(intent);
        		}
        	}
        	GridInputState.getInstance().setInBackground(false);
        }
   }
   

   @Override
   protected void onStop() {
  	 super.onStop();
  	 
  	 int flag = 0;
  	 ActivityManager am = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
  	 String pgName = getApplicationContext().getPackageName();
     List<RunningAppProcessInfo> procList = am.getRunningAppProcesses();
     if (procList != null) {
	     for (RunningAppProcessInfo procInfo : procList) {
	    	 // The name and importance checks are nested but act as one condition. A null process
	    	 // list leaves flag at 0, which counts as backgrounded.
	    	 if (procInfo.processName.equals(pgName)) {
	    		 if( procInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
	    			 flag = 1;
	    			 break;
	    		 }
	    	 }
	    }
  	 } 
	    
	if (flag == 0) {
	  	Logger.info("Now,stop the activity!");
	  	GridInputState.getInstance().setInBackground(true);
	}
   }
	
	
   @Override
   protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     IpApplication.getInstance().addActivity(this);
   }
   
   @Override
   protected void onDestroy() {
   	// Removal happens before super.onDestroy, the reverse of onCreate, where super runs first.
   	IpApplication.getInstance().removeActivity(this);
       super.onDestroy();
       
   }

 }
