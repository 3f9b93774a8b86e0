package com.galnovik.android.simiyun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.widget.TextView;

import com.galnovik.android.simiyun.activity.EntryActivity;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.common.BrowseState;
import com.galnovik.android.simiyun.db.CloudDatabase;
import com.galnovik.android.simiyun.j.upload.SelectionCache;
import com.galnovik.android.simiyun.model.StateFlags;
import com.galnovik.android.simiyun.model.TaskGroup;
import com.galnovik.android.simiyun.model.TransferConfig;
import com.galnovik.android.simiyun.model.TransferState;
import com.galnovik.android.simiyun.http.base.MyService;
import com.galnovik.stub.CloudServer;
import com.ixlavik.intelligenceportal.AppDriver;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper for the cloud's jobs: the cloud server replacement on loopback with the portal user
 * 13800000001 (a folder and a file), the setting cloud.server pointing the app at it, and the
 * app's transfer service handed to the screens that bind it (Robolectric binds none by itself).
 */
public final class CloudTestRule extends ExternalResource {
    public static final String USER = "13800000001";
    public CloudServer server;

    /** Robolectric keeps static fields from test to test: start each test as a fresh process of the cloud app. */
    private static void freshProcess() {
        // Dropping the database singleton makes the next use open a new one.
        ReflectionHelpers.setStaticField(CloudDatabase.class, "inst", null);
        // A new instance from the constructor replaces the one kept from an earlier test.
        ReflectionHelpers.setStaticField(SelectionCache.class, "instance", ReflectionHelpers.callConstructor(SelectionCache.class));
        ReflectionHelpers.setStaticField(BrowseState.class, "instance", ReflectionHelpers.callConstructor(BrowseState.class));
        AppState.initialized = false;
        AppState.cloud = null;
        AppState.application = null;
        // These values stand for a freshly started process; every test starts from these same
        // settings.
        AppState.maxRetry = 2;
        AppState.autoSyncEnabled = true;
        AppState.syncing = false;
        AppState.currentUser = new TaskGroup();
        AppState.settingsState = new TransferConfig();
        AppState.cacheStore = new TransferState();
        AppState.transferState = new StateFlags();
    }

    @Override
    protected void before() throws Exception {
        // The statics are reset before the server and service are set up, so nothing made here
        // sees leftover state.
        freshProcess();
        server = new CloudServer();
        server.addUser(USER, "abc123", "user1@example.com");
        // A null content makes "/docs" a folder; it is put before the file inside it.
        server.putFile(USER, "/docs", null);
        server.putFile(USER, "/docs/plan.txt", "the plan".getBytes("UTF-8"));
        server.putFile(USER, "/hello.txt", "hello".getBytes("UTF-8"));
        server.putFile(USER, "/apple.csv", "an,apple".getBytes("UTF-8"));
        // Cleared in after(), so a later test cannot reach a stopped server.
        System.setProperty("cloud.server", server.baseUrl());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device has its card
        // The card reports 100000 blocks in total, with 50000 free and 50000 available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        Application app = RuntimeEnvironment.getApplication();
        IBinder binder = Robolectric.setupService(MyService.class).onBind(new Intent(app, MyService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyService.class), binder);
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("cloud.server");
    }

    /** The portal's "cloud box" entry as the portal opens it (MyMainFragment): logged in once the space shows. */
    public Activity entry(String user) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntryActivity.class);
        intent.putExtra("userid", user);
        intent.putExtra("deviceid", "dev1");
        intent.putExtra("userType", "0");
        // This returns at once; login may still be running. loggedIn() waits for it.
        final Activity entry = AppDriver.launch(intent);
        return entry;
    }

    /**
     * The activity of a tab of the cloud's tab screen. Robolectric's TabHost starts no tab
     * activity, so it is started here from the tab's intent with the tab screen as its parent,
     * as the tab host's LocalActivityManager does.
     */
    @SuppressWarnings("unchecked")
    public static Activity tab(TabActivity tabs, String tag) throws Exception {
        Intent intent = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        // The parent is set before setup, so the tab's getParent() already returns the tab screen
        // while it is created.
        shadowOf(c.get()).setParent(tabs);
        Activity a = c.setup().get();
        AppDriver.run(100);
        return a;
    }

    public Activity loggedIn() throws Exception {
        final Activity entry = entry(USER);
        // The space total is filled only after login, so a non-empty text shows the user is signed
        // in.
        assertTrue(AppDriver.until(() -> ((TextView) entry.findViewById(R.id.totalStr)).length() > 0));
        return entry;
    }
}
