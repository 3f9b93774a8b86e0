package com.ixlavik.intelligenceportal.activity.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.family.homecare.HomeMemberActivity;
import com.ixlavik.stub.portal.PortalServer;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Family tab: the first home's latest water and gas bills and the people under home care. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTabJobTest {

    private PortalServer server;

    @Before
    public void start() throws Exception {
        server = PortalServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    private static FamilyFragment host(BaseActivity activity) {
        FamilyFragment tab = FamilyFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(tab, "family").commit();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    @Test
    public void tabShowsBillsAndOpensMembers() throws Exception {
        IpApplication.getInstance().setRealNameState("1");
        final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FamilyFragment tab = host(activity);
        tab.refresh();
        final View root = tab.getView();
        waitFor(() -> "45.60".contentEquals(((TextView) root.findViewById(R.id.text_home_water_count)).getText()));
        assertEquals("11月份", ((TextView) root.findViewById(R.id.text_home_gas_title)).getText().toString());
        assertEquals("已关注2人", ((TextView) root.findViewById(R.id.text_home_health_info)).getText().toString());

        root.findViewById(R.id.layout_home_health).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeMemberActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("F1001", next.getStringExtra("familyid"));
    }

    @Test
    public void unregisteredUserGetsHelpInsteadOfData() throws Exception {
        IpApplication.getInstance().setRealNameState("2");
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FamilyFragment tab = host(activity);
        tab.refresh();
        tab.getView().findViewById(R.id.layout_home_gas).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8", next.getStringExtra("moduleid"));
        assertTrue(server.requests().isEmpty());
    }
}
