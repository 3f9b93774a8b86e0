/*
 * Drives the housing fund screens end to end against a PortalServer that is started before the
 * test and stopped after it. The user ID and ID number are set on the application singleton first.
 * The test opens the fund main screen and waits for its data. It then follows the main screen's
 * two entries into MyFundDetailActivity: one for the fund account's records and one for the loan
 * account's records. Robolectric only records the intents the main screen starts, so each detail
 * screen is built by hand from them.
 */
package com.ixlavik.intelligenceportal.activity.my.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.stub.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FundJobTest {
    private PortalServer server;

    @Before
    public void logIn() throws Exception {
        server = PortalServer.start();
        // Both values are set before any activity is built, so they are in place when the screens
        // start loading.
        IpApplication.getInstance().setUserId("13800000001");
        IpApplication.getInstance().setIdNumber("320102198001011234");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** My housing fund: the account of the user's ID number, then its transactions (only that account's). */
    @Test
    public void showsFundAccountAndItsTransactions() throws Exception {
        // setup() takes the activity through create, start and resume before any of its views are
        // read.
        final NewFundMainActivity main = Robolectric.buildActivity(NewFundMainActivity.class).setup().get();
        final TextView name = (TextView) main.findViewById(R.id.text_username);
        // The test polls until the name appears. The balance and label after it are read without
        // waiting, so they are expected to arrive with the same load.
        assertTrue(AppDriver.until(() -> "张明".equals(name.getText().toString())));
        assertEquals("1260.50", ((TextView) main.findViewById(R.id.my_fundvalue)).getText().toString());
        assertTrue(AppDriver.texts(main).contains("住房公积金"));
        AppDriver.shot(main, "accountB_fund_main");

        // Zeroes ClickGuard's static last event time, so the time of an earlier click carries no
        // weight for the click that follows.
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastEventTime", 0L);
        main.findViewById(R.id.my_fundaccount).performClick();
        // Robolectric records the started intent instead of running the activity, so the detail
        // screen is built from that intent here.
        Intent next = shadowOf(main).getNextStartedActivity();
        MyFundDetailActivity detail = Robolectric.buildActivity(MyFundDetailActivity.class, next).setup().get();
        final ListView list = (ListView) detail.findViewById(R.id.list_record);
        assertTrue(AppDriver.until(() -> list.getAdapter() != null));
        assertEquals("GJJ0001", ((TextView) detail.findViewById(R.id.text_fundnum)).getText().toString());
        // The adapter's count includes footer views, so they are subtracted. For example, three
        // items with one footer leave the two records expected.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        AppDriver.shot(detail, "accountB_fund_detail");

        // Same reset for the loan entry, which opens the same detail activity with a different
        // intent.
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastEventTime", 0L);   // 住房公积金贷款
        main.findViewById(R.id.my_loan).performClick();
        MyFundDetailActivity loan = Robolectric.buildActivity(MyFundDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView rows = (ListView) loan.findViewById(R.id.list_record);
        assertTrue(AppDriver.until(() -> rows.getAdapter() != null));
        assertEquals("400000.00", ((TextView) loan.findViewById(R.id.account_num)).getText().toString());
        // Four loan records, again counted without footers.
        assertEquals(4, rows.getAdapter().getCount() - rows.getFooterViewsCount());
        assertTrue(AppDriver.texts(loan).contains("个人贷款帐户查询"));
        AppDriver.shot(loan, "accountB_fund_loan");
    }
}
