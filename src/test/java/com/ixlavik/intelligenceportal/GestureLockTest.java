/*
 * Logs in, against the stub server, a user who has no gesture yet, then follows the screens to
 * gesture setup. Patterns are drawn with real touch events. The test checks the toasts, the
 * gesture the server received, and how the unlock screen reacts to a wrong and then a right
 * pattern.
 */
package com.ixlavik.intelligenceportal;

import static com.ixlavik.intelligenceportal.AppDriver.follow;
import static com.ixlavik.intelligenceportal.AppDriver.launch;
import static com.ixlavik.intelligenceportal.AppDriver.lastToast;
import static com.ixlavik.intelligenceportal.AppDriver.run;
import static com.ixlavik.intelligenceportal.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.ixlavik.intelligenceportal.activity.MainActivity;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.utils.gird.GridInputActivity;
import com.ixlavik.intelligenceportal.utils.gird.LocusPassWordView;
import com.ixlavik.intelligenceportal.utils.gird.SetGirdPasswordActivity;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user without a gesture sets one after login, then unlocks with it and fails with another. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {
    private PortalServer server;

    @Before
    public void startServer() throws Exception {
        server = PortalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Simulates a finger drag: DOWN on the first cell, MOVE on each later one, and UP on the last,
     * all sharing one down time with event times one millisecond apart. Each point is a cell index
     * that center turns into x,y coordinates. An empty array throws an index error at the UP
     * event.
     */
    static void draw(LocusPassWordView view, int... points) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float[] c = view.center(points[i]);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_MOVE, c[0], c[1], 0));
        }
        float[] c = view.center(points[points.length - 1]);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + points.length, MotionEvent.ACTION_UP, c[0], c[1], 0));
    }

    @Test
    public void setGestureAfterLoginThenUnlockWithItOnly() throws Exception {
        Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.login_name)).setText("13800000002");
        ((EditText) login.findViewById(R.id.login_psw)).setText("pass22");
        login.findViewById(R.id.btn_login).performClick();
        Activity grid = follow(login);
        assertEquals(GridInputActivity.class, grid.getClass());
        Activity set = follow(grid);
        assertEquals(SetGirdPasswordActivity.class, set.getClass());

        LocusPassWordView pattern = (LocusPassWordView) set.findViewById(R.id.lpwv);
        // The first drawing is kept and a confirmation is asked for. A different second drawing is
        // rejected. After that mismatch, redrawing the first pattern completes setup and moves on
        // to MainActivity.
        draw(pattern, 0, 1, 2, 5);
        assertEquals("请确认图案", lastToast());
        draw(pattern, 0, 3, 6);
        assertEquals("两次手势不一致", lastToast());
        draw(pattern, 0, 1, 2, 5);
        Activity main = follow(set);
        assertEquals(MainActivity.class, main.getClass());
        // The second record sent to user/registerUser holds the gesture in "squred" as
        // comma-joined cell indexes.
        JSONObject user = server.records("user/registerUser").get(1);
        assertEquals("0,1,2,5", user.getString("squred"));

        // back from the home screen: the unlock screen as IpApplication opens it
        Intent back = new Intent(RuntimeEnvironment.getApplication(), GridInputActivity.class).putExtra("isBack", "1");
        Activity unlock = launch(back);
        LocusPassWordView input = (LocusPassWordView) unlock.findViewById(R.id.mLocusPassWordView);
        draw(input, 0, 1, 2);
        assertEquals("密码输入错误,请重新输入", lastToast());
        // A wrong pattern leaves the unlock screen open.
        assertTrue(!unlock.isFinishing());
        // Lets the looper run for 1.2 seconds after the failed try before the next drawing.
        run(1200);
        draw(input, 0, 1, 2, 5);
        assertTrue(unlock.isFinishing());
    }
}
