/*
 * Links one Violation and one License record to a TrafficGroup row by their ids, with a generated
 * key of its own.
 */
package com.ixlavik.intelligenceportal.model.my.main;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 出行
 *
 */
@DatabaseTable(tableName = "TrafficGroup")
public class TrafficGroup {

    @DatabaseField(generatedId = true)
    private int ID;

    /**
     * Neither reference sets foreignAutoRefresh, so after a query each holds only its id; creating
     * the group first creates any referenced record whose id is unset.
     */
    @DatabaseField(foreign = true,foreignAutoCreate = true)
    private Violation violation;

    @DatabaseField(foreign = true,foreignAutoCreate = true)
    private License license;


    public int getID() {
        return ID;
    }

    public void setID(int id) {
        ID = id;
    }

    public Violation getViolation() {
        return violation;
    }

    public void setViolation(Violation violation) {
        this.violation = violation;
    }

    public License getLicense() {
        return license;
    }

    public void setLicense(License license) {
        this.license = license;
    }

}
