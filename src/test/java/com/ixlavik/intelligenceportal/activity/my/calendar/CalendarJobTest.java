/*
 * Tests the calendar under Robolectric with the PortalServer stub and a fresh local database:
 * adding, listing, editing and deleting an event, the public-event and history tabs, today's cell
 * colour, and a reminder scheduled with the alarm manager that then rings. The server's calendar
 * records are both what the screens load and where tests check the result of saves and deletes.
 * Edit screens are built from the intents the calendar starts; openAdd wraps the plus button and
 * pickReminder the reminder popup. Waits use AppDriver's until and toasts are read through
 * lastToast.
 */
package com.ixlavik.intelligenceportal.activity.my.calendar;

import static com.ixlavik.intelligenceportal.AppDriver.lastToast;
import static com.ixlavik.intelligenceportal.AppDriver.shot;
import static com.ixlavik.intelligenceportal.AppDriver.texts;
import static com.ixlavik.intelligenceportal.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.db.SQLiteRing;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.intelligenceportal.utils.alarm.AlarmAlert;
import com.ixlavik.intelligenceportal.utils.alarm.CallAlarm;
import com.ixlavik.intelligenceportal.utils.datecontroller.DateDialog;
import com.ixlavik.stub.portal.PortalServer;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarJobTest {
    /**
     * Fresh for each test; its calendar records are read and edited by the tests directly.
     */
    private PortalServer server;

    @Before
    public void logIn() throws Exception {
        server = PortalServer.start();
        // User and real-name state are set before any activity is built, so screens read them at
        // creation.
        IpApplication.getInstance().setUserId("13800000001");
        IpApplication.getInstance().setRealNameState("0");
        // Clearing the cached SQLiteRing instance makes the next use create a new one instead of
        // reusing one from an earlier test.
        ReflectionHelpers.setStaticField(SQLiteRing.class, "instance", null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static CalendarEditActivity openAdd(CalendarActivity calendar) {
        // Zeroes ClickGuard's last event time so the plus button's click is not dropped as a
        // repeat.
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastEventTime", 0L);
        calendar.findViewById(R.id.btn_top_plus).performClick();
        return Robolectric.buildActivity(CalendarEditActivity.class, shadowOf(calendar).getNextStartedActivity())
                .setup().get();
    }

    private static void pickReminder(CalendarEditActivity edit, int option) {
        // Opens the reminder popup; the option is then chosen by its position in the popup's list.
        edit.findViewById(R.id.ll_calendar_newremind).performClick();
        ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview_popup_main);
        // Position and id are both the option index.
        options.performItemClick(null, option, option);
    }

    /** My calendar: add an event (not without text), see it in the day's list, open and change it, delete it. */
    @Test
    public void addsListsEditsAndDeletesAnEvent() throws Exception {
        ActivityController<CalendarActivity> controller = Robolectric.buildActivity(CalendarActivity.class).setup();
        CalendarActivity calendar = controller.get();
        CalendarEditActivity edit = openAdd(calendar);
        // Saving without text only shows a toast, and no addCalendarTask request reaches the
        // server.
        edit.findViewById(R.id.calendar_save).performClick();
        assertEquals(edit.getString(R.string.calendar_addtext), lastToast());
        assertNull(server.last("calendar/addCalendarTask"));
        ((EditText) edit.findViewById(R.id.calendar_edit_message)).setText("看牙医");
        edit.findViewById(R.id.calendar_save).performClick();
        // A successful add shows its toast and finishes the edit screen; both are awaited
        // together.
        assertTrue(until(() -> "添加成功".equals(lastToast()) && edit.isFinishing()));

        controller.pause().resume();   // back on the calendar: the day's list is asked again
        final ListView day = (ListView) calendar.findViewById(R.id.listView_activity);
        assertTrue(until(() -> day.getAdapter() != null && day.getAdapter().getCount() == 1));
        shot(calendar, "accountB_calendar");
        assertTrue(texts(calendar).contains("看牙医"));
        assertTrue(texts(calendar).contains("我的日程"));
        assertTrue(calendar.list_cal_info.stream()   // the month marks the day that has an event
                .anyMatch(cell -> "1".equals(cell.getIsToday()) && "1".equals(cell.getIsPlan())));
        // Clicking the day's event opens the edit screen in "edit" mode.
        day.performItemClick(day.getChildAt(0), 0, 0);
        Intent open = shadowOf(calendar).getNextStartedActivity();
        assertEquals("edit", open.getStringExtra("flag"));
        final CalendarEditActivity change = Robolectric.buildActivity(CalendarEditActivity.class, open).setup().get();
        final EditText content = (EditText) change.findViewById(R.id.calendar_edit_message);
        // The content is loaded into the edit screen asynchronously, so it is awaited.
        assertTrue(until(() -> "看牙医".equals(content.getText().toString())));
        content.setText("看牙医 复诊");
        assertTrue(texts(change).contains("提醒"));
        shot(change, "accountB_calendar_edit");
        change.findViewById(R.id.calendar_save).performClick();
        assertTrue(until(() -> change.isFinishing()));
        // The change is checked on the server's stored record for the day, which now holds the new
        // content.
        JSONObject task = server.records("calendar/queryMyCalendarByDay").get(0);
        assertEquals("看牙医 复诊", task.getString("taskContent"));

        // A second edit screen from the same intent loads the saved change.
        final CalendarEditActivity again = Robolectric.buildActivity(CalendarEditActivity.class, open).setup().get();
        assertTrue(until(() -> "看牙医 复诊".equals(
                ((EditText) again.findViewById(R.id.calendar_edit_message)).getText().toString())));
        again.findViewById(R.id.btn_base_title_config).performClick();
        // The delete confirmation is a dialog fragment tagged "tag", added asynchronously.
        assertTrue(until(() -> again.getSupportFragmentManager().findFragmentByTag("tag") != null));
        Dialog confirm = ((DialogFragment) again.getSupportFragmentManager().findFragmentByTag("tag")).getDialog();
        assertEquals("是否确认删除该提醒", ((TextView) confirm.findViewById(R.id.confirmtipdialog_message)).getText().toString());
        confirm.findViewById(R.id.btn_no).performClick();   // the "确定" button
        // Deleting sends deleteCalendarTask and closes the screen; afterwards the server's day
        // list is empty.
        assertTrue(until(() -> server.last("calendar/deleteCalendarTask") != null && again.isFinishing()));
        assertTrue(server.records("calendar/queryMyCalendarByDay").isEmpty());
    }

    /** The tabs 公共活动 (a public event of the day opens its details) and 历史上的今天 list what the server holds for the day. */
    @Test
    public void showsPublicEventsAndHistoryOfTheDay() throws Exception {
        // Today's date in yyyy-MM-dd form, in the default time zone.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // Parsing the record's text gives a copy, so the puts below leave the stored record as it
        // was.
        JSONObject event = new JSONObject(server.records("calendar/queryCommCalTaskByDay").get(0).toString());
        if (!event.getString("currDate").startsWith(today)) {   // the data's event, moved to today
            server.records("calendar/queryCommCalTaskByDay").add(event.put("taskId", "P9").put("currDate", today + " 00:00:00")
                    .put("createTime", today + " 10:00:00").put("startTime", today + " 10:00:00").put("endTime", today + " 11:00:00"));
        }
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        final ListView day = (ListView) calendar.findViewById(R.id.listView_activity);
        // Switches to the public-event tab; the event's name appears once its load returns.
        calendar.findViewById(R.id.linear_publicactivity).performClick();
        String name = event.getString("taskName");
        assertTrue(until(() -> texts(calendar).contains(name)));
        assertTrue(until(() -> calendar.list_cal_info.stream()   // the month marks the day of a public event
                .anyMatch(cell -> "1".equals(cell.getIsToday()) && "1".equals(cell.getIsCom()))));
        shot(calendar, "accountB_calendar_public");
        day.performItemClick(day.getChildAt(0), 0, 0);
        // peek waits for the started intent without taking it, leaving it for the next line to
        // consume.
        assertTrue(until(() -> shadowOf(calendar).peekNextStartedActivity() != null));
        CommActivity comm = Robolectric.buildActivity(CommActivity.class, shadowOf(calendar).getNextStartedActivity()).setup().get();
        assertTrue(texts(comm).containsAll(java.util.Arrays.asList("公共活动", event.getString("address"), event.getString("telphone"))));
        shot(comm, "accountB_calendar_comm");

        // substring(5) of "yyyy-MM-dd" gives "MM-dd", the month and day the history records are
        // keyed by.
        String hisdate = today.substring(5);
        // A record for today is added only if none exists, so the tab always has one to show.
        if (server.records("calendar/queryHistiryTodayByDay").stream().noneMatch(r -> hisdate.equals(r.optString("hisdate")))) {
            server.records("calendar/queryHistiryTodayByDay").add(new JSONObject()
                    .put("hisdate", hisdate).put("content", "1912年1月1日，孙中山在南京就任中华民国临时大总统。"));
        }
        calendar.findViewById(R.id.linear_historytoday).performClick();
        // The first record matching today is the one expected on screen.
        JSONObject first = server.records("calendar/queryHistiryTodayByDay").stream()
                .filter(r -> hisdate.equals(r.optString("hisdate"))).findFirst().get();
        assertTrue(until(() -> texts(calendar).contains(first.optString("content"))));
        shot(calendar, "accountB_calendar_history");
    }

    /** The month shows today's cell as 今天 in white on its blue background. */
    @Test
    public void todaysCellReadsWhiteOnBlue() throws Exception {
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        GridView month = calendar.grid_calendar;
        // The grid fills its cells after setup, so they are awaited before the loop.
        assertTrue(until(() -> month.getChildCount() > 0));
        int checked = 0;
        for (int i = 0; i < month.getChildCount(); i++) {
            TextView day = (TextView) month.getChildAt(i).findViewById(R.id.text_date);
            if ("今天".equals(day.getText().toString())) {
                // Today's label must be drawn in the white colour resource.
                assertEquals(calendar.getResources().getColor(R.color.white), day.getCurrentTextColor());
                checked++;
            }
        }
        // Exactly one cell may read as today.
        assertEquals(1, checked);
    }

    /** The reminder: not in the past; set before a later date's event, it is scheduled with the alarm manager and rings. */
    @Test
    public void remindsBeforeAnEvent() throws Exception {
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        CalendarEditActivity edit = openAdd(calendar);
        ((EditText) edit.findViewById(R.id.calendar_edit_message)).setText("复诊");
        pickReminder(edit, 2);   // ten minutes before an event now: already past
        assertEquals("提醒时间不能小于当前时间", lastToast());

        // An event in January of next year puts a ten-minute reminder in the future.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        edit.findViewById(R.id.ll_calendar_addrili).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        ((DateDialog) dates.findViewById(R.id.dialog_date)).updateDate(year, 0, 15);
        // Month 0 selects January, which the "-01-" in the reminder date below confirms.
        dates.findViewById(R.id.btn_dialog_ok).performClick();
        pickReminder(edit, 2);
        // With a future date the same option is now accepted and shown as the label.
        assertEquals("提前10分钟", ((TextView) edit.findViewById(R.id.tv_calendar_newremind)).getText().toString());
        edit.findViewById(R.id.calendar_save).performClick();
        assertTrue(until(() -> "添加成功".equals(lastToast())));

        JSONObject sent = server.last("calendar/addCalendarTask").body;
        // remindFlag is sent as "0" when a reminder is set.
        assertEquals("0", sent.getString("remindFlag"));
        // remindTime is a JSON string whose temparray holds the reminder; its first entry's
        // reminddata is the reminder moment.
        JSONObject remind = new JSONObject(sent.getString("remindTime")).getJSONArray("temparray").getJSONObject(0);
        String at = remind.getString("reminddata");
        // The prefix "-01-1" holds for an event on the 15th whether ten minutes earlier stays on
        // the 15th or crosses midnight into the 14th.
        assertTrue(at, at.startsWith(year + "-01-1"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) edit.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm's trigger time equals the reminder moment parsed in the default time zone, in
        // milliseconds.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(at).getTime(), alarm.triggerAtTime);
        // The alarm's pending intent targets the CallAlarm receiver.
        Intent ring = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(CallAlarm.class.getName(), ring.getComponent().getClassName());

        // Calling the receiver directly stands for the alarm going off, and it starts AlarmAlert.
        new CallAlarm().onReceive(RuntimeEnvironment.getApplication(), ring);
        Intent alert = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlarmAlert.class.getName(), alert.getComponent().getClassName());
        AlarmAlert ringing = Robolectric.buildActivity(AlarmAlert.class, alert).setup().get();
        assertTrue(texts(ringing).contains("复诊"));
        // Dismissing finishes the ringing screen.
        ringing.findViewById(R.id.dismiss_button).performClick();
        assertTrue(ringing.isFinishing());
    }
}
