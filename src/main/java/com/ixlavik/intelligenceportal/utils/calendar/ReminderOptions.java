/*
 * Supplies a fixed list of seven reminder choices whose offsets are zero or negative minute
 * counts.
 */
package com.ixlavik.intelligenceportal.utils.calendar;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒选项类
 * 
 */
public final class ReminderOptions {

    static ReminderOptions instance;

    public static ReminderOptions getInstance() {
        if (instance == null) {
            instance = new ReminderOptions();
        }

        return instance;
    }

    /**
     * 获取提醒选项.
     *
     * @return 提醒选项
     */
    public static List<ReminderOption> getReminderOptions() {
        // A new list is built on every call, so one caller's changes do not reach other callers.
        List<ReminderOption> options = new ArrayList<ReminderOption>();

        // Keys "0" to "6" follow list order, so each key equals its index; "0" with offset "0" is
        // the no-reminder choice.
        ReminderOption op1 = new ReminderOption("0", "无", "0");
        ReminderOption op2 = new ReminderOption("1", "提前5分钟", "-5");
        ReminderOption op3 = new ReminderOption("2", "提前10分钟", "-10");
        ReminderOption op4 = new ReminderOption("3", "提前30分钟", "-30");
        ReminderOption op5 = new ReminderOption("4", "提前1小时", "-60");
        ReminderOption op6 = new ReminderOption("5", "提前2小时", "-120");
        // -1440 is 24 × 60 minutes, or one day.
        ReminderOption op7 = new ReminderOption("6", "提前一天", "-1440");

        options.add(op1);
        options.add(op2);
        options.add(op3);
        options.add(op4);
        options.add(op5);
        options.add(op6);
        options.add(op7);

        return options;
    }

}
