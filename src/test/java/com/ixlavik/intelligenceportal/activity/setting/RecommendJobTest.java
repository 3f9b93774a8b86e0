/*
 * Drives the recommend-a-friend flow from the settings QR code screen, with a PortalServer started
 * per test and a user logged in through the IpApplication singleton before any screen is built.
 * The recommend button shows only after the screen has checked the user's roles, so the test waits
 * for it; the friend form first refuses a missing ID number and then sends one. The history
 * screen, opened from the same QR screen, must then list three entries, among them the new friend
 * masked and not yet activated.
 */
package com.ixlavik.intelligenceportal.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.setting.news.SettingMainActivity;
import com.ixlavik.stub.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendJobTest {
    private PortalServer server;

    @Before
    public void logIn() throws Exception {
        // The user ID and real-name state are set before any activity is built, because the
        // screens read them during setup.
        server = PortalServer.start();
        IpApplication.getInstance().setUserId("13800000001");
        IpApplication.getInstance().setRealNameState("0");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Settings, QR code: the recommend button follows the user's roles; a friend is recommended (not without an ID number) and the history lists them. */
    @Test
    public void recommendsFromQrCodeAndListsHistory() throws Exception {
        SettingMainActivity main = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        main.findViewById(R.id.show_qcode).performClick();
        Intent toQr = shadowOf(main).getNextStartedActivity();
        final QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class, toQr).setup().get();
        // The button's visibility depends on a server reply, so the test waits until it turns
        // visible instead of checking at once.
        assertTrue(AppDriver.until(() -> qr.findViewById(R.id.btn_commfriend).getVisibility() == View.VISIBLE));

        qr.findViewById(R.id.btn_commfriend).performClick();
        final SettingRecomFriendActivity recommend = Robolectric.buildActivity(SettingRecomFriendActivity.class,
                shadowOf(qr).getNextStartedActivity()).setup().get();
        ((EditText) recommend.findViewById(R.id.edit_phone)).setText("13900000007");
        recommend.findViewById(R.id.btn_commit).performClick();
        // Refused on the device before any request, so the toast is checked at once.
        assertEquals("请输入身份证号", AppDriver.lastToast());
        ((EditText) recommend.findViewById(R.id.sfz)).setText("32010219900101002x");
        AppDriver.shot(recommend, "accountB_recommend_friend");
        recommend.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppDriver.until(() -> "推荐成功".equals(AppDriver.lastToast()) && recommend.isFinishing()));
        // The ID number was typed ending in a lower-case x; the server received it with an
        // upper-case X.
        assertEquals("32010219900101002X", server.last("user/registerUserForActivation").body.getString("idNumber"));

        qr.findViewById(R.id.btn_history).performClick();
        RecomHistoryActivity history = Robolectric.buildActivity(RecomHistoryActivity.class,
                shadowOf(qr).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) history.findViewById(R.id.listViewhistory);
        assertTrue(AppDriver.until(() -> list.getAdapter() != null));
        // Three entries are listed, and the count label beside them agrees.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("3", ((TextView) history.findViewById(R.id.text_num)).getText().toString());
        // The phone number is shown masked: the middle four digits, 0000, become ****.
        assertTrue(AppDriver.texts(history).contains("139****0007"));
        String added = null;   // the new one is not activated yet
        // Only rows that are laid out are children of the list; the new entry is expected among
        // them, and added stays null if it is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("139****0007".equals(((TextView) row.findViewById(R.id.history_name)).getText().toString())) {
                added = ((TextView) row.findViewById(R.id.history_status)).getText().toString();
            }
        }
        assertEquals("未激活", added);
        AppDriver.shot(history, "accountB_recommend_history");
    }
}
