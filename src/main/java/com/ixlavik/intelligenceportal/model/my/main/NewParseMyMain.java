/*
 * Aggregates the data shown on a user's main page into one row of the table named ParseMyMain,
 * keyed by a caller-supplied string id. Each sub-record (NewCount, NewDlicense, NetworkDisk,
 * MeInfo, NewFund, NewSocial) is a foreign reference that is created with the parent when its id
 * is unset and fully reloaded when the parent is read. ParseMyMain maps to the same table name
 * with a different set of columns.
 */
package com.ixlavik.intelligenceportal.model.my.main;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * 新我的页面控制类
 */
@DatabaseTable(tableName = "ParseMyMain")
public class NewParseMyMain {

    /**
     * id = true means no generated key: the caller must set this before create, and a second
     * create with the same id collides on the primary key.
     */
    @DatabaseField(id = true)
    private String id;

    private List<Events> events;

    @DatabaseField(foreign = true, foreignAutoCreate = true,foreignAutoRefresh = true)
    private NewCount count;

    @DatabaseField(foreign = true, foreignAutoCreate = true,foreignAutoRefresh = true)
    private NewDlicense dlicense;

    @DatabaseField(foreign = true, foreignAutoCreate = true,foreignAutoRefresh = true)
    private NetworkDisk networkDisk;//网络硬盘

    @DatabaseField(foreign = true,foreignAutoCreate = true,foreignAutoRefresh = true)
    private MeInfo meInfo;

    @DatabaseField(foreign = true,foreignAutoCreate = true,foreignAutoRefresh = true)
    private NewFund fund;

    @DatabaseField(foreign = true,foreignAutoCreate = true,foreignAutoRefresh = true)
    private NewSocial social;

    /**
     * Stored directly in this row rather than in a sub-record, as text.
     */
    @DatabaseField
    private String calendarCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getCalendarCount() {
        return calendarCount;
    }

    public void setCalendarCount(String calendarCount) {
        this.calendarCount = calendarCount;
    }

    public NetworkDisk getNetworkDisk() {
        return networkDisk;
    }

    public void setNetworkDisk(NetworkDisk networkDisk) {
        this.networkDisk = networkDisk;
    }

    public MeInfo getMeInfo() {
        return meInfo;
    }

    public void setMeInfo(MeInfo meInfo) {
        this.meInfo = meInfo;
    }

    public NewDlicense getDlicense() {
        return dlicense;
    }

    public void setDlicense(NewDlicense dlicense) {
        this.dlicense = dlicense;
    }

    public NewCount getCount() {
        return count;
    }

    public void setCount(NewCount count) {
        this.count = count;
    }

    public NewSocial getSocial() {
        return social;
    }

    public void setSocial(NewSocial social) {
        this.social = social;
    }

    public NewFund getFund() {
        return fund;
    }

    public void setFund(NewFund fund) {
        this.fund = fund;
    }
}
