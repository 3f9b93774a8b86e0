/*
 * Reads every stored reminder from SQLiteRing and registers a wake-up alarm with AlarmManager for
 * each reminder time that is switched on. scheduleAlarms works in two passes. The first pass
 * flattens each record's JSON list of times into "time,title" strings. The second pass parses
 * those strings back and schedules a broadcast to CallAlarm that carries the title. The alarm
 * manager and the last pending intent are left in AppFlags' static fields.
 */
package com.ixlavik.intelligenceportal.utils.alarm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.db.SQLiteRing;
import com.ixlavik.intelligenceportal.model.my.calendar.RingTime;
import com.ixlavik.intelligenceportal.utils.EmailValidator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取本地存储的日程提醒，并为每条需要提醒的日程设置闹钟.
 *
 */
public final class AlarmScheduler {

    private final Activity activity;

    public AlarmScheduler(Activity activity) {
        this.activity = activity;
    }

    /**
     * currentDateTime reads the stored minute-precision times; formatDateTime writes them back
     * with a seconds field added.
     */
    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat formatDateTime = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat currentDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");


    public final void scheduleAlarms() {
        List<String> reminddataList = new ArrayList<String>();
        List<Map<String, String>> contentList = new ArrayList<Map<String, String>>();
        List<RingTime> list = SQLiteRing.getInstance(activity).querySql();

        for (int i = 0, len = list.size(); i < len; i++) {
            String datetime = list.get(i).getRemindTime();
            String remindtitle = list.get(i).getTaskContent();


            // If a record's remind time is not valid JSON, that record is skipped. If a date is
            // unparsable, the rest of that record's array is dropped, but items added before the
            // failure stay. In both cases the loop moves on to the next record.
            try {
                JSONObject json = new JSONObject(datetime);
                JSONArray array = json.optJSONArray("temparray");
                for (int j = 0; j < array.length(); j++) {
                    JSONObject item = array.optJSONObject(j);
                    // Only the exact string "0" turns an item off; any other value schedules it,
                    // including a missing key.
                    if (!"0".equals(item.optString("remindisremind"))) {
                        // A value in the yyyy-MM-dd HH:mm form is parsed and rewritten with ":00"
                        // seconds appended.
                        String datatime = formatDateTime.format(currentDateTime.parse(item.optString("reminddata")));
                        if (!EmailValidator.isNullOrTrimEmptyAll(datatime)) {
                            // The comma joins time and title. A title that itself contains a comma
                            // later splits into more than two parts, and that reminder is dropped
                            // at the length check.
                            reminddataList.add(datatime + "," + remindtitle);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        AppFlags.alarmManager = (AlarmManager) activity
                .getSystemService(activity.ALARM_SERVICE);
        for (int i = 0; i < reminddataList.size(); i++) {
            // Parsing with the minute pattern reads the date, hour and minute and ignores the
            // trailing seconds text.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            try {
                String data[] = reminddataList.get(i).split(",");
                if(data.length==2) {
                    Date date1 = df.parse(data[0]);
                    // Request codes start at 32 and follow list order, so each alarm gets its own
                    // PendingIntent. With equal codes, FLAG_UPDATE_CURRENT would reuse one intent
                    // and the later set would replace the earlier alarm. The third entry, i = 2,
                    // gets code 34.
                    int code = 32 + i;
                    String content = data[1];
                    long theTime = date1.getTime();

                    Intent alarmIntent = new Intent();
                    // The same code is placed in the _id extra, which ties the delivered broadcast
                    // to its request code.
                    alarmIntent.putExtra("_id", code);
                    alarmIntent.putExtra("content", content);
                    alarmIntent.setClass(activity,
                            CallAlarm.class);
                    // Each iteration overwrites this field, so AppFlags keeps only the last
                    // pending intent.
                    AppFlags.pendingIntent = PendingIntent.getBroadcast(activity, code,
                            alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // RTC_WAKEUP fires at the wall-clock time and wakes the device; a time already
                    // in the past is delivered right away.
                    AppFlags.alarmManager.set(AlarmManager.RTC_WAKEUP, theTime,
                            AppFlags.pendingIntent);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }
}
