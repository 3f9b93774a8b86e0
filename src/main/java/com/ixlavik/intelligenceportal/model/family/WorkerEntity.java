/*
 * Holds one worker's record as five plain strings with getters and setters and no checks, so any
 * field is null until set. Nothing here parses contact or weekdays, so splitting or reading them
 * is left to callers.
 */
package com.ixlavik.intelligenceportal.model.family;

/**
 * A social worker or volunteer; contact holds phone numbers separated by commas.
 */
public class WorkerEntity {
    private String id;
    private String name;
    private String contact;
    /**
     * Kept as the raw string given; its format is never checked here.
     */
    private String weekdays;
    private String workAddr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public String getWorkAddr() {
        return workAddr;
    }

    public void setWorkAddr(String workAddr) {
        this.workAddr = workAddr;
    }
}
