/*
 * Mutable static fields that screens read and write instead of passing values to each other: login
 * and registration progress with the entered credentials, NFC card data, gesture-lock switches,
 * flags raised while control is handed to another activity, and the alarm objects for schedule
 * reminders. All but the final constants can be changed by any class, and every value lasts only
 * as long as the process.
 */
package com.ixlavik.intelligenceportal.config;

import android.app.AlarmManager;
import android.app.PendingIntent;

/**
 * 全局状态标志：各界面之间共享的运行时开关和登记/登录流程中暂存的值。
 */
public class AppFlags {

    public static final String IS_SAMPLE = "0";

    // 登录、注册流程
    public static boolean loggedIn = false;
    public static boolean isLoggedIn = false;
    public static boolean loginReady = false;
    public static boolean launchingLogin = false;
    public static boolean realNameRegistered = false;
    public static boolean cardRegisterPending = false;
    public static boolean socialBinding = false;
    public static String userName = "";
    public static String password = "";
    public static String idNumber = "";
    public static String citizenCard = "";
    public static String citizenNumber = "";
    public static String regType = "";
    public static String sampleFlag = "";
    public static String bindingAccount = "";
    public static String bindingPassword = "";

    /**
     * pendingFlag and loginStep are fixed, while their mutable partners currentFlag and
     * currentStep start at "0" and 0, so they differ until something assigns the constant's value.
     */
    public static final String pendingFlag = "1";
    public static String currentFlag = "0";
    public static final int loginStep = 1;
    public static int currentStep = 0;
    public static final int entryModeLogin = 0;
    public static final int entryModeRegister = 1;
    /**
     * entryMode starts in login mode; entryModeLogin (0) and entryModeRegister (1) are its named
     * values.
     */
    public static int entryMode = entryModeLogin;
    public static final int registerStateUploaded = 1;
    public static final int registerStateLoggedIn = 2;
    /**
     * registerState starts at 0, which matches neither named state, registerStateUploaded (1) or
     * registerStateLoggedIn (2).
     */
    public static int registerState = 0;

    // NFC
    public static boolean nfcAllowed = true;
    /**
     * nfcCardNum is the only String here that starts as null rather than empty, so readers must
     * allow for null.
     */
    public static String nfcCardNum;
    public static String nfcFlag = "0";
    public static String nfcMail = "";
    public static String nfcPassword = "";

    // 九宫格手势锁
    public static boolean gridLockEnabled = true;
    public static boolean gridInputEnabled = true;

    // 离开本应用去做别的事（拍照、打电话、扫码、外部应用）时置位，返回时不弹手势锁
    public static boolean inBackground = false;
    public static boolean isCalling = false;
    public static boolean callInProgress = false;
    public static boolean callStarted = false;
    public static boolean callingPhone = false;
    public static boolean isDialing = false;
    public static boolean isPhoneCalling = false;
    public static boolean phoneCallStarted = false;
    public static boolean cameraLaunched = false;
    public static boolean isCapturing = false;
    public static boolean pickingPhoto = false;
    public static boolean scanInProgress = false;
    public static boolean scanLaunched = false;
    public static boolean scanRequested = false;
    public static boolean qrScanRequested = false;
    public static boolean launchingExternalApp = false;
    public static boolean isOpeningCebx = false;
    public static boolean baiduSearchPending = false;

    // 日程提醒
    public static AlarmManager alarmManager;
    public static PendingIntent alarmIntent;
    public static PendingIntent pendingIntent;
}
