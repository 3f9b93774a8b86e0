package com.ixlavik.intelligenceportal.activity.my.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CalendarJobTest {
    private PortalServer server;

    @Before
    public void logIn() throws Exception {
        server = PortalServer.start();
        IpApplication.getInstance().setUserId("13800000001");
        IpApplication.getInstance().setRealNameState("0");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** My calendar: add an event (not without text), open it again for editing, delete it. */
    @Test
    public void addsEditsAndDeletesAnEvent() throws Exception {
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastEventTime", 0L);
        calendar.findViewById(R.id.btn_top_plus).performClick();
        Intent add = shadowOf(calendar).getNextStartedActivity();
        CalendarEditActivity edit = Robolectric.buildActivity(CalendarEditActivity.class, add).setup().get();
        edit.findViewById(R.id.calendar_save).performClick();
        assertEquals(edit.getString(R.string.calendar_addtext), ShadowToast.getTextOfLatestToast());
        assertNull(server.last("calendar/addCalendarTask"));

        ((EditText) edit.findViewById(R.id.calendar_edit_message)).setText("看牙医");
        edit.findViewById(R.id.calendar_save).performClick();
        assertTrue(AppDriver.until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())));
        JSONObject task = server.records("calendar/queryMyCalendarByDay").get(0);
        assertEquals("13800000001", task.getString("userId"));
        assertTrue(task.getString("createTime").startsWith(add.getStringExtra("currentDate").substring(0, 10)));

        Intent open = new Intent(calendar, CalendarEditActivity.class);
        open.putExtra("taskID", task.getString("taskId"));
        open.putExtra("flag", "edit");
        final CalendarEditActivity again = Robolectric.buildActivity(CalendarEditActivity.class, open).setup().get();
        final EditText content = (EditText) again.findViewById(R.id.calendar_edit_message);
        assertTrue(AppDriver.until(() -> "看牙医".equals(content.getText().toString())));
        new CalendarEditActivityClosure7(again).Onclick();
        assertTrue(AppDriver.until(() -> server.last("calendar/deleteCalendarTask") != null && again.isFinishing()));
        assertTrue(server.records("calendar/queryMyCalendarByDay").isEmpty());
    }
}
