/*
 * Walks through the water-card screens under Robolectric, with its own PortalServer for each test:
 * binding a card, the family's account list, the bill, its history chart and editing a binding.
 * Each screen is built from the intent the previous one started, either by hand with buildActivity
 * or through AppDriver.follow. The server's recorded home/addBandBiz requests show what a bind or
 * an edit actually sent.
 */
package com.ixlavik.intelligenceportal_extends.modules.myfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal_extends.modules.Portal;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.water.NewWaterActivity;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.water.NewWaterBindActivity;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.water.NewWaterListActivity;
import com.ixlavik.stub.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaterJobTest {

    private PortalServer server;

    @Before
    public void start() throws Exception {
        server = PortalServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Bind a water card (after leaving the name empty), then see its latest bill. */
    @Test
    public void bindThenShowBill() throws Exception {
        // Family F2 is used only for binding here, and the other test reads family F1001.
        Intent start = new Intent().setClassName("x", NewWaterBindActivity.class.getName())
                .putExtra("familyid", "F2");
        final NewWaterBindActivity bind = Robolectric.buildActivity(NewWaterBindActivity.class, start).setup().get();
        ((EditText) bind.findViewById(R.id.text_watercard)).setText("W2001");
        // With only the card number filled in, the submit must stop at the toast asking for a user
        // name.
        bind.findViewById(R.id.butt_submit).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        // last returning null means no home/addBandBiz request was recorded at all for the
        // empty-name attempt.
        assertNull(server.last("home/addBandBiz"));

        ((EditText) bind.findViewById(R.id.ip_water_user_name)).setText("李四");
        bind.findViewById(R.id.butt_submit).performClick();
        // peekNextStartedActivity leaves the intent queued so that getNextStartedActivity can take
        // it on the next line; the wait covers the list screen being started some time after the
        // click.
        Portal.await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        Intent list = shadowOf(bind).getNextStartedActivity();
        assertEquals(NewWaterListActivity.class.getName(), list.getComponent().getClassName());

        // The account list starts the bill screen by itself, without a tap, and that intent
        // carries the new card into NewWaterActivity.
        final NewWaterListActivity accounts = Robolectric.buildActivity(NewWaterListActivity.class, list).setup().get();
        Portal.await(() -> shadowOf(accounts).peekNextStartedActivity() != null);
        Intent bill = shadowOf(accounts).getNextStartedActivity();
        NewWaterActivity water = Robolectric.buildActivity(NewWaterActivity.class, bill).setup().get();
        // The card number and address on the bill must match the card just bound.
        assertEquals("W2001", ((TextView) water.findViewById(R.id.text_watercard)).getText().toString());
        assertEquals("玄武区珠江路 10 号", ((TextView) water.findViewById(R.id.text_address)).getText().toString());
    }

    /** The family's two water accounts, the bill of one, then its history. */
    @Test
    public void familyAccountsBillAndHistory() throws Exception {
        Intent start = new Intent().setClassName("x", NewWaterListActivity.class.getName()).putExtra("familyid", "F1001");
        final NewWaterListActivity accounts = Robolectric.buildActivity(NewWaterListActivity.class, start).setup().get();
        // W2002 appearing shows that both accounts have loaded, so the address check after it does
        // not race the load.
        assertTrue(AppDriver.until(() -> AppDriver.texts(accounts).contains("卡号：W2002")));
        assertTrue(AppDriver.texts(accounts).contains("玄武区珠江路 10 号"));
        AppDriver.shot(accounts, "extends_water_accounts");
        ListView rows = (ListView) accounts.findViewById(R.id.accountList);
        // Position 0 is the first account, which the bill checks below show is W2001.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        final Activity water = AppDriver.follow(accounts);
        assertTrue(AppDriver.texts(water).containsAll(Arrays.asList("W2001", "玄武区珠江路 10 号", "2022-06-01")));
        AppDriver.shot(water, "extends_water_bill");
        AppDriver.tap(water, R.id.btn_show_history);
        final Activity history = AppDriver.follow(water);
        // The history screen loads its data separately, so its 2022-04 entry is waited for. A
        // width above zero shows that layout gave the chart room, which needs the native graphics
        // mode set on the class.
        assertTrue(AppDriver.until(() -> AppDriver.texts(history).contains("2022-04")));
        AppDriver.shot(history, "extends_water_history");
        assertTrue(history.findViewById(R.id.graphicsView).getWidth() > 0);   // the chart has room to draw
        AppDriver.tap(water, R.id.btn_right_layout);   // 管理 → 修改帐号: the bind screen holds the card
        // The right button on the bill opens a dialog, and getLatestDialog finds it, so no other
        // dialog may be shown in between.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.edit_account).performClick();
        // The edit screen reuses the bind layout (text_watercard, ip_water_user_name, butt_submit)
        // and arrives already holding W2001.
        final Activity edit = AppDriver.follow(water);
        assertEquals("W2001", ((TextView) edit.findViewById(R.id.text_watercard)).getText().toString());
        assertTrue(AppDriver.texts(edit).containsAll(Arrays.asList("修改帐号", "确认修改")));
        AppDriver.type(edit, R.id.ip_water_user_name, "王五");   // a new holder's name for the same card
        AppDriver.tap(edit, R.id.butt_submit);
        // Submitting returns to an account list. W2001 showing exactly once means the edit
        // replaced the old binding and did not add a second row.
        final Activity after = AppDriver.follow(edit);
        assertTrue(AppDriver.until(() -> AppDriver.texts(after).contains("卡号：W2002")));
        AppDriver.shot(after, "extends_water_accounts_edited");
        assertEquals(1, java.util.Collections.frequency(AppDriver.texts(after), "卡号：W2001"));
        // Among all recorded home/addBandBiz requests, exactly one binds W2001 to F1001 and it
        // carries the new name; zero or two such requests both fail.
        int named = 0;
        for (org.json.JSONObject bind : server.records("home/addBandBiz")) {
            if ("W2001".equals(bind.optString("bandingAccount")) && "F1001".equals(bind.optString("familyId"))) {
                assertEquals("王五", bind.optString("bandingAccountName"));
                named++;
            }
        }
        assertEquals(1, named);
    }
}
