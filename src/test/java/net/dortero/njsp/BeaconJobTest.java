/*
 * Runs the beacon detector screens under Robolectric against a BeaconServer that is started before
 * each test and stopped after it. The server's addresses go to the app through the renrero.api.url
 * and njsp.server system properties. The tests choose the heard beacon codes through renrero.heard
 * before they build the detector. waitFor idles the main looper until list contents or a WebView
 * load appear. The tests then check rows, dialogs, started Intents, the loaded URL and
 * server.requests, which records what was asked of the server. BoundedTabHost is the shadow for
 * the class, and listenFromTheMainScreen adds the platform TabHost shadows and its own
 * PortalServer for logging in.
 */
package net.dortero.njsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import android.widget.TabHost;

import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.utils.city.CityListProvider;
import com.ixlavik.stub.portal.PortalServer;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.dortero.njsp.activity.DetailActivity;
import net.dortero.njsp.activity.DetectorActivity;
import net.dortero.njsp.activity.MainActivity;
import net.dortero.server.BeaconServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BeaconJobTest.BoundedTabHost.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeaconJobTest {

    /** Robolectric's TabHost adds the indicators as children and selects any index; the platform ignores one past the last tab. */
    @Implements(TabHost.class)
    public static class BoundedTabHost extends ShadowTabHost {
        /**
         * Only indexes from 0 to one less than the tab count reach ShadowTabHost. A negative
         * index, or one equal to the count, is dropped and the current tab stays as it was.
         */
        @Implementation
        @Override
        protected void setCurrentTab(int index) {
            // ShadowTabHost keeps its tab specs in a private field, which is read by reflection.
            List<?> specs = ReflectionHelpers.getField(this, "tabSpecs");
            if (index >= 0 && index < specs.size())
                super.setCurrentTab(index);
        }
    }

    /** The platform's own TabHost, so that the detail screen is drawn as the phone draws it. */
    @Implements(TabHost.class)
    public static class PlatformTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class PlatformTabSpec {
    }

    /**
     * A new server per test, so requests holds only that test's traffic.
     */
    private BeaconServer server;

    @Before
    public void startServer() throws Exception {
        // Both addresses are built from baseUrl after start rather than from a fixed port.
        server = new BeaconServer(new File("stubs/beacon-data"), 0).start();
        System.setProperty("renrero.api.url", server.baseUrl() + "/v1/interactive_index");
        System.setProperty("njsp.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        // Clears the properties so that no later code reads this stopped server's address.
        server.stop();
        System.clearProperty("renrero.api.url");
        System.clearProperty("njsp.server");
    }

    /**
     * Unlike TrafficServerRule.waitFor, this does not throw. After at most 300 rounds of 20 ms,
     * about 6 s, it returns and leaves the failure to the test's own asserts. The final idle lets
     * work posted by the last result run before the asserts.
     */
    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Heard codes become beacons in the detector's list; a column opens its content from the server. */
    @Test
    public void detectorListsHeardBeaconsAndOpensContent() throws Exception {
        // an unknown code (the index server fails it) and a filed one
        System.setProperty("renrero.heard", "sc-9999,sc-1001");
        ActivityController<DetectorActivity> controller = Robolectric.buildActivity(DetectorActivity.class).setup();
        final DetectorActivity detector = controller.get();
        final ListView list = (ListView) detector.findViewById(R.id.info_list);
        waitFor(() -> list.getAdapter().getCount() > 0);

        // Only sc-1001 becomes a row; sc-9999 was sent to the index server, as the next check
        // shows, but gives no beacon.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, detector.findViewById(R.id.whole_list).getVisibility());
        assertTrue(server.requests.toString(), server.requests.toString().contains("apply_code=sc-9999"));
        // The resolved code leads to a lookup by the serial SN1001, which shows a second request
        // to the server.
        assertTrue(server.requests.toString().contains("/api/get_beacon_info.do?sn=SN1001"));

        // getView with a null convertView builds a new row outside the list's recycling, so its
        // texts come straight from the adapter.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("市民中心一楼", ((TextView) row.findViewById(R.id.beacon_name)).getText().toString());
        // the first column, "办事指南" (CON), opens the detail page
        View column = ((android.view.ViewGroup) row.findViewById(R.id.info)).getChildAt(1);
        // The first column is the child at index 1 of the info group.
        assertEquals("办事指南", ((TextView) column.findViewById(R.id.col_title)).getText().toString());
        column.performClick();
        // The click only records the Intent; the detail screen is then built from it by hand.
        Intent next = shadowOf(detector).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, next).setup().get();
        assertEquals("来自 市民中心一楼 的消息", ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
        final ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.webView));
        // The WebView gets its URL only after background work, so the test waits before comparing
        // it with the server's content address.
        waitFor(() -> web.getLastLoadedUrl() != null);
        assertEquals(server.baseUrl() + "/api/get_content.do?content_id=9001", web.getLastLoadedUrl());
        controller.pause().stop().destroy();
    }

    /** Beacons with different numbers of columns, heard again in another order, each show their own column rows. */
    @Test
    public void rowsKeepTheirOwnColumnsWhenTheListChanges() throws Exception {
        // Two beacons with different numbers of columns: 借阅须知 belongs to the library and 办事指南 to
        // the civic centre.
        System.setProperty("renrero.heard", "sc-1001,sc-1003");
        ActivityController<DetectorActivity> controller = Robolectric.buildActivity(DetectorActivity.class).setup();
        final ListView list = (ListView) controller.get().findViewById(R.id.info_list);
        // getChildCount counts the rows laid out on screen, unlike the adapter count, so this also
        // waits for both rows to be drawn.
        waitFor(() -> list.getChildCount() == 2);
        // the first beacon heard again moves to the end of the list
        String first = ((TextView) list.getChildAt(0).findViewById(R.id.beacon_name)).getText().toString();
        // Sends the serial of whichever beacon is now first. If the library leads, SN1003 is sent,
        // else SN1001, so the top row should change.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.net.dortero.njsp.RCVD_SN")
                .putExtra("sn", "市图书馆".equals(first) ? "SN1003" : "SN1001"));
        waitFor(() -> !first.equals(((TextView) list.getChildAt(0).findViewById(R.id.beacon_name)).getText().toString()));
        List<String> shown = com.ixlavik.intelligenceportal.AppDriver.texts(controller.get());
        // In the screen's text order, a beacon's name comes two entries before its first column
        // title. These checks show that each column row stayed with its own beacon after the
        // reorder.
        assertEquals(shown.toString(), "市图书馆", shown.get(shown.indexOf("借阅须知") - 2));
        assertEquals(shown.toString(), "市民中心一楼", shown.get(shown.indexOf("办事指南") - 2));
        // each column row carries its 更多 button's word
        assertEquals(shown.toString(), Arrays.asList("办事指南", "更多", "楼层导航", "更多"), shown.subList(shown.indexOf("办事指南"), shown.indexOf("办事指南") + 4));
        controller.pause().stop().destroy();
    }

    /** Checked messages are deleted after the confirmation; the detector opens again with the rest. */
    @Test
    public void deletesCheckedMessages() throws Exception {
        System.setProperty("renrero.heard", "sc-1001,sc-1002");
        ActivityController<DetectorActivity> controller = Robolectric.buildActivity(DetectorActivity.class).setup();
        DetectorActivity detector = controller.get();
        final ListView list = (ListView) detector.findViewById(R.id.info_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());

        // Enters edit mode, which shows the rows' delete boxes.
        detector.findViewById(R.id.edit_btn).performClick();
        // no box checked: the dialog only asks for a choice
        detector.findViewById(R.id.dodelete).performClick();
        // With no box checked, the dialog only asks for a choice, and its positive button just
        // closes it.
        assertEquals("请至少选中一条消息", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();

        // The row order is not fixed, so the metro station's index is found by its name, giving 0
        // or 1.
        int station = "地铁新街口站".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.beacon_name)).getText().toString()) ? 0 : 1;
        // The box is clicked on a new view from getView, so the test relies on the check being
        // recorded beyond that view.
        list.getAdapter().getView(station, null, list).findViewById(R.id.delete).performClick();
        detector.findViewById(R.id.dodelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        // Lets the deletion posted after the confirmation run before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        controller.pause().stop().destroy();

        // A new detector still shows only the civic centre, so the deletion was stored and not
        // only removed from the old adapter.
        ActivityController<DetectorActivity> reopened = Robolectric.buildActivity(DetectorActivity.class).setup();
        DetectorActivity again = reopened.get();
        ListView kept = (ListView) again.findViewById(R.id.info_list);
        assertEquals(1, kept.getAdapter().getCount());
        assertEquals("市民中心一楼", ((TextView) kept.getAdapter().getView(0, null, kept).findViewById(R.id.beacon_name)).getText().toString());
        reopened.pause().stop().destroy();
    }

    /** Cancelling the edit hides the rows' delete boxes and forgets the checked ones. */
    @Test
    public void cancellingTheEditHidesAndClearsTheBoxes() throws Exception {
        System.setProperty("renrero.heard", "sc-1001,sc-1003");
        ActivityController<DetectorActivity> controller = Robolectric.buildActivity(DetectorActivity.class).setup();
        DetectorActivity detector = controller.get();
        final ListView list = (ListView) detector.findViewById(R.id.info_list);
        waitFor(() -> list.getChildCount() == 2);
        detector.findViewById(R.id.edit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Checks the first row's box and then cancels, so both the hiding and the clearing can be
        // checked.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        detector.findViewById(R.id.cancel_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.delete).getVisibility());
        detector.findViewById(R.id.edit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After edit mode is entered again, the box starts unchecked, so cancelling also forgot
        // the checked row.
        assertTrue(!((android.widget.CheckBox) list.getChildAt(0).findViewById(R.id.delete)).isChecked());
        controller.pause().stop().destroy();
    }

    /** The detail page of a column that is no longer stored closes instead of crashing. */
    @Test
    public void detailOfAGoneColumnCloses() {
        // Only create runs: a column_pk that matches no stored column must make the screen finish
        // during onCreate.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("column_pk", 99999L)).create().get();
        assertTrue(detail.isFinishing());
    }

    /** A code heard offline is kept and fetched when the network comes back. */
    @Test
    public void codeHeardOfflineIsFetchedWhenOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online NetworkInfo is saved to be restored later; a null active network puts the app
        // offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        System.setProperty("renrero.heard", "sc-1002");
        ActivityController<DetectorActivity> controller = Robolectric.buildActivity(DetectorActivity.class).setup();
        final ListView list = (ListView) controller.get().findViewById(R.id.info_list);
        // Nothing should arrive, so a fixed ten rounds of 20 ms replace waitFor before the checks
        // for no rows and no requests.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(server.requests.isEmpty());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Restoring the network info is not enough; the CONNECTIVITY_ACTION broadcast is what
        // makes the kept code be fetched.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(server.requests.toString().contains("apply_code=sc-1002"));
        controller.pause().stop().destroy();
    }

    /** From the main screen: 听一听 opens the detector, which lists the beacons heard; a column opens its page. */
    @Test
    @Config(shadows = {PlatformTabHost.class, PlatformTabSpec.class})
    public void listenFromTheMainScreen() throws Exception {
        // The portal server that the login screen talks to; the finally block stops it even when
        // an assert fails.
        PortalServer portal = PortalServer.start();
        try {
            Activity login = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
            AppDriver.type(login, com.ixlavik.intelligenceportal.R.id.login_name, "13800000001");
            AppDriver.type(login, com.ixlavik.intelligenceportal.R.id.login_psw, "abc123");
            login.findViewById(com.ixlavik.intelligenceportal.R.id.btn_login).performClick();
            Activity main = AppDriver.follow(login);
            GridView grid = (GridView) main.findViewById(com.ixlavik.intelligenceportal.R.id.grid_images);
            assertTrue(AppDriver.until(() -> AppDriver.texts(main).contains("听一听")));
            // Finds 听一听's position in CityListProvider's entries and uses it as the grid position
            // and id for the click.
            int at = 0;
            while (!"听一听".equals(CityListProvider.getCityEntries(main).get(at).getName()))
                at++;
            System.setProperty("renrero.heard", "sc-1001,sc-1003");
            grid.performItemClick(grid.getChildAt(at), at, at);
            // The Intent the main screen started is passed to buildActivity, so the detector gets
            // whatever extras the main screen set.
            ActivityController<DetectorActivity> controller = Robolectric.buildActivity(DetectorActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            DetectorActivity detector = controller.get();
            final ListView list = (ListView) detector.findViewById(R.id.info_list);
            waitFor(() -> list.getChildCount() == 2);
            AppDriver.run(100);
            AppDriver.shot(detector, "speech_detector_list");
            List<String> shown = AppDriver.texts(detector);
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList("市民中心一楼", "办事指南", "市图书馆", "借阅须知", "探测")));

            // the library's column opens its page, which the content server fills from its records
            ((View) findText(list, "借阅须知").getParent()).performClick();
            Intent next = shadowOf(detector).getNextStartedActivity();
            // The detector is torn down before the detail screen is built from its Intent.
            controller.pause().stop().destroy();
            ActivityController<DetailActivity> opened = Robolectric.buildActivity(DetailActivity.class, next).setup();
            DetailActivity detail = opened.get();
            final WebView web = (WebView) detail.findViewById(R.id.webView);
            waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
            AppDriver.shot(detail, "speech_detail_library");
            assertEquals("来自 市图书馆 的消息", ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
            assertTrue(AppDriver.page(web).contains("凭市民卡每人可借图书十册"));
            opened.pause().stop().destroy();
        } finally {
            portal.stop();
        }
    }

    /**
     * A depth-first search for the first TextView whose text equals text, visiting children in
     * index order. It returns null when no TextView matches. The loop also checks instanceof, so a
     * view that is not a group ends the search at once.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    /** The splash opens the detector when tapped, and by itself after 1.5 s. */
    @Test
    public void splashOpensDetector() throws Exception {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        splash.findViewById(R.id.main_bg).performClick();
        // The tap starts the detector at once.
        assertEquals(DetectorActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes the Intent it returns, so the second check passes only if
        // the timed start fired another Intent within 1.7 s.
        Thread.sleep(1700);
        assertEquals(DetectorActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
