/*
 * Runs the gas bill screen under Robolectric against a PortalServer started before each test and
 * stopped after it. The account and password are set through FamilyUtil before the screen is
 * built. One test reads the pay-date row of a loaded bill. The other checks that a refused
 * password finishes the screen and starts the bind screen with a password-change flag.
 */
package com.ixlavik.intelligenceportal_extends.modules.myfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.utils.FamilyUtil;
import com.ixlavik.intelligenceportal_extends.modules.Portal;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.gas.NewGasActivity;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.gas.NewGasBindActivity;
import com.ixlavik.stub.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GasRulesTest {

    private PortalServer server;

    /**
     * A new server for each test means a request recorded in one test is never seen by the next.
     */
    @Before
    public void start() throws Exception {
        server = PortalServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The credentials must be stored before buildActivity, because setup() runs onCreate through
     * onResume straight away and the screen reads them then; familyid is always F1 here.
     */
    private NewGasActivity open(String account, String password) {
        FamilyUtil.setAccount(account);
        FamilyUtil.setPassword(password);
        Intent intent = new Intent().setClassName("x", NewGasActivity.class.getName()).putExtra("familyid", "F1");
        return Robolectric.buildActivity(NewGasActivity.class, intent).setup().get();
    }

    /** A bill without a pay date shows as unpaid. */
    @Test
    public void billWithoutPayDateIsUnpaid() throws Exception {
        final NewGasActivity gas = open("G1002", "gas456");
        // The account label reading G1002 shows that the bill has loaded, so the rows below are
        // only read after that.
        Portal.await(() -> "G1002".equals(((TextView) gas.findViewById(R.id.newnotextview)).getText().toString()));
        // Rows sit at even child indexes 0, 2, 4, 6 and 8, with padding views between them, so the
        // fifth row is child 8.
        LinearLayout rows = (LinearLayout) gas.findViewById(R.id.linearlayoutfather1);
        // rows alternate with padding views: the pay date row is the fifth row
        TextView payDate = (TextView) rows.getChildAt(8).findViewById(R.id.newtextview);
        assertEquals("未缴费", payDate.getText().toString());
    }

    /** A password the gas company no longer takes sends the user to change it. */
    @Test
    public void changedPasswordOpensTheBindScreen() throws Exception {
        final NewGasActivity gas = open("G1001", "old-password");
        // The screen finishing is the sign that the password was refused, and only then is a
        // started intent looked for.
        Portal.await(() -> gas.isFinishing());
        Intent next = shadowOf(gas).getNextStartedActivity();
        assertEquals(NewGasBindActivity.class.getName(), next.getComponent().getClassName());
        // The default passed is false, so this assertion holds only if the extra was really set to
        // true.
        assertTrue(next.getBooleanExtra("ispasswordchanged", false));
    }
}
