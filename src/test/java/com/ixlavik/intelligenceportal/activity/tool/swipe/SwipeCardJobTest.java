/*
 * Runs a card swipe end to end. The CardOnIsoDep shadow answers reads for whatever TransitCard
 * sits in its static field, and a portal server is started for each test. hold puts a card in that
 * field, delivers a mock ISO-DEP tag to the resumed swipe screen as a new intent, and returns the
 * screen. swipe then follows to the detail screen. The tests check the masked number, history rows
 * and holder lookup for a known card, tips and no holder for an unknown card, and no navigation or
 * request when the card refuses the application.
 */
package com.ixlavik.intelligenceportal.activity.tool.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.stub.portal.PortalServer;

import java.util.ArrayList;
import java.util.List;

import nfc.card.CardOnIsoDep;
import nfc.card.TransitCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Card swipe as the app runs it: the card is held to the phone while the swipe screen is open,
 * BaseActivity reads its number and opens the detail screen, which shows the number (masked), the
 * history and the card holder the server knows for that number.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CardOnIsoDep.class)
public class SwipeCardJobTest {

    /**
     * Fresh for each test; the tests inspect its requests and the last body sent to an endpoint.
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

    /**
     * Builds a card with the given number of records, each with its own id suffix, a second value
     * 3600 apart and a last value growing by 150 (150, 300, ...).
     */
    private static TransitCard card(String number, int records) {
        List<String> history = new ArrayList<String>();
        for (int i = 0; i < records; i++) {
            history.add(TransitCard.record("0000a1b" + i, 1400000000L + i * 3600, 6, 150 * (i + 1)));
        }
        return new TransitCard(number, history);
    }

    /** Opens the swipe screen and holds the card to it; returns the swipe screen. */
    private static SwipeMainActivity hold(TransitCard card) {
        // Static state shared through the shadow; each hold replaces the previous card, so it must
        // be set before the tag is delivered.
        CardOnIsoDep.card = card;
        // createMockTag is a hidden framework method reached by reflection; the tag has id bytes 1
        // to 4, a single ISO_DEP technology and an empty extras bundle.
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[] {1, 2, 3, 4}),
                ClassParameter.from(int[].class, new int[] {TagTechnology.ISO_DEP}),
                ClassParameter.from(Bundle[].class, new Bundle[] {new Bundle()}),
                ClassParameter.from(long.class, 0L));
        // setup creates and resumes the screen, so the tag arrives while it is in the foreground.
        ActivityController<SwipeMainActivity> main = Robolectric.buildActivity(SwipeMainActivity.class).setup();
        // The tag arrives as a tech-discovered intent carrying the tag extra.
        main.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        return main.get();
    }

    /** Holds the card to the swipe screen and follows to the detail screen it opens. */
    private static SwipeDetailActivity swipe(String number, int records) throws Exception {
        // follow returns the activity the swipe screen started, which must be the detail screen.
        return (SwipeDetailActivity) AppDriver.follow(hold(card(number, records)));
    }

    @Test
    public void readsCardAndShowsHolder() throws Exception {
        final SwipeDetailActivity a = swipe("310000123456", 9);
        // Keeps the first four and last four digits: "310000123456" becomes "3100****3456".
        assertEquals("3100****3456", ((TextView) a.findViewById(R.id.text_cardnum)).getText().toString());
        // One list row per history record: 9 records give 9 rows.
        assertEquals(9, ((ListView) a.findViewById(R.id.list_expense_record)).getAdapter().getCount());
        final TextView holder = (TextView) a.findViewById(R.id.text_name);
        // The holder comes from the server asynchronously, hence until; contentEquals is used
        // because getText returns a CharSequence.
        assertTrue(AppDriver.until(() -> "张*".contentEquals(holder.getText())));
        assertEquals("320*************34", ((TextView) a.findViewById(R.id.text_sfz)).getText().toString());
        AppDriver.shot(a, "family_swipe_detail");
        // The lookup sends the unmasked number in the citycardNumber field.
        assertEquals("310000123456", server.last("user/queryUserCiticardEntity").field("citycardNumber"));
    }

    @Test
    public void unknownCardWithoutHistoryShowsTips() throws Exception {
        final SwipeDetailActivity a = swipe("310000999999", 0);
        // The tips layout is visible at once for an empty history, before any server answer.
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_tips).getVisibility());
        final View name = a.findViewById(R.id.name);
        AppDriver.shot(a, "family_swipe_tips");
        // Exactly one request is made, and the name row is hidden once the server knows no holder.
        assertTrue(AppDriver.until(() -> server.requests().size() == 1 && name.getVisibility() == View.GONE));
        assertEquals("310000999999", server.last("user/queryUserCiticardEntity").field("citycardNumber"));
    }

    @Test
    public void cardThatRefusesTheAppOpensNothing() throws Exception {
        // Answers every APDU with the same status, so no card number can be read.
        SwipeMainActivity main = hold(new TransitCard("310000123456", new ArrayList<String>()) {
            @Override
            public byte[] transceive(byte[] apdu) {
                return new byte[] {(byte) 0x91, (byte) 0xA0}; // application not found
            }
        });
        // The toast shows that the read failed before any navigation.
        assertEquals("读卡失败，请重新读卡 ,没有读到卡号", AppDriver.lastToast());
        AppDriver.shot(main, "family_swipe_main");
        // Nothing is opened and the server receives no request.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(server.requests().isEmpty());
    }
}
