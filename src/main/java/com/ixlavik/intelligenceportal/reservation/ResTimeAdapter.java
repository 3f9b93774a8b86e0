/*
 * Shows a doctor's available time slots; each row reads the slot's schedule date and time.
 */
package com.ixlavik.intelligenceportal.reservation;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDoctorHaoEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 预约诊疗：就诊时间列表适配器<br/>
 */
public final class ResTimeAdapter extends ReservationArrayAdapter<Object> {

    /**
     * 构造器。<br/>
     * 
     * @param activity 界面入口
     */
    public ResTimeAdapter(Context activity) {
        super(activity, R.layout.component_time_item);
    }

    @Override
    public final View getItemView(int position, Object item, View view) {
        // The position is not needed, so binding is done by a static helper that touches only the
        // item and the view.
        return bindTimeSlot((ReservationDoctorHaoEntity) item, view);
    }

    /**
     * 融合数据到可选择就诊时间列表项<br/>
     * 
     * @param item 就诊时间
     * @param view 列表项视图
     * @return 带有时间数据的列表项视图
     */
    private static View bindTimeSlot(ReservationDoctorHaoEntity item, View view) {
        Log.v("ResTimeAdapter", "attachDataToView(item=" + item + ", view)");

        // 时间
        CheckedTextView timeView = (CheckedTextView) view.findViewById(R.id.timeItem);
        // The row text is the date, then two spaces, then the schedule time.
        String s = item.getScheduleDate();
        // 日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA); // 1.定义输入日期格式
        try {
            Date date = sdf.parse(s); // 2.转换对应输入日期格式的字符串
            SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd EEEEEE", Locale.CHINA);
            s = displayFormat.format(date);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        // 结果包含日期、星期、时分
        timeView.setText(s + "  " + item.getScheduleTime());

        return view;
    }
}
