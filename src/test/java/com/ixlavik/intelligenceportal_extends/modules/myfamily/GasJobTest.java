/*
 * Covers the gas account screens against the PortalServer. The first test binds an account for a
 * family, failing first on an empty account and then on a wrong password, and follows the list,
 * which goes straight to the bill when there is one account. The second lists a family's two
 * accounts and opens the bill and history of each, one paid and one unpaid. The third changes the
 * second account's password from the management dialog and checks that the bill shown next belongs
 * to that account.
 */
package com.ixlavik.intelligenceportal_extends.modules.myfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal_extends.modules.Portal;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.gas.NewGasActivity;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.gas.NewGasBindActivity;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.gas.NewGasListActivity;
import com.ixlavik.stub.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GasJobTest {

    /**
     * A fresh server per test. The third test edits its bound account records, so this must not be
     * shared between tests.
     */
    private PortalServer server;

    @Before
    public void start() throws Exception {
        server = PortalServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Bind a gas account (after a wrong password), then see its bill. */
    @Test
    public void bindThenShowBill() throws Exception {
        Intent start = new Intent().putExtra("familyid", "F1");
        final NewGasBindActivity bind = Robolectric.buildActivity(NewGasBindActivity.class,
                start.setClassName("x", NewGasBindActivity.class.getName())).setup().get();
        EditText account = (EditText) bind.findViewById(R.id.account);
        EditText password = (EditText) bind.findViewById(R.id.password);
        // With both fields empty, the tap is refused on the device with a toast, which is read
        // with no wait.
        bind.findViewById(R.id.bind).performClick();
        assertEquals("请输入帐户", AppDriver.lastToast());
        account.setText("G1001");
        password.setText("wrong");
        bind.findViewById(R.id.bind).performClick();
        // A wrong password reaches the server and comes back as a dialog, so the test waits for
        // the dialog rather than a toast.
        Portal.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals("帐号或密码错误，请重新输入。",
                ((TextView) failed.findViewById(R.id.bindphone_dialog_content)).getText().toString());

        password.setText("gas123");
        // The same account with the right password; success shows as a started activity.
        bind.findViewById(R.id.bind).performClick();
        // peek leaves the intent queued for the list check below.
        Portal.await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        // This filters the server's addBandBiz records to family F1 and checks the bound account
        // number. get() throws if no record matches.
        assertEquals("G1001", server.records("home/addBandBiz").stream()
                .filter(b -> "F1".equals(b.optString("familyId"))).findFirst().get().getString("bandingAccount"));
        Intent list = shadowOf(bind).getNextStartedActivity();
        assertEquals(NewGasListActivity.class.getName(), list.getComponent().getClassName());

        // one bound account: the list goes straight to it
        final NewGasListActivity accounts = Robolectric.buildActivity(NewGasListActivity.class, list).setup().get();
        // No tap is needed: with one bound account, the list is expected to start the bill screen
        // by itself.
        Portal.await(() -> shadowOf(accounts).peekNextStartedActivity() != null);
        Intent bill = shadowOf(accounts).getNextStartedActivity();
        final NewGasActivity gas = Robolectric.buildActivity(NewGasActivity.class, bill).setup().get();
        // The account number on screen is the sign that the bill reply has arrived.
        Portal.await(() -> "G1001".equals(((TextView) gas.findViewById(R.id.newnotextview)).getText().toString()));
        LinearLayout rows = (LinearLayout) gas.findViewById(R.id.linearlayoutfather1);
        TextView month = (TextView) rows.getChildAt(0).findViewById(R.id.newtextview);
        // The first row of the bill holds the latest month.
        assertEquals("2022年05月", month.getText().toString());
        // This is the button the second test taps to open the history.
        assertTrue(gas.findViewById(R.id.button).isEnabled());
    }

    /** The family's two gas accounts, the latest bill of one, then its history. */
    @Test
    public void familyAccountsBillAndHistory() throws Exception {
        Intent start = new Intent().setClassName("x", NewGasListActivity.class.getName()).putExtra("familyid", "F1001");
        final NewGasListActivity accounts = Robolectric.buildActivity(NewGasListActivity.class, start).setup().get();
        // The second card is waited on, and the first is asserted afterwards.
        assertTrue(AppDriver.until(() -> AppDriver.texts(accounts).contains("卡号：G1002")));
        assertTrue(AppDriver.texts(accounts).contains("卡号：G1001"));
        AppDriver.shot(accounts, "extends_gas_accounts");
        ListView rows = (ListView) accounts.findViewById(R.id.gas_account_list);
        // Row 0 opens the paid account, whose bill shows May and whose history shows April; row 1,
        // tapped later, is the unpaid one.
        rows.getChildAt(0).findViewById(R.id.relative_for_listclick).performClick();
        final Activity gas = AppDriver.follow(accounts);
        assertTrue(AppDriver.until(() -> AppDriver.texts(gas).contains("2022年05月")));
        AppDriver.shot(gas, "extends_gas_bill");
        AppDriver.tap(gas, R.id.button);
        final Activity history = AppDriver.follow(gas);
        assertTrue(AppDriver.until(() -> AppDriver.texts(history).contains("2022-04")));
        AppDriver.shot(history, "extends_gas_history");
        assertTrue(history.findViewById(R.id.gasHistoryGraphicImg).getWidth() > 0);   // the chart has room to draw

        ((ListView) accounts.findViewById(R.id.gas_account_list)).getChildAt(1)
                .findViewById(R.id.relative_for_listclick).performClick();
        // The list activity is still alive after the first bill, so row 1 is tapped on it
        // directly.
        final Activity unpaid = AppDriver.follow(accounts);
        assertTrue(AppDriver.until(() -> AppDriver.texts(unpaid).contains("未缴费")));
        AppDriver.tap(unpaid, R.id.button);
        final Activity unpaidHistory = AppDriver.follow(unpaid);
        assertTrue(AppDriver.until(() -> AppDriver.texts(unpaidHistory).contains("2022-05")));
        // "未缴" marks the unpaid month in this history.
        assertTrue(AppDriver.texts(unpaidHistory).contains("未缴"));
        AppDriver.shot(unpaidHistory, "extends_gas_history_unpaid");
        assertTrue(unpaidHistory.findViewById(R.id.gasHistoryGraphicImg).getWidth() > 0);
    }

    /** 管理 → 修改密码 on the second account (G1002): the bill that follows is G1002's, not the first's. */
    @Test
    public void passwordChangeShowsThatAccount() throws Exception {
        Intent start = new Intent().setClassName("x", NewGasListActivity.class.getName()).putExtra("familyid", "F1001");
        final NewGasListActivity accounts = Robolectric.buildActivity(NewGasListActivity.class, start).setup().get();
        assertTrue(AppDriver.until(() -> AppDriver.texts(accounts).contains("卡号：G1002")));
        ((ListView) accounts.findViewById(R.id.gas_account_list)).getChildAt(1)
                .findViewById(R.id.relative_for_listclick).performClick();
        // Row 1 is the second account, G1002, as the wait below checks.
        final Activity gas = AppDriver.follow(accounts);
        assertTrue(AppDriver.until(() -> AppDriver.texts(gas).contains("G1002")));
        // The management button opens a dialog, and its password entry starts the change screen.
        AppDriver.tap(gas, R.id.main_load_button);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_gas_pid_password).performClick();
        final Activity change = AppDriver.follow(gas);
        // The server's G1002 record is changed before the new password is submitted, so the check
        // made on submit accepts "gas789". Reversing these steps would send a password the server
        // does not hold.
        server.records("home/bandAccounts").stream().filter(a -> "G1002".equals(a.optString("bandingAccount")))
                .findFirst().get().put("bandingPassword", "gas789");   // the gas company now holds a new password
        AppDriver.type(change, R.id.password, "gas789");
        AppDriver.tap(change, R.id.bind);
        // The change screen starts the bill screen on success.
        final Activity after = AppDriver.follow(change);
        assertTrue(AppDriver.until(() -> AppDriver.texts(after).contains("2022年05月")));
        assertTrue(AppDriver.texts(after).containsAll(java.util.Arrays.asList("G1002", "22.68 元", "未缴费")));
        // If the first account's number appeared, the bill for the wrong account would have been
        // opened.
        assertTrue(!AppDriver.texts(after).contains("G1001"));
    }
}
