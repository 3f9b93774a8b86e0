/*
 * Adds a farm stay to the favourites from its detail page, then removes it from the favourites
 * list. Both sides are checked on the PortalServer: one addFaver record after the add, and none
 * after the confirmed delete.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal_extends.modules.Portal;
import com.ixlavik.stub.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NongjialeFavoritesTest {

    /**
     * Each test starts its own server, so the addFaver count begins at zero.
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

    /** A farm stay kept from its detail page shows in "my favourites" until it is deleted there. */
    @Test
    public void keptThenDeleted() throws Exception {
        Intent detailIntent = new Intent().setClassName("x", CityNongjialeDetailIndex.class.getName())
                .putExtra("value", "N1");
        final CityNongjialeDetailIndex detail = Robolectric.buildActivity(CityNongjialeDetailIndex.class, detailIntent).setup().get();
        // Waiting for the detail reply first means the favourite tap acts on a loaded page.
        Portal.await(() -> server.last("city/agritainment/queryDetail") != null);
        Thread.sleep(600); // the page ignores a second tap within half a second
        detail.findViewById(R.id.share_favorite_id).performClick();
        // Exactly one addFaver record must appear; a repeated add would make the size 2 and time
        // out.
        Portal.await(() -> server.records("city/agritainment/addFaver").size() == 1);

        final CityNongjialeFavorites favorites = Robolectric.buildActivity(CityNongjialeFavorites.class).setup().get();
        final ListView list = (ListView) favorites.findViewById(R.id.favorites_list);
        // The favourites screen loads its list from the server, so the test waits for one row.
        Portal.await(() -> list.getAdapter().getCount() == 1);
        // populateItems makes the ListView create its row views; without it, getChildAt(0) would
        // return null under Robolectric.
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.delete_item).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The delete only goes through from the confirmation dialog's OK button.
        confirm.findViewById(R.id.button_ok).performClick();
        Portal.await(() -> list.getAdapter().getCount() == 0);
        // The delete removes the server's record, so the count drops from 1 back to 0.
        assertEquals(0, server.records("city/agritainment/addFaver").size());
    }
}
