package com.galnovik.android.simiyun.common;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.galnovik.android.simiyun.http.base.HttpOperationService;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.http.base.MyService;
import com.galnovik.android.simiyun.http.base.ServiceRequestManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cloud part's application object (AppState.application): it keeps the part's open screens,
 * queues every request task for the background MyService, and remembers how far each upload and
 * download has got so that a transfer resumes where it stopped.
 */
public class ActivityTracker extends ServiceRequestManager {

    /**
     * Kept in the order screens registered; the last unfinished one is the current screen.
     */
    private final List<Activity> activities = new ArrayList<Activity>();
    /** Upload tokens of unfinished uploads, opened on first use. */
    public SharedPreferences preferences;
    private final Map<String, String> blockStates = new HashMap<String, String>();
    private final Map<String, Long> uploadedLengths = new HashMap<String, Long>();
    private final Map<String, Long> downloadedSizes = new HashMap<String, Long>();

    public ActivityTracker() {
        setServiceClass(MyService.class);
    }

    /** Broadcasts a transfer event (downloaded, downloading, uploaded ...) to the screens. */
    public static void dispatch(Intent intent) {
        // Uses AppState.context, which init sets from the registered activity's application
        // context.
        AppState.context.sendBroadcast(intent);
    }

    public static void sendBroadcast(Intent intent) {
        dispatch(intent);
    }

    public final void broadcast(Intent intent) {
        dispatch(intent);
    }

    public final void setContext(Activity activity) {
        // Call before init, which takes the application context from this activity.
        this.activity = activity;
        register(activity);
    }

    public final void start() {
        // The storage root on the card (getToken), under which each account's folders are made.
        AppState.settingsState.setToken(com.galnovik.android.simiyun.util.DeviceFileUtils.getAppStorageDir());
        // whether the card is there, which the folder making and transfers check before they write
        AppState.settingsState.setNotifications(com.galnovik.android.simiyun.util.DeviceFileUtils.isSdcardMounted());
        // the device's model and id, which the login sends as its device name and info
        com.galnovik.android.simiyun.util.DeviceFileUtils.saveDeviceInfo(AppState.context);
        startService();
    }

    public final void init() {
        if (this.activity != null) {
            AppState.context = this.activity.getApplicationContext();
        }
    }

    public final void stop() {
        stopService();
    }

    public final void register(Activity activity) {
        addActivity(activity);
    }

    public final void addActivity(Activity activity) {
        // A screen registered twice is kept once, in its first position.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** Drops the screens that have finished. */
    public final void refresh() {
        // Walks backwards so a removal does not shift the entries still to be checked.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isFinishing()) {
                activities.remove(i);
            }
        }
    }

    public final Activity getCurrentActivity() {
        refresh();
        // Null when every registered screen is finishing or none is registered.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Closes every screen of the part and stops its service. */
    public final void exit() {
        // Iterates a copy, so the list may change while the screens finish.
        for (Activity a : new ArrayList<Activity>(activities)) {
            a.finish();
        }
        activities.clear();
        stopService();
        // Cleared so the part is set up again the next time it is entered.
        AppState.initialized = false;
    }

    public final void setService(HttpOperationService service) {
        bindService(service);
    }

    public final WeakReference<HttpOperationService> getServiceReference() {
        return getServiceRef();
    }

    public final void execute(HttpTask task) {
        enqueue(task);
    }

    public final void submit(HttpTask task) {
        enqueue(task);
    }

    public final void addTask(HttpTask task) {
        enqueue(task);
    }

    public final void stopAllTasks() {
        stopService();
    }

    /** One character a block, "1" sent and "0" not; all unsent when the upload is new. */
    public final synchronized String getBlockStates(String uploadKey) {
        // "110" means blocks one and two sent and block three not; an unknown upload reads as "0".
        String states = blockStates.get(uploadKey);
        return states == null ? "0" : states;
    }

    public final synchronized long getUploadedLength(String uploadKey) {
        Long length = uploadedLengths.get(uploadKey);
        // 0 for an unknown upload, so it starts from the first byte.
        return length == null ? 0 : length;
    }

    public final synchronized void clearUploadRecord(String uploadKey) {
        blockStates.remove(uploadKey);
        uploadedLengths.remove(uploadKey);
    }

    public final synchronized long getFileSize(String name) {
        Long size = downloadedSizes.get(name);
        // 0 when no progress is saved, so the download starts from the first byte.
        return size == null ? 0 : size;
    }

    public final synchronized void saveProgress(String name, long size) {
        downloadedSizes.put(name, size);
    }

    public final synchronized void markDownloaded(String name) {
        // A finished download forgets its size, so a later download of the same name starts from
        // zero.
        downloadedSizes.remove(name);
    }
}
