/*
 * Holds one reminder choice: a key, a display label and a minute offset stored as a signed string.
 */
package com.ixlavik.intelligenceportal.utils.calendar;

/**
 * 提醒选项类
 * 
 */
public final class ReminderOption {

    private String key;

    private String offsetMinutes;

    private String label;

    /**
     * Parameters come as key, label, offset, which differs from the field order.
     */
    public ReminderOption(String key, String label, String offsetMinutes) {
        this.key = key;
        this.offsetMinutes = offsetMinutes;
        this.label = label;
    }

    /** 获得选项标签 */
    public String getLabel() {
        return label;
    }

    /** 获得与预约时间的偏移时间 */
    public String getOffsetMinutes() {
        return offsetMinutes;
    }

}
