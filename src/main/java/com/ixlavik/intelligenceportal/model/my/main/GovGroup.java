/*
 * Groups three records, Fund, IncomeTax and Insurance, as foreign references in the GovGroup
 * table, with a database-generated id of its own.
 */
package com.ixlavik.intelligenceportal.model.my.main;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * "gov" : {
 * "social" : "",
 * "Income" : "",
 * "fund" : ""
 * }
 *
 */
@DatabaseTable(tableName = "GovGroup")
public class GovGroup {
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * None of the three references sets foreignAutoRefresh, so a group read from the database
     * holds objects with only their id filled; refresh each through its DAO before reading other
     * fields. Creating the group first creates any referenced object whose id is still unset.
     */
    @DatabaseField(foreign = true, foreignAutoCreate = true)
    private Fund fund;

    @DatabaseField(foreign = true, foreignAutoCreate = true)
    private IncomeTax incomeTax;

    @DatabaseField(foreign = true, foreignAutoCreate = true)
    private Insurance insurance;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Fund getFund() {
        return fund;
    }

    public void setFund(Fund fund) {
        this.fund = fund;
    }

    public IncomeTax getIncomeTax() {
        return incomeTax;
    }

    public void setIncomeTax(IncomeTax incomeTax) {
        this.incomeTax = incomeTax;
    }

    public Insurance getInsurance() {
        return insurance;
    }

    public void setInsurance(Insurance insurance) {
        this.insurance = insurance;
    }
}
