/*
 * Stores a user's meeting reminder count as one Meeting row with a generated id and a _user tag.
 */
package com.ixlavik.intelligenceportal.model.my.main;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Meeting")
public class Meeting {
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String _user;

    /**
     * Kept as a String, so callers parse it before any arithmetic and handle null when it was
     * never set.
     */
    @DatabaseField
    private String reminderCount;//提醒的数量

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String get_user() {
        return _user;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    public String getReminderCount() {
        return reminderCount;
    }

    public void setReminderCount(String reminderCount) {
        this.reminderCount = reminderCount;
    }
}
