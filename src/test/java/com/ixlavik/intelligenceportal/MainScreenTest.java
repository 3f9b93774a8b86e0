package com.ixlavik.intelligenceportal;

import static com.ixlavik.intelligenceportal.AppDriver.follow;
import static com.ixlavik.intelligenceportal.AppDriver.launch;
import static com.ixlavik.intelligenceportal.AppDriver.run;
import static com.ixlavik.intelligenceportal.AppDriver.texts;
import static com.ixlavik.intelligenceportal.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.ixlavik.intelligenceportal.activity.city.hotconcern.HotConcernActivity;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.model.city.CityMainName;
import com.ixlavik.intelligenceportal.utils.city.CityListProvider;
import com.ixlavik.stub.portal.PortalServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 4: the city tab's grid lists the server's modules and opens them; the my tab shows the user. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private PortalServer server;

    @Before
    public void startServer() throws Exception {
        server = PortalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Position of the named entry in the grid (built from the same list as the fragment), or -1. */
    private static int position(GridView grid, String name) {
        if (grid.getAdapter() == null) {
            return -1;
        }
        List<CityMainName> entries = CityListProvider.getCityEntries(grid.getContext());
        for (int i = 0; i < entries.size() && i < grid.getAdapter().getCount(); i++) {
            if (name.equals(entries.get(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void cityGridListsTheServersModulesAndOpensThem() throws Exception {
        Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.login_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_psw)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        Activity main = follow(login);
        GridView grid = (GridView) main.findViewById(R.id.grid_images);
        assertTrue(until(() -> position(grid, "热点关注") >= 0));
        assertTrue(position(grid, "身份证查询") >= 0);
        assertEquals(-1, position(grid, "畅游南京"));   // not listed by the server
        int hot = position(grid, "热点关注");
        grid.performItemClick(grid.getChildAt(hot), hot, hot);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(HotConcernActivity.class.getName(), opened.getComponent().getClassName());

        main.findViewById(R.id.layoutMyFamily).performClick();
        run(300);
        assertTrue(texts(main).contains("张明"));
    }
}
