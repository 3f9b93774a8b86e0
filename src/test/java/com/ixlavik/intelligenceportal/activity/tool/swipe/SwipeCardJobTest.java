package com.ixlavik.intelligenceportal.activity.tool.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.stub.portal.PortalServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nfc.card.CardOnIsoDep;
import nfc.card.TransitCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Card swipe: the card's number (masked), its history and the card holder the server knows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CardOnIsoDep.class)
public class SwipeCardJobTest {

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

    private static Intent swiped(String number, int records) {
        List<String> history = new ArrayList<String>();
        for (int i = 0; i < records; i++) {
            history.add(TransitCard.record("0000a1b" + i, 1400000000L + i * 3600, 6, 150 * (i + 1)));
        }
        CardOnIsoDep.card = new TransitCard(number, history);
        AppFlags.cityCardNumber = number;
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[] {1, 2, 3, 4}),
                ClassParameter.from(int[].class, new int[] {TagTechnology.ISO_DEP}),
                ClassParameter.from(Bundle[].class, new Bundle[] {new Bundle()}),
                ClassParameter.from(long.class, 0L));
        return new Intent().putExtra("tag", tag);
    }

    @Test
    public void readsCardAndShowsHolder() throws Exception {
        final SwipeDetailActivity a = Robolectric.buildActivity(SwipeDetailActivity.class, swiped("310000123456", 9)).setup().get();
        assertEquals("3100****3456", ((TextView) a.findViewById(R.id.text_cardnum)).getText().toString());
        assertEquals(9, ((ListView) a.findViewById(R.id.list_expense_record)).getAdapter().getCount());
        final TextView holder = (TextView) a.findViewById(R.id.text_name);
        waitFor(() -> "张*明".contentEquals(holder.getText()));
        assertEquals("310000123456", server.last("user/queryUserCiticardEntity").field("citycardNumber"));
    }

    @Test
    public void unknownCardWithoutHistoryShowsTips() throws Exception {
        final SwipeDetailActivity a = Robolectric.buildActivity(SwipeDetailActivity.class, swiped("310000999999", 0)).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_tips).getVisibility());
        final View name = a.findViewById(R.id.name);
        waitFor(() -> server.requests().size() == 1 && name.getVisibility() == View.GONE);
    }
}
