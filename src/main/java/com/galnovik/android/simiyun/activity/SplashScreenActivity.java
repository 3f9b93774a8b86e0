/*
 * Splash screen that reads saved login settings, decides whether an automatic login is possible,
 * and after one second hands control to SplashInitTask. When result code 0x48 arrives, the screen
 * opens EntryActivity for the saved user if auto login still holds, or LoginActivity otherwise.
 * Either way it finishes itself. A non-empty saved server address is also copied into
 * AppState.cacheStore.
 */
package com.galnovik.android.simiyun.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseHttpActivity;
import com.galnovik.android.simiyun.common.AppConstants;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.common.PrefKeys;
import com.galnovik.android.simiyun.account.LoginManager;
import com.galnovik.android.simiyun.register.ServerConfigPresenter;
import com.galnovik.android.simiyun.util.Logger;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;

/**
 * 启动画面
 * 
 */
public class SplashScreenActivity extends BaseHttpActivity
{
    
    private boolean autoLogin = false;
    
    private SharedPreferences prefs;
    
    private String username;
    
    String serverAddress;
    
    ServerConfigPresenter accountChecker;
    
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        // The flag is set before super.onCreate, so it is already false while the base class runs
        // its own setup.
        AppConstants.logEnabled = false;
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // 设置窗口抖动
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
        setContentView(R.layout.lw_splash_screen);
        Logger.debug(SplashScreenActivity.class.getSimpleName(), "## create SplashScreen now ");
        // prefs is null on a fresh instance. Settings come from the private preferences file named
        // by PrefKeys.serverAddressKey.
        if (prefs == null)
        {
            prefs = getSharedPreferences(PrefKeys.serverAddressKey, MODE_PRIVATE);
        }
        
        autoLogin = prefs.getBoolean("isAutoLogin", false);
        username = prefs.getString("username", null);
        
        // 加载默认的服务器地址
        serverAddress = prefs.getString("default_ServerAddress", "");
        
        // Auto login needs all three: the stored flag, a non-empty server address and a non-empty
        // username. For example, the flag true with username "" ends with autoLogin false.
        if (serverAddress == null || "".equals(serverAddress))
        {
            autoLogin = false;
        }
        else
        {
            AppState.cacheStore.setServerAddress(serverAddress);
        }
        
        if (username == null || "".equals(username))
        {
            autoLogin = false;
        }
        
        // The new LoginManager is not stored, so only what its constructor does with
        // AppState.context has effect here.
        new LoginManager(AppState.context, null);
        
        // The Handler is made on the UI thread in onCreate, so SplashInitTask runs on that thread
        // about 1000 ms later.
        new Handler().postDelayed(new SplashInitTask(this), 1000);
    }
    
    @Override
    public final void initContent()
    {
    }
    
    @Override
    public final void dispatchResult(final int resultCode, final Bundle resultData, final boolean success, final String errorMsg,
        final Object callbackTag, final ApiException tr)
    {
        switch (resultCode)
        {
            // 0x48 is the only code handled. The auto-login path passes the saved username as
            // "userid" and user type "0", and sets ascending sort order and user type 0 in
            // AppState before starting EntryActivity.
            case 0x48:
                if (autoLogin)
                {
                    Intent intent = new Intent(SplashScreenActivity.this, EntryActivity.class);
                    intent.putExtra("userid", username);
                    intent.putExtra("userType", "0");
                    AppState.settingsState.setSortOrder(AppConstants.orderAsc);
                    AppState.cacheStore.setUserType(0);
                    startActivity(intent);
                    finish();
                }
                else
                {
                    startActivity(new Intent(this, LoginActivity.class));
                    // Both branches finish the splash so Back does not return to it.
                    finish();
                }
                break;
            default:
                break;
        }
    }
    
}
