package com.galnovik.android.simiyun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.MyService;
import com.galnovik.stub.CloudServer;
import com.ixlavik.intelligenceportal.AppDriver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: opens a cloud screen as the portal's "my" page does (user id and user type
 * extras), after pointing the client at a CloudServer on loopback and letting the system bind the
 * app's MyService; the screen then signs the user in through the app's own login path.
 */
public final class CloudSignIn {
    /**
     * Static helpers only; there are no instances.
     */
    private CloudSignIn() {
    }

    /** A server holding user u1 (password pw); the client talks to it from now on. */
    public static CloudServer server() throws Exception {
        CloudServer server = new CloudServer();
        server.addUser("u1", "pw", "u1@cloud.test");
        System.setProperty("cloud.server", server.baseUrl());
        // A new user object replaces any left from an earlier test, because open() waits for its
        // thumbnail URL to become non-null.
        AppState.currentUser = new com.galnovik.android.simiyun.model.TaskGroup();
        AppState.cloud = null; // a fresh process: the shared client is made again for this server
        java.lang.reflect.Field scan = com.galnovik.android.simiyun.task.backup.MediaBackupTask.class.getDeclaredField("instance");
        // The field is private, so it is opened up by reflection before it is cleared.
        scan.setAccessible(true);
        scan.set(null, null); // and no media scan left over from an earlier test's looper
        ComponentName service = new ComponentName(RuntimeEnvironment.getApplication(), MyService.class);
        // Robolectric binds no service by itself. Binding MyService now hands back the binder of a
        // real MyService set up here.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service,
                Robolectric.setupService(MyService.class).onBind(new Intent()));
        return server;
    }

    /** Opens the screen for user u1 and waits until the login has come back. */
    public static Activity open(Class<? extends Activity> screen, Object... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("userid", "u1");
        intent.putExtra("userType", "1");
        // Extras come as key, value pairs. A trailing key without a value is ignored. A value that
        // is not an Integer is cast to String, so any other type throws.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        Activity a = AppDriver.launch(intent);
        // the screen's wait dialog closes once the login's answer has been handed to it
        android.app.Dialog wait = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Both conditions are needed: the login has answered, and the screen has closed its dialog
        // after handling it.
        AppDriver.until(() -> AppState.currentUser.getThumbnailUrl() != null && !wait.isShowing());
        return a;
    }
}
