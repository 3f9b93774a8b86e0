/*
 * Builds the remote-control detail and collection screens directly from Intents in Robolectric; no
 * server is started and no request is checked. The detail test feeds a JSON programme list through
 * the jsonArray extra and reads rows back through the adapter. Both tests end by pressing the
 * screen's close or back button and checking that the activity finishes.
 */
package com.ixlavik.intelligenceportal.activity.family.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Remote control of home devices. In the given code these screens send nothing anywhere: the
 * control panel and the input screen have no code at all, the collection sets only its title and
 * the detail lists the programmes handed to it. This shows what the two screens with code do.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyRemoteJobTest {

    @Test
    public void detailListsProgrammesAndRejectsBadList() throws Exception {
        // Each entry carries START_TIME and PROGRAM_NAME, and the rows keep the given order, so
        // position 1 is the 19:30 programme.
        Intent in = new Intent().putExtra("tvcode", "CCTV-1").putExtra("jsonArray",
                "[{\"START_TIME\":\"19:00\",\"PROGRAM_NAME\":\"新闻联播\"},{\"START_TIME\":\"19:30\",\"PROGRAM_NAME\":\"天气预报\"}]");
        FamilyRemoteDetailActivity a = Robolectric.buildActivity(FamilyRemoteDetailActivity.class, in).setup().get();
        assertEquals("CCTV-1", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        ListView list = (ListView) a.findViewById(R.id.detail_listview);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("19:30", ((TextView) row.findViewById(R.id.venue_time_text)).getText().toString());
        assertEquals("天气预报", ((TextView) row.findViewById(R.id.venue_title_text)).getText().toString());
        // Checked before the close tap, so the later finishing state is known to come from
        // bt_close.
        assertFalse(a.isFinishing());
        AppDriver.shot(a, "family_remote_detail");
        a.findViewById(R.id.bt_close).performClick();
        assertTrue(a.isFinishing());

        // A jsonArray value that is not a JSON array, with no tvcode, makes the screen finish
        // during setup instead of showing a list.
        FamilyRemoteDetailActivity bad = Robolectric.buildActivity(FamilyRemoteDetailActivity.class,
                new Intent().putExtra("jsonArray", "not a list")).setup().get();
        assertTrue(bad.isFinishing());
    }

    @Test
    public void collectionShowsTitleAndGoesBack() throws Exception {
        FamilyRemoteCollectionActivity a = Robolectric.buildActivity(FamilyRemoteCollectionActivity.class).setup().get();
        assertEquals("频道收藏", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // The collection list has no adapter, so no channels are listed.
        assertNull(((ListView) a.findViewById(R.id.activity_all_music_list_listview)).getAdapter());
        AppDriver.shot(a, "family_remote_collection");
        a.findViewById(R.id.bt_left).performClick();
        assertTrue(a.isFinishing());
    }
}
