/*
 * Fragment-activity base with the same lifecycle bookkeeping as BaseActivity. Each instance is
 * registered in the application's activity list in onCreate and removed in onDestroy. A background
 * flag is set in onStop and consumed in onResume to relaunch the grid input activity. It adds a
 * skip: setSkipExitCheck stops later onStop calls from marking the app as backgrounded until the
 * next onResume clears it.
 */
package com.galnovik.android.simiyun.activity.base;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixlavik.intelligenceportal.IpApplication;
import com.galnovik.android.simiyun.common.GridInputState;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.util.PreferenceHelper;

import java.util.List;

public class BaseFragmentActivity extends FragmentActivity {
    /**
     * Skip marker for onStop; true only between a setSkipExitCheck call and the next onResume.
     */
    private boolean flag = false; 
    
    public final void setSkipExitCheck() {
    	flag = true;
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	if (AppState.cacheStore.getPortalMode() == 1) {
        	if (GridInputState.getInstance().isInBackground()) {
        		if (((String)PreferenceHelper.getPreference(getApplicationContext(), "String", "isGrid")).equals("1")) {
        			Intent yIntent = new Intent();
        			yIntent.setClassName("com.ixlavik.intelligenceportal", "com.ixlavik.intelligenceportal.utils.gird.GridInputActivity");
        			yIntent.putExtra("isBack", "1");
        			startActivity(yIntent);
        		}
        	}
        	GridInputState.getInstance().setInBackground(false);
        }
    	// Cleared on every resume, after the grid check, so a skip request covers only the stops
    	// that happen before the next resume.
    	flag = false;
  }
    

    @Override
    protected void onStop() { 
	     super.onStop();
	     int proc_flag = 0;
	     ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
	     String pgName = getApplicationContext().getPackageName();
	     List<RunningAppProcessInfo> procList = am.getRunningAppProcesses();
	     if (procList != null) {
		     for (RunningAppProcessInfo procInfo : procList) {
		    	 // A null process list leaves proc_flag at 0, which counts as no foreground
		    	 // process.
		    	 if (procInfo.processName.equals(pgName) && procInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
		    		 proc_flag = 1;
		    		 break;
		    	 }
		     }
	     } 
	    
	     // Both conditions are required: no foreground process of this package, and no skip
	     // requested. After setSkipExitCheck, a stop with no foreground process still leaves the
	     // background flag unchanged.
	     if (proc_flag == 0 && !flag) {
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
    	IpApplication.getInstance().removeActivity(this);
        super.onDestroy();
        
    }

}
