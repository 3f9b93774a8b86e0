/*
 * Holds process-wide mutable state in static fields: the cloud client, the application context,
 * the current user record, transfer settings and cache, pending uploads and several flags.
 * LoginManager builds cloud, replaces currentUser and reads and changes the settings and cache
 * objects, so all callers share these single instances.
 */
package com.galnovik.android.simiyun.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.galnovik.android.simiyun.common.ActivityTracker;
import com.e.api.session.CloudSession;
import com.galnovik.android.simiyun.model.StateFlags;
import com.galnovik.android.simiyun.model.TaskGroup;
import com.galnovik.android.simiyun.model.TransferConfig;
import com.galnovik.android.simiyun.model.TransferState;
import com.galnovik.android.simiyun.server.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *  This class indicates the current state of the application.
 * 
 */
public final class AppState {
  
    public static boolean initialized = false;
    public static String currentRoot;
    /**
     * Null until LoginManager builds it; because it checks for null first, the first client built
     * is kept.
     */
    public static com.e.api.CloudApi<CloudSession> cloud;

    public static Context context;

    /**
     * Read once when the class loads; LoginManager takes its proxy from system properties from
     * version 11 on.
     */
    public static int sdkVersion = Build.VERSION.SDK_INT;

    public static ActivityTracker application;

    public static int maxRetry = 2;

    public static Map<String, Bitmap> thumbCache = new HashMap<String, Bitmap>();

    /** this is the current user account info. */
    public static TaskGroup currentUser = new TaskGroup();

    /**
     * One instance for the process; LoginManager stores the upload size limit, auto start,
     * wifi-only and retain-on-exit flags here.
     */
    public static TransferConfig settingsState = new TransferConfig();

    public static TransferState cacheStore = new TransferState();

    public static StateFlags transferState = new StateFlags();

    public static String selectedAccount = null;

    public static boolean autoSyncEnabled = true;

    /**
     * Null when nothing is pending; LoginManager empties and nulls it after recording a pending
     * account-info request.
     */
    public static ArrayList<ApiRequest> pendingUploads = null;

    public static boolean syncing = false;

    public static boolean isPaused = false;

    public static boolean accountSwitching = false;
}
