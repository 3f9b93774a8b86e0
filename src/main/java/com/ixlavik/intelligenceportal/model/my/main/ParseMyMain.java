/*
 * Aggregates a user's main-page groups (GovGroup, DiskGroup, ToolGroup, TrafficGroup, MobileGroup)
 * plus MeInfo into one row of the ParseMyMain table, keyed by a caller-supplied string id. Each
 * group is a foreign reference created with the parent when new and reloaded fully when the parent
 * is queried; the groups then hold foreign records of their own, some of which are not refreshed.
 * NewParseMyMain uses the same table name.
 */
package com.ixlavik.intelligenceportal.model.my.main;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/***
 * 更新后的main
 */
@DatabaseTable(tableName = "ParseMyMain")
public class ParseMyMain {

    /**
     * Must be set by the caller before create, since it is the primary key and is not generated.
     */
    @DatabaseField(id = true)
    private String id;

    @DatabaseField(foreign = true,foreignAutoCreate = true,foreignAutoRefresh = true)
    private GovGroup govGroup;

    @DatabaseField(foreign = true,foreignAutoCreate = true,foreignAutoRefresh = true)
    private DiskGroup diskGroup;

    @DatabaseField(foreign = true,foreignAutoCreate = true,foreignAutoRefresh = true)
    private ToolGroup toolGroup;

    @DatabaseField(foreign = true,foreignAutoCreate = true,foreignAutoRefresh = true)
    private TrafficGroup trafficGroup;

    @DatabaseField(foreign = true,foreignAutoCreate = true,foreignAutoRefresh = true)
    private MobileGroup mobileGroup;


    private List<Events> events;

    // 基本信息
    @DatabaseField(foreign = true,foreignAutoCreate = true,foreignAutoRefresh = true)
    private MeInfo meInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DiskGroup getDiskGroup() {
        return diskGroup;
    }

    public void setDiskGroup(DiskGroup diskGroup) {
        this.diskGroup = diskGroup;
    }

    public GovGroup getGovGroup() {
        return govGroup;
    }

    public void setGovGroup(GovGroup govGroup) {
        this.govGroup = govGroup;
    }
    public MeInfo getMeInfo() {
        return meInfo;
    }

    public void setMeInfo(MeInfo meInfo) {
        this.meInfo = meInfo;
    }

    public List<Events> getEvents() {
        return events;
    }

    public void setEvents(List<Events> events) {
        this.events = events;
    }

    public MobileGroup getMobileGroup() {
        return mobileGroup;
    }

    public void setMobileGroup(MobileGroup mobileGroup) {
        this.mobileGroup = mobileGroup;
    }

    public ToolGroup getToolGroup() {
        return toolGroup;
    }

    public void setToolGroup(ToolGroup toolGroup) {
        this.toolGroup = toolGroup;
    }

    public TrafficGroup getTrafficGroup() {
        return trafficGroup;
    }

    public void setTrafficGroup(TrafficGroup trafficGroup) {
        this.trafficGroup = trafficGroup;
    }
}
