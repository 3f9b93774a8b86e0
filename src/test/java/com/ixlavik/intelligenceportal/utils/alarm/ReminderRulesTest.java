/*
 * Checks reminder scheduling and reminder time arithmetic. The first test stores three reminders
 * in the SQLiteRing database, runs AlarmScheduler and inspects Robolectric's shadow alarm manager
 * to see which alarms were set, when, and with what content. The second test checks
 * DateUtil.shiftTime directly. ring builds a RingTime whose remindTime is a JSON object with one
 * temparray entry: reminddata holds the time and remindisremind the option.
 */
package com.ixlavik.intelligenceportal.utils.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;

import com.ixlavik.intelligenceportal.db.SQLiteRing;
import com.ixlavik.intelligenceportal.model.my.calendar.RingTime;
import com.ixlavik.intelligenceportal.utils.calendar.DateUtil;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ReminderRulesTest {

    private static RingTime ring(String taskId, String title, String at, String option) {
        RingTime r = new RingTime();
        r.setTaskId(taskId);
        r.setTaskContent(title);
        r.setRemindTime("{\"temparray\":[{\"reminddata\":\"" + at + "\",\"remindisremind\":\"" + option + "\"}]}");
        return r;
    }

    /** Only stored reminders that are switched on (option not "0") get an alarm, one for each, at their time. */
    @Test
    public void schedulesOnlyRemindersThatAreOn() throws Exception {
        // Clears the singleton so the database opens with this test's activity instead of one left
        // over from an earlier test.
        ReflectionHelpers.setStaticField(SQLiteRing.class, "instance", null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SQLiteRing rings = SQLiteRing.getInstance(activity);
        rings.insertSql(ring("T1", "复诊", "2030-01-15 09:20:00", "2"));
        rings.insertSql(ring("T2", "开会", "2030-01-16 08:00:00", "0"));
        rings.insertSql(ring("T3", "买菜,做饭", "2030-01-17 18:00:00", "1"));   // a comma in the title: skipped

        // Reads the stored reminders and sets alarms through the activity's AlarmManager.
        new AlarmScheduler(activity).scheduleAlarms();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> set = alarms.getScheduledAlarms();
        // Only T1 gets an alarm: T2's option is "0" and T3 is skipped for its comma.
        assertEquals(1, set.size());
        // The trigger time equals T1's stored time to the minute.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2030-01-15 09:20").getTime(), set.get(0).triggerAtTime);
        // The alarm's intent carries the reminder title in "content".
        assertEquals("复诊", shadowOf(set.get(0).operation).getSavedIntent().getStringExtra("content"));
    }

    /** The reminder's time is the event's shifted by the option's minutes, across days; a bad time gives "". */
    @Test
    public void shiftsEventTimeByTheOptionsMinutes() {
        // Shifting back 30 minutes from twenty past midnight crosses into the previous day and
        // year.
        assertEquals("2026-12-31 23:50:00", DateUtil.shiftTime("2027-01-01 00:20:00", "-30"));
        // -1440 minutes is exactly one day.
        assertEquals("2027-01-01 09:00:00", DateUtil.shiftTime("2027-01-02 09:00:00", "-1440"));
        // A date without a time cannot be shifted and gives "".
        assertEquals("", DateUtil.shiftTime("2027-01-02", "-5"));
    }
}
