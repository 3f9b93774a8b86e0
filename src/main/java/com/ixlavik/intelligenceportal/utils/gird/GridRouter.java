/*
 * Chooses which screen to open at launch: MainActivity or the GridInputActivity gesture screen.
 * The choice depends on the stored "isGrid" setting, a gesture password saved per login, and the
 * application's real-name state. createLaunchIntent reads the preference and may also write it,
 * and it sets IpApplication.isRegister when registering.
 */
package com.ixlavik.intelligenceportal.utils.gird;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.activity.MainActivity;
import com.ixlavik.intelligenceportal.utils.PreferenceUtils;

/**
 * 手势密码路由
 *
 */
public final class GridRouter
{
    /**
     * 创建跳转的Intent
     *
     * @param context           上下文
     * @param flag              标记
     * @param checkPassword     是否检查已保存的手势密码
     * @param isRegister        isRegister
     */
    public static Intent createLaunchIntent(Context context, String flag, boolean checkPassword,
                                            boolean isRegister)
    {
        String state = (String) PreferenceUtils.getValue(context, "String", "isGrid");
        // Unless flag is "2", a missing isGrid value counts as enabled and is saved as "1", so
        // later calls see the same choice.
        if ((!"2".equals(flag)) && (PreferenceUtils.isEmpty(state)))
        {
            PreferenceUtils.putValue(context, "isGrid", "1");
            state = "1";
        }
        Intent intent;

        // Registration overrides every other check and opens MainActivity in a new task.
        if (isRegister)
        {
            IpApplication.isRegister = isRegister;
            intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        else if (state.equals("1"))
        {
            if (checkPassword)
            {
            	// The preference file name includes the session login name, so each account keeps
            	// its own gesture password; a null, empty or whitespace-only value sends the user
            	// to GridInputActivity to enter one.
            	SharedPreferences preferences = context.getSharedPreferences("setting_date_" + IpApplication.getInstance().getSessionLoginName(), Context.MODE_PRIVATE);

            	if (isBlank(preferences.getString("gridpassword", ""))){
                    intent = new Intent(context, GridInputActivity.class);
            	}else{
            		
            		intent = new Intent(context, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	}
            }
            else
            {
                // Without the password check, real-name state "2" skips the gesture screen; any
                // other state shows it.
                if (IpApplication.getInstance().getRealNameState().equals("2"))
                {
                	intent = new Intent(context, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }else{

                	intent = new Intent(context, GridInputActivity.class);
                }
            }
        }
        else
        {
            // Any isGrid value other than "1", such as "0", goes straight to MainActivity without
            // the new-task flag.
            intent = new Intent(context, MainActivity.class);
        }
        return intent;
    }
    
    public static boolean isBlank(final String str){
    	return str == null || "".equals(str.trim());
    }
}
