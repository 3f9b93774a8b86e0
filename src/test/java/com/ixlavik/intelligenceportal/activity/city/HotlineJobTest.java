/*
 * Opens the hotline screen through Robolectric's activity builder and checks it in three steps.
 * First the number groups and the layout of a group row. Then the search, which runs as the
 * keyword is typed and hides the result list when nothing matches. Last, tapping a found number
 * and confirming it starts a phone call and writes one row to the local call history.
 */
package com.ixlavik.intelligenceportal.activity.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.city.hotline.HotLineAcitvity;
import com.ixlavik.intelligenceportal.db.DataUtil;
import com.ixlavik.intelligenceportal.model.city.hotline.HotlineHistory;
import com.ixlavik.stub.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 便民热线: the city's numbers by group, a search over them, and the call. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class HotlineJobTest {
    private PortalServer server;

    @Before
    public void start() throws Exception {
        server = PortalServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void numbersAreGroupedSearchedAndCalled() throws Exception {
        // setup() takes the screen through create, start and resume directly, instead of going
        // through AppDriver.launch.
        final HotLineAcitvity activity = Robolectric.buildActivity(HotLineAcitvity.class).setup().get();
        final ExpandableListView groups = (ExpandableListView) activity.findViewById(R.id.apps_gridView);
        AppDriver.until(() -> groups.getExpandableListAdapter() != null);
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        assertEquals(2, groups.getExpandableListAdapter().getChildrenCount(0));
        // a group row: its icon, its name beside it, the arrow after the name
        View row = groups.getChildAt(0);
        assertEquals("紧急求助", ((android.widget.TextView) row.findViewById(R.id.exp_title)).getText().toString());
        // getLeft and getRight are relative to the row, so this checks order within the row: icon,
        // then title, then arrow.
        assertTrue(row.findViewById(R.id.exp_title).getLeft() >= row.findViewById(R.id.exp_iv).getRight());
        assertTrue(row.findViewById(R.id.exp_iv2).getLeft() >= row.findViewById(R.id.exp_title).getRight());

        assertTrue(AppDriver.texts(activity).contains("搜索")); // the search button's word
        AppDriver.shot(activity, "city_hotline");
        EditText key = (EditText) activity.findViewById(R.id.search_keyword_et);
        ListView found = (ListView) activity.findViewById(R.id.hot_search_list);
        // setText alone runs the search, with no button tap. A keyword with no match hides the
        // list and toasts the keyword.
        key.setText("nothing like this");
        assertEquals(View.GONE, found.getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("nothing like this"));
        key.setText("1");
        // The keyword 1 matches three numbers, and 供水 narrows the list to one.
        assertEquals(3, found.getAdapter().getCount());
        key.setText("供水");
        assertEquals(1, found.getAdapter().getCount());

        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        // Runs pending main-looper work so the confirm dialog's fragment is committed before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        // On this dialog, btn_no is the button that goes on to dial.
        confirm.getDialog().findViewById(R.id.btn_no).performClick();

        // Robolectric records the started intent instead of dialling. It must be ACTION_CALL with
        // the tel: URI of the found number.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:96889", call.getDataString());
        // The history is read back through the same DAO the screen uses. One call gives one row
        // whose sum reads 1.
        List<HotlineHistory> history = DataUtil.GetInstance().getDao(activity, HotlineHistory.class).queryForAll();
        assertEquals(1, history.size());
        assertEquals("1", history.get(0).getCallHisSum());
    }
}
