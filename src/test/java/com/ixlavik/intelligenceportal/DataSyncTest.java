/*
 * Starts a stub portal server around each test and lets PortalDataManager fetch modules, config
 * and weather into the static maps of IpApplication. It then checks that the main screen shows the
 * weather, and that the first item of the floating grid leads to a call confirmation and an
 * ACTION_CALL intent. Finally it checks that an isShowWindow setting of "0" hides the grid on the
 * next launch.
 */
package com.ixlavik.intelligenceportal;

import static com.ixlavik.intelligenceportal.AppDriver.launch;
import static com.ixlavik.intelligenceportal.AppDriver.run;
import static com.ixlavik.intelligenceportal.AppDriver.texts;
import static com.ixlavik.intelligenceportal.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.activity.MainActivity;
import com.ixlavik.intelligenceportal.utils.PreferenceUtils;
import com.ixlavik.intelligenceportal.utils.datasync.PortalDataManager;
import com.ixlavik.stub.portal.PortalServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Data sync of modules, config and weather from the server, and the floating quick grid
 * that the module list switches on, calling the service number that the config holds.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {
    /**
     * Started before and stopped after each test, so no test sees another's server.
     */
    private PortalServer server;

    @Before
    public void startServer() throws Exception {
        server = PortalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void syncedModulesConfigAndWeatherDriveTheFloatingGrid() throws Exception {
        // The test waits with until for all three results: the weather holder, the service number
        // in configMap and the floatview module.
        PortalDataManager.getInstance().refreshAll();
        assertTrue(until(() -> PortalDataManager.getInstance().getWeatherHolder() != null
                && IpApplication.configMap.containsKey("servicetel") && IpApplication.moduleMap.containsKey("floatview")));
        assertEquals("025-96000000", IpApplication.configMap.get("servicetel").getValue());
        assertEquals(49, IpApplication.moduleList.size());

        Activity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(texts(main).containsAll(Arrays.asList("6 ℃", "1-8 ℃", "86", "良", "2026-12-12 08:30 更新")));
        View floating = main.findViewById(R.id.common_float_view);
        assertEquals(View.VISIBLE, floating.getVisibility());
        GridView quick = (GridView) main.findViewById(R.id.float_grid_view);
        // Clicking the first grid item, with no view, should open a call confirmation for the
        // number held in configMap.
        quick.performItemClick(null, 0, 0);
        // Gives the main looper time to show the dialog before it is looked up under its empty
        // tag.
        run(200);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("");
        assertEquals("确认拨打客服电话:025-96000000?",
                ((TextView) dialog.getDialog().findViewById(R.id.confirmtipdialog_message)).getText().toString());
        dialog.getDialog().findViewById(R.id.btn_no).performClick();   // the left (primary) button confirms
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent carries the same number with a tel: prefix.
        assertEquals("tel:025-96000000", call.getDataString());

        // switched off in the settings, the floating grid is hidden
        PreferenceUtils.putSetting(main, "isShowWindow", "0");
        // A fresh launch is needed for the changed setting to be checked.
        Activity again = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(View.GONE, again.findViewById(R.id.common_float_view).getVisibility());
    }
}
