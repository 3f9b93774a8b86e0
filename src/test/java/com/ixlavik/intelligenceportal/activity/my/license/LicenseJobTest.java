/*
 * Walks a user with no bound driving licence through binding one, then checks the licence list
 * shows it. Everything runs against a PortalServer started and stopped around the test. The
 * real-name state is set before each test, and the user is set inside the test. The flow runs from
 * the list screen to its empty tip, then to the bind screen built from the list's recorded intent.
 * Three submits follow with different file numbers, and a newly built list screen closes the test.
 * A missing field is reported at once; a wrong number and a success are waited for.
 */
package com.ixlavik.intelligenceportal.activity.my.license;

import static com.ixlavik.intelligenceportal.AppDriver.lastToast;
import static com.ixlavik.intelligenceportal.AppDriver.shot;
import static com.ixlavik.intelligenceportal.AppDriver.texts;
import static com.ixlavik.intelligenceportal.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.stub.portal.PortalServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LicenseJobTest {
    private PortalServer server;

    @Before
    public void startServer() throws Exception {
        server = PortalServer.start();
        IpApplication.getInstance().setRealNameState("0");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds and sets up a new list screen on each call, so each one runs its own load.
     */
    private static LicenseListActivity list() {
        return Robolectric.buildActivity(LicenseListActivity.class).setup().get();
    }

    /** My licences: a user with none binds one (not with a field left empty, nor a wrong file number), then lists it. */
    @Test
    public void bindsALicenceAndListsIt() throws Exception {
        IpApplication.getInstance().setUserId("13800000002");
        final LicenseListActivity empty = list();
        // Both conditions are needed: the server must have recorded the list query, and the empty
        // tip must show. Together they mean the tip reflects an answered query, not the starting
        // layout.
        assertTrue(until(() -> server.last("dLicense/queryDLicenseList") != null
                && empty.findViewById(R.id.no_tip).getVisibility() == View.VISIBLE));
        // Tapping the empty tip is the way into binding here.
        empty.findViewById(R.id.no_tip).performClick();
        BindLicenseActivity bind = Robolectric.buildActivity(BindLicenseActivity.class,
                shadowOf(empty).getNextStartedActivity()).setup().get();
        ((EditText) bind.findViewById(R.id.edt_licensenumber)).setText("320102195505055678");
        shot(bind, "accountB_license_bind");
        // The file number is still empty. The toast is read without waiting, so the refusal comes
        // from the click itself.
        bind.findViewById(R.id.btn_right).performClick();
        assertEquals("请输入档案编号", lastToast());
        ((EditText) bind.findViewById(R.id.edt_filenumber)).setText("320100000000");
        // The server rejects this file number. That toast follows the request, so it is waited
        // for.
        bind.findViewById(R.id.btn_right).performClick();
        assertTrue(until(() -> "驾驶证号或档案编号不正确".equals(lastToast())));
        ((EditText) bind.findViewById(R.id.edt_filenumber)).setText("320100445566");
        bind.findViewById(R.id.btn_right).performClick();
        // A successful bind both shows its toast and finishes the bind screen.
        assertTrue(until(() -> "绑定成功".equals(lastToast()) && bind.isFinishing()));

        // A new list screen is built instead of reusing the first, so the bound licence has to
        // come from a new query.
        LicenseListActivity after = list();
        final ListView licences = (ListView) after.findViewById(R.id.list_person);
        assertTrue(until(() -> licences.getAdapter() != null));
        // There is no footer subtraction here: the adapter's count is expected to be exactly the
        // one licence.
        assertEquals(1, licences.getAdapter().getCount());
        assertTrue(texts(after).containsAll(Arrays.asList("张建国", "驾驶证号", "当前积分", "实习期满", "添加提醒")));
        shot(after, "accountB_license_list");
    }
}
