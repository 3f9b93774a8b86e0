/*
 * Walks one community's screens in Robolectric against a PortalServer, with real-name state 1 set
 * before each test. The activity opens for community C100 from its id extra. Each tab is chosen by
 * clicking a child of the tab bar and then polled with waitFor until its data shows, while
 * server.last confirms which community id the requests carried. A notice tap is followed by
 * building PublicationActivity from the intent it started, and a second activity for C200 checks
 * another service centre.
 */
package com.ixlavik.intelligenceportal.activity.family.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.stub.portal.PortalServer;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Community: service centre with its notices (one opened), then the police, property, social worker and volunteer tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunityJobTest {

    /**
     * Started in start and stopped in stop around every test.
     */
    private PortalServer server;

    @Before
    public void start() throws Exception {
        server = PortalServer.start();
        // Sets real-name state 1 for every test in the class before any activity is built.
        IpApplication.getInstance().setRealNameState("1");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Same polling as in the family tab test: up to 400 rounds of idling the main looper and
     * sleeping 20 ms, then a last check that fails with timed out.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Returns null while the view is not in the layout, so waitFor conditions that call equals on
     * a literal stay false instead of throwing while a tab loads.
     */
    private static String text(CommunityActivity a, int id) {
        View v = a.findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /**
     * The index is the position in the tab bar, used here as 1 police, 2 property, 3 social
     * workers and 4 volunteers; the idle lets the click's switch run before the caller waits.
     */
    private static void tab(CommunityActivity a, int index) {
        ((ViewGroup) a.findViewById(R.id.layout_tab_content)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsShowTheCommunitysServices() throws Exception {
        Intent open = new Intent().putExtra("communityid", "C100");
        final CommunityActivity a = Robolectric.buildActivity(CommunityActivity.class, open).setup().get();
        waitFor(() -> "玄武门社区服务中心".equals(text(a, R.id.text_servicetitle)));
        assertEquals("025-85005678", text(a, R.id.text_phone2));
        ViewGroup notices = (ViewGroup) a.findViewById(R.id.layoutServicePublicContnet);
        AppDriver.shot(a, "family_community_service");
        assertEquals("C100", server.last("community/service").field("communityId"));

        // Taps the last child of the notice area, then builds PublicationActivity by hand from the
        // recorded intent, since Robolectric records starts without launching them.
        notices.getChildAt(notices.getChildCount() - 1).performClick();
        Intent publication = shadowOf(a).getNextStartedActivity();
        assertEquals(PublicationActivity.class.getName(), publication.getComponent().getClassName());
        PublicationActivity notice = Robolectric.buildActivity(PublicationActivity.class, publication).setup().get();
        AppDriver.shot(notice, "family_community_publication");
        assertEquals("社区义诊通知", ((TextView) notice.findViewById(R.id.publication_title)).getText().toString());
        assertEquals("2026-12-05", ((TextView) notice.findViewById(R.id.publication_date)).getText().toString());

        tab(a, 1);
        waitFor(() -> "玄武门派出所".equals(text(a, R.id.textview_pungo_title)));
        // Once loaded, the police area holds exactly two children.
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.layout_policecontent)).getChildCount());
        AppDriver.shot(a, "family_community_police");

        tab(a, 2);
        waitFor(() -> "金陵物业".equals(text(a, R.id.textview_pyc_title)));
        AppDriver.shot(a, "family_community_property");

        tab(a, 3);
        // Tabs 3 and 4 share the list_worker id, so each wait tests its own count, 2 and then 1,
        // to tell the two lists apart.
        final ListView workers = (ListView) a.findViewById(R.id.list_worker);
        waitFor(() -> workers.getAdapter() != null && workers.getAdapter().getCount() == 2);
        AppDriver.shot(a, "family_community_social");

        tab(a, 4);
        final ListView volunteers = (ListView) a.findViewById(R.id.list_worker);
        waitFor(() -> volunteers.getAdapter() != null && volunteers.getAdapter().getCount() == 1);
        // getView with a null convert view inflates a fresh row for position 0 without needing the
        // list to lay out.
        View row = volunteers.getAdapter().getView(0, null, volunteers);
        assertEquals("赵志愿者", ((TextView) row.findViewById(R.id.mls_family_name)).getText().toString());
        assertEquals("C100", server.last("community/volunteer").field("communityId"));

        // the other community the data lists: its service centre has an address and a contact
        final CommunityActivity other = Robolectric.buildActivity(CommunityActivity.class,
                new Intent().putExtra("communityid", "C200")).setup().get();
        // C200 opens in a new activity rather than by changing the first one's extra.
        waitFor(() -> "湖南路社区服务中心".equals(text(other, R.id.text_servicetitle)));
        assertTrue(AppDriver.texts(other).containsAll(java.util.Arrays.asList("地址：鼓楼区湖南路 8 号", "025-83302200")));
    }
}
