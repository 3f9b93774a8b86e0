/*
 * Application singleton that holds session state, the list of open activities and app-wide
 * settings, and starts shared services when the process starts. onCreate sets mContext and
 * instance, builds the XmppManager, sets up the crash handler and map SDK, starts the screen
 * observer with a GridInputChecker, loads plugins and configs, and creates PortalDataManager;
 * getContext and getAppResources return null until then. Session values such as the user id,
 * token, random, login name, id number, NFC card number and real-name state live in the "data"
 * SharedPreferences, and their getters re-read them on every call. Fields such as loginName,
 * telPhone and squred exist only in memory. Activities register through addActivity so that the
 * finish methods and exit can close them, and InnerReceiver checks the same list and userId before
 * opening GridInputActivity on a home or recent-apps press.
 */
package com.ixlavik.intelligenceportal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.crash.CrashHandler;
import com.ixlavik.intelligenceportal.db.DataUtil;
import com.ixlavik.intelligenceportal.model.city.config.Config;
import com.ixlavik.intelligenceportal.model.city.module.CityModuleEntity;
import com.ixlavik.intelligenceportal.model.city.plug.PluginBean;
import com.ixlavik.intelligenceportal.utils.AppConfigLoader;
import com.ixlavik.intelligenceportal.utils.LogUtil;
import com.ixlavik.intelligenceportal.utils.PreferenceUtils;
import com.ixlavik.intelligenceportal.utils.ScreenObserver;
import com.ixlavik.intelligenceportal.utils.backup.ConfigLoader;
import com.ixlavik.intelligenceportal.utils.datasync.PortalDataManager;
import com.ixlavik.intelligenceportal.utils.gird.GridInputActivity;
import com.ixlavik.intelligenceportal.utils.plug.PluginManager;
import com.ixlavik.xmpp.XmppManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 各种操作所依赖的程序环境容器，采用单例模式
 * 1、提供方法 获取和保存一些固定的变量
 * 2、保存打开的activity
 * 3、常用功能方法
 * 4、启动xmpp服务
 *
 */
public class IpApplication extends Application {

    /**
     * These fields are copies of values kept in the "data" preferences. Each getter overwrites its
     * field from the preferences, but the setters write only to the preferences, so a field is
     * current only right after its getter runs.
     */
    public String sessionToken = "";
    public String sessionRandom = "";
    public String sessionLoginName = "";
    public static String MY_NICKNAME = "";
    public String idNumber = "";
    /**
     * Activities in the order addActivity received them. InnerReceiver treats the last entry as
     * the screen in front, and the finish methods remove entries as they close them.
     */
    List<Activity> activityList = new ArrayList<Activity>();

    private String NFCCardNum = "";

    private XmppManager xmppClient;
    private Handler handler;

    private ScreenObserver mScreenObserver;//屏幕锁屏广播监听器


    private String appVersion = "";   //app版本
    public static int versionCode = 0;
    private String osVersion = "";    //Android系统版本
    private String deviceId = "";     //设备识别号
    private String realNameState;//实名认证状态
    /**
     * Plain, unencoded user id; "0000" marks the guest state in the lock checks, startXmppService
     * and clearUserData. Both setUserId and getUserId_2 overwrite it.
     */
    String userId = "0000";//用户ID

    /**
     * Held only in memory. setSqured sets the "isGrid" setting to "1" when that setting is blank
     * and a non-empty value arrives; clearGridUser resets it to null.
     */
    private String squred;//九宫格

    /**
     * Application context set in onCreate and used by InnerReceiver and getContext; it is null
     * before onCreate runs.
     */
    static Context mContext;

    public static double serverVersionCode = 0.0;// 从服务器获取的app版本号

    /**
     * Reset to false by both onCreate and exit.
     */
    public static boolean isBack = false;

    private String servicePhoneNum = "000-00000000";// 客服电话号码

    // false表示登录界面，true表示注册界面。
    public static boolean isRegister = false;

    //登录的用户名和手机号码
    private String loginName = "";

    //本地保存的用户ID
    private String userIdStr = "";

    //电话号码
    private String telPhone;
    public static List<PluginBean> plugins = new ArrayList<>();

    public static Map<String,Config> configMap = new HashMap<>();
    public static Map<String, CityModuleEntity> moduleMap = new HashMap<>();
    public static List<CityModuleEntity> moduleList = new ArrayList<>();

    public static String webAddress = "";
    /**
     * Set in onCreate, where it is first used to load installed plugins.
     */
    public static PackageManager pm;




    /*
     * 监听home键和最近任务键，
     * 登录状态下应用处于前台时跳转到九宫格手势验证界面。
     */
    public class InnerReceiver extends BroadcastReceiver {
        IpApplication app;

        /**
         * Acts only on ACTION_CLOSE_SYSTEM_DIALOGS with a non-null reason extra, and only while
         * this package owns the top task. For "homekey" it opens GridInputActivity when the list
         * is non-empty, its last entry is neither LoginActivity nor GridInputActivity, userId is
         * not "0000", getRealNameState is not "2", isRegister is false and
         * AppFlags.gridLockEnabled is set. For "recentapps" it skips the GridInputActivity,
         * real-name and isRegister checks.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action
                    .equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                final String reason = intent
                        .getStringExtra("reason");
                if (reason != null && isTopActivity(mContext)) {
                    Log.e("TAB", "action:" + action + ",reason:" + reason);
                    if (reason.equals("homekey")) {
                        LogUtil.debug("TAB", "home key down....");
                        // Example: if the activity opened last is LoginActivity, the home key
                        // opens nothing.
                        if (app.activityList.size() > 0 && !(app.activityList.get(app.activityList.size() - 1) instanceof LoginActivity) && !(app.activityList.get(app.activityList.size() - 1) instanceof GridInputActivity)) {
                            // "2" is also what getRealNameState returns when no "userType" is
                            // stored, so an unset state blocks this home-key lock too.
                            if(!"0000".equals(app.userId)&&!"2".equals(IpApplication.getInstance().getRealNameState())){//登录状态显示九宫格
                                if (!isRegister && AppFlags.gridLockEnabled) {
                                    Intent toGridIntent = new Intent(mContext,
                                            GridInputActivity.class);
                                    toGridIntent.putExtra("isBack", "1");
                                    intent.putExtra("isNeedLoginPre", "1");
                                    // FLAG_ACTIVITY_NEW_TASK is required because the start is
                                    // issued from the application context rather than from an
                                    // activity.
                                    toGridIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    app.startActivity(toGridIntent);
                                }
                            }
                        }
                    }
                    // 表示长按home
                    else if (reason.equals("recentapps")) {
                        LogUtil.debug("TAB", "home long key down...");
                        if (app.activityList.size() > 0 && !(app.activityList.get(app.activityList.size() - 1) instanceof LoginActivity)) {
                            if(!"0000".equals(app.userId)){
                                if(AppFlags.gridLockEnabled){
                                    Intent toGridIntent = new Intent(mContext,
                                            GridInputActivity.class);
                                    toGridIntent.putExtra("isBack", "1");
                                    toGridIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    app.startActivity(toGridIntent);
                                }
                            }
                        }
                    }
                }

            }
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.debug("IpApplication", "onCreate()");
        // Stored first because the screen observer, InnerReceiver and getContext all depend on it.
        mContext = getApplicationContext();


        // The client gets its MessageReceiver listener here but does not connect until
        // startXmppService.
        xmppClient = new XmppManager(this);
        xmppClient.setListener(new MessageReceiver(this));


        // Must be set before loadAssetConfig below, which is passed getInstance().
        instance = this;
        IpApplication.isBack = false;



        try {
            // If the lookup throws NameNotFoundException, versionCode stays at 0.
            versionCode = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());

        /**
         * 初始化百度地图sdk
         */

        SDKInitializer.initialize(this);


        // The observer reports screen events to a GridInputChecker built with this application;
        // exit stops it.
        mScreenObserver = new ScreenObserver(mContext);
        GridInputChecker observer = new GridInputChecker(this);
        mScreenObserver.startObserver(observer);

        pm = getPackageManager();
        PluginManager.loadInstalledPlugins(pm);



        ConfigLoader.getInstance();
        // If config.properties cannot be loaded from assets, the error is printed and startup
        // continues.
        try {
            AppConfigLoader loader = AppConfigLoader.getInstance();
            loader.loadAssetConfig(IpApplication.getInstance(), "config.properties");
        } catch (Exception e) {
            e.printStackTrace();
        }

        PortalDataManager.instance = new PortalDataManager(this);

        super.onCreate();
    }



    /**
     * Sets up the shared ImageLoader once; later calls see isInited() true and do nothing. The
     * memory cache limit and disk cache size are both 128 * 1024 * 1024 = 134,217,728 bytes.
     * Images go to the app's own cache directory under the given relative path. Tasks run newest
     * first (LIFO) on threads with priority NORM_PRIORITY - 2 = 3.
     */
    public static void initImageLoader(Context context) {
        if(!ImageLoader.getInstance().isInited()) {
            File cacheDir = StorageUtils.getOwnCacheDirectory(context,
                    "intelligenceportal/acmesoft/images/cache");

            int imageMaxMemoryCache = 128 * 1024 * 1024;

            ImageLoaderConfiguration config;
            try {
                config = new ImageLoaderConfiguration.Builder(context)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new WeakMemoryCache())
                    .writeDebugLogs()
                    .memoryCacheSize(imageMaxMemoryCache)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .diskCache(new LruDiskCache(cacheDir,
                            new Md5FileNameGenerator(), imageMaxMemoryCache)).build();
            } catch (java.io.IOException e) {
                // LruDiskCache's constructor declares IOException; it is rethrown unchecked, so a
                // cache directory that cannot be opened aborts initialisation.
                throw new IllegalStateException(e);
            }

            ImageLoader.getInstance().init(config);
        }

    }

    //应用是否处于前台
    protected static boolean isTopActivity(Context cont){
        // Checks only the single most recent task and compares its top activity's package with
        // this app's package name; an empty task list gives false.
        ActivityManager am = (ActivityManager) cont.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
        if(tasksInfo.size() > 0){
            if("com.ixlavik.intelligenceportal".equals(tasksInfo.get(0).topActivity.getPackageName())){
                return true;
            }
        }
        return false;
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtil.debug("IpApplication", "onTerminate()");
    }

    public void startXmppService() {
        String userId = this.userId;
        try {
            // Only this local copy is encoded; the field keeps the plain id that the lock checks
            // compare with "0000".
            userId = URLEncoder.encode(userId, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // "0000" is unchanged by URL encoding, so guests connect as "0000/" plus deviceId, for
        // example "0000/abc123". A logged-in id is sent encoded, so "a b" becomes "a+b". deviceId
        // is the field as last filled by getDeviceId_2 and is still "" if that method was never
        // called.
        if ("0000".equals(userId)) {
            userId = userId + "/" + deviceId;
        }
        xmppClient.setDedupe(true);
        xmppClient.connect(userId, deviceId);
    }

    public void stopXmppService() {
        xmppClient.disconnect();
    }

    /**
     * 清除当前登录用户的会话，回到游客状态(手势连续输错三次后重新登录时调用)。
     */
    public void clearUserData() {
        // Empties the token and random and sets userId to "0000" through the preference-backed
        // setters. In the separate "spName" preferences it then removes "password" and sets
        // "blnAutoLogin" to 1.
        setSessionToken("");
        setSessionRandom("");
        setUserId("0000");
        getSharedPreferences("spName", MODE_PRIVATE).edit().remove("password").putInt("blnAutoLogin", 1).commit();
    }

    /**
     * 清除当前用户保存的手势密码和会话(手势界面选择用其他方式登录时调用)。
     */
    public void clearGridUser() {
        // The grid password is stored per login name, in preferences named "setting_date_" plus
        // getSessionLoginName(); for example, login name user01 uses "setting_date_user01".
        getSharedPreferences("setting_date_" + getSessionLoginName(), MODE_PRIVATE).edit()
                .remove("gridpassword").commit();
        squred = null;
        clearUserData();
    }

    /**
     * 退出前收尾：断开推送连接。
     */
    public void onExit() {
        // Only disconnects the XMPP client; activities and the process are left to the caller.
        stopXmppService();
    }

    public XmppManager getXmppClient() {
        return xmppClient;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public static Context getContext() {
        return mContext;
    }

    private static IpApplication instance;

    public IpApplication() {

    }

    /**
     * Returns the instance stored by onCreate; when none is stored yet, it creates and keeps a new
     * IpApplication through the no-argument constructor.
     */
    public static IpApplication getInstance() {
        if (instance == null) {
            instance = new IpApplication();
        }
        return instance;
    }

    /**
     * add Activity 添加Activity到容器中
     */
    public void addActivity(Activity activity) {
        // Duplicates are not checked. Adding an activity twice keeps two entries, and
        // removeActivity removes only the first.
        activityList.add(activity);
    }

    public void killOtherActivities(Activity oneactivity) {
        // Entries that are already finishing are neither finished nor removed here, so they stay
        // in the list.
        List<Activity> activities2Remove = new ArrayList<Activity>();
        for (Activity activity : activityList) {
            // Every activity that is not finishing gets finished, except oneactivity. Removal is
            // collected first and applied after the loop so the list is not modified while it is
            // being iterated.
            if (!activity.isFinishing() && activity != oneactivity) {
                activity.finish();
                // finish()并未真正销毁activity，只是改变了它的状态，
                // 此处同时将其从容器中移除
                activities2Remove.add(activity);
            }
        }
        activityList.removeAll(activities2Remove);
    }


    /**
     * 移除activity，在觉得finish不够时使用
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        // A null list or null activity makes this a no-op, as does an activity that is not in the
        // list.
        if (activityList != null && activity != null
                && activityList.contains(activity)) {
            activityList.remove(activity);
        }
    }

    /**
     * 根据包名查找页面，并关闭
     *
     * @param activityName
     */
    public void finishAllActivitiesByName(String activityName) {
        if (activityList != null) {
            int len = activityList.size();
            ArrayList<Activity> finishActivities = new ArrayList<Activity>();
            for (int i = 0; i < len; i++) {
                Activity activity = activityList.get(i);
                String name = activity.getLocalClassName();
                // getLocalClassName drops the package prefix. For example,
                // com.ixlavik.intelligenceportal.activity.login.LoginActivity matches
                // "activity.login.LoginActivity", compared case-insensitively.
                if (name.equalsIgnoreCase(activityName)) {
                    // Matching entries that are already finishing are not finished again, but they
                    // are still removed from the list.
                    if(!activity.isFinishing()){
                        activity.finish();
                    }

                    finishActivities.add(activity);
                }
            }

            activityList.removeAll(finishActivities);
        }
    }

    /**
     * 按键返回时执行
     */
    public void exit() {
        // Shutdown order: close the database helper, stop the screen observer, finish every open
        // activity, clear the list, disconnect XMPP through onExit, then end the process with
        // System.exit(0). Nothing after this call runs.
        Log.d("ExitApplication", "exit()");
        DataUtil.GetInstance().close();
        mScreenObserver.stopObserver();
        IpApplication.isBack = false;
        for (int i = 0; i < activityList.size(); i++) {
            Activity activity = activityList.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }

        activityList.clear();

        IpApplication.getInstance().onExit();
        System.exit(0);
    }

    /**
     * 重新登录后时执行,避免两次打开登录页面
     */
    public void removeALLActivity() {
        // 通过循环，把所有activity都finish掉

        for (Activity activity : activityList) {
            // Same activity cleanup as exit, but the process, database helper, screen observer and
            // XMPP connection keep running.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }

    /**
     * 获得应用的版本号
     *
     * @return
     */
    public String getAppVersion() {
        // Cached after the first successful lookup. A failed lookup leaves "" in place, so the
        // next call tries again.
        if (appVersion == null || "".equals(appVersion)) {
            try {
                appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("acmesoft", e.getMessage());
                appVersion = "";
            }
        }
        return appVersion;
    }

    /**
     * 获得操作系统的版本
     *
     * @return
     */
    public String getOsVersion() {
        if (osVersion == null || "".equals(osVersion)) {
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    /**
     * 获得设备的id，使用 android_id
     *
     * @return
     */
    public String getDeviceId_2() {
        // Read once from Settings.Secure and cached. A null or empty result is fetched again on
        // the next call.
        if (deviceId == null || "".equals(deviceId)) {
            // android_id
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    /**
     * 获得用户ID号
     *
     * @return
     */
    public String getUserId_2() {
        // Reads "userId" on every call and also overwrites the userId field. A missing or empty
        // value becomes "0000"; for example, after ExitDialogListener stores "", the next read
        // returns "0000".
        SharedPreferences share = getSharedPreferences("data", MODE_PRIVATE);
        userId = share.getString("userId", "0000");
        if ("".equals(userId))
            userId = "0000";
        return userId;
    }

    /**
     * 设置用户ID 并 保存到sharedPreferences中
     *
     * @param userId
     */
    public String getCurrentUserId() {
        return getUserId_2();
    }

    public void setUserId(String userId) {
        // commit() writes synchronously, so the next getUserId_2 sees the new value.
        this.userId = userId;
        SharedPreferences share = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("userId", userId);
        editor.commit();
    }

    /**
     * 实名认证标识
     *
     * @return
     */

    public String getRealNameState() {
        // Defaults to "2" when no "userType" is stored. setRealNameState writes the same key but
        // does not touch the realNameState field.
        SharedPreferences share = getSharedPreferences("data", MODE_PRIVATE);
        realNameState = share.getString("userType", "2");
        return realNameState;
    }

    /**
     * 设置实名认证标识
     *
     * @param state
     */
    public void setRealNameState(String state) {
        SharedPreferences share = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("userType", state);
        editor.commit();
    }

    /**
     * 获取打开的activity容器
     *
     * @return
     */
    public List<Activity> getActivityList() {
        return activityList;
    }

    /**
     * 设置activity容器
     */
    public void setActivityList(List<Activity> activityList) {
        this.activityList = activityList;
    }


    public String getSessionToken() {
        SharedPreferences share = getSharedPreferences("data", MODE_PRIVATE);
        sessionToken = share.getString("sessionToken", "");
        return sessionToken;
    }


    public void setSessionToken(String sessionToken) {
        SharedPreferences share = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("sessionToken", sessionToken);
        editor.commit();
    }

    public String getSessionRandom() {
        SharedPreferences share = getSharedPreferences("data", MODE_PRIVATE);
        sessionRandom = share.getString("sessionRandom", "");
        return sessionRandom;
    }

    public void setSessionRandom(String sessionRandom) {
        SharedPreferences share = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("sessionRandom", sessionRandom);
        editor.commit();
    }

    public String getSessionLoginName() {
        SharedPreferences share = getSharedPreferences("data", MODE_PRIVATE);
        sessionLoginName = share.getString("sessionLoginName", "");
        return sessionLoginName;
    }

    public void setSessionLoginName(String sessionLoginName) {
        SharedPreferences share = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("sessionLoginName", sessionLoginName);
        editor.commit();
    }

    public String getIdNumber() {
        SharedPreferences share = getSharedPreferences("data", MODE_PRIVATE);
        idNumber = share.getString("idNumber", "");
        return idNumber;
    }


    public void setIdNumber(String idNumber) {
        SharedPreferences share = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("idNumber", idNumber);
        editor.commit();
    }

    public String getNFCCardNum() {
        SharedPreferences share = getSharedPreferences("data", MODE_PRIVATE);
        NFCCardNum = share.getString("NFCCardNum", "");
        return NFCCardNum;
    }

    public void setNFCCardNum(String NFCCardNum) {
        SharedPreferences share = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("NFCCardNum", NFCCardNum);
        editor.commit();
    }

    public String getSqured() {

        return squred;
    }

    public void setSqured(String squred) {
        this.squred = squred;
        // 未设置手势标记且九宫格不为空时，标记为已开启手势
        String isGrid = (String) PreferenceUtils.getSetting(this, "String", "isGrid");
        if (PreferenceUtils.isBlank(isGrid) && !TextUtils.isEmpty(squred)) {
            PreferenceUtils.putSetting(this, "isGrid", "1");
        }
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


    /**
     * Returns null while no instance is stored.
     */
    public static Resources getAppResources() {
        if (instance == null)
            return null;
        return instance.getResources();
    }


    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * 查询本地用户ID
     *
     * @return
     */
    public String getUserIdStr() {
        return userIdStr;
    }

    /**
     * 保存用户ID到本地
     *
     * @param userIdStr
     */
    public void setUserIdStr(String userIdStr) {
        this.userIdStr = userIdStr;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public String getServicePhoneNum() {
        return servicePhoneNum;
    }

    public void setServicePhoneNum(String servicePhoneNum) {
        this.servicePhoneNum = servicePhoneNum;
    }

    /**
     * A blank "isShowWindow" is set to "1" and reported as shown. After that, only the exact value
     * "1" counts as shown, so a value such as "0" or "true" hides the view.
     */
    public boolean isShowFloatView() {
        String isShowWindow = (String) PreferenceUtils.getSetting(this, "String", "isShowWindow");
        boolean showFlag = true;
        if (PreferenceUtils.isBlank(isShowWindow)) {//为空表示尚未设置
            PreferenceUtils.putSetting(this, "isShowWindow", "1");//初始化悬浮窗
            showFlag = true;
        } else {
            showFlag = "1".equals(isShowWindow);//是否显示悬浮窗(默认显示)
        }
        return showFlag;
    }

    /**
     * Works like isShowFloatView but initialises a blank value to "0". Only "1", written by
     * setConfigLoaded(true), counts as loaded.
     */
    public boolean isConfigLoaded() {
        String isConfigLoaded = (String) PreferenceUtils.getSetting(this, "String", "isConfigLoaded");
        boolean loaded = false;
        if (PreferenceUtils.isBlank(isConfigLoaded)) {//为空表示尚未设置
            PreferenceUtils.putSetting(this, "isConfigLoaded", "0");//标记配置文件未加载
            loaded = false;
        } else {
            loaded = "1".equals(isConfigLoaded);//配置文件是否已加载
        }
        return loaded;
    }

    public void setConfigLoaded(boolean loaded) {
        if (loaded) {
            PreferenceUtils.putSetting(this, "isConfigLoaded", "1");//标记配置文件已加载
        } else {
            PreferenceUtils.putSetting(this, "isConfigLoaded", "0");//标记配置文件未加载
        }
    }


    public boolean isSingleDemo() {

        return ConfigLoader.getInstance().isSingleDemoEnabled();
    }

}
