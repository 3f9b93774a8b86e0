/*
 * Opens CalendarEditActivity in add mode with a reminder for one license row. The start time is
 * the license's due day at 09:00:00, and the tip text names the holder, the account and the due
 * day.
 */
package com.ixlavik.intelligenceportal.adapter.common;

import android.content.Intent;
import android.view.View;

import com.ixlavik.intelligenceportal.activity.my.calendar.CalendarEditActivity;

final class LicenseAddReminderListener implements View.OnClickListener {

    final LicenseAdapter adapter;
    private final int position;
    LicenseAddReminderListener(LicenseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, CalendarEditActivity.class);
        intent.putExtra("flag", "add");
        intent.putExtra("currentDate", adapter.licenses.get(position).getFactualTime()+" 09:00:00");
        String time=adapter.licenses.get(position).getFactualTime();
        // A yyyy-MM-dd day is rewritten as yyyy年MM月dd日; any other shape, with more or fewer
        // dashes, is used unchanged.
        String[] arr=time.split("-");
        if(arr.length==3){
            time=arr[0]+"年"+arr[1]+"月"+arr[2]+"日";
        }
        intent.putExtra("tip", adapter.licenses.get(position).getUserName()+"的驾驶证："+adapter.licenses.get(position).getBandingAccount()+"，需要在"+time+"前换领。");
        adapter.activity.startActivity(intent);
    }

}
