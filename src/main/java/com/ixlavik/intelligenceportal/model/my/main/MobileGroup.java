/*
 * Links one MobileCalls record to a MobileGroup row by its id, with a generated key of its own.
 */
package com.ixlavik.intelligenceportal.model.my.main;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 手机话费
 *
 */
@DatabaseTable(tableName = "MobileGroup")
public class MobileGroup {

    @DatabaseField(generatedId = true)
    private int ID;

    /**
     * Without foreignAutoRefresh, a loaded group's MobileCalls has only its id filled until it is
     * refreshed.
     */
    @DatabaseField(foreign = true, foreignAutoCreate = true)
    private MobileCalls mobileCalls;


    public int getID() {
        return ID;
    }

    public void setID(int id) {
        ID = id;
    }

    public MobileCalls getMobileCalls() {
        return mobileCalls;
    }

    public void setMobileCalls(MobileCalls mobileCalls) {
        this.mobileCalls = mobileCalls;
    }

}
