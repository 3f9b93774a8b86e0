/*
 * Holds one delivery record as seven strings, ROWGUID, OWNERGETER, OWNERGETDATE, STATUS, BUILDING,
 * UNIT and ROOM, each read and written as given with no parsing or validation.
 */
package com.ixlavik.intelligenceportal.model.family.newcommunity;

public class DeliveryEntity {
    private String ROWGUID;
    private String OWNERGETER;
    /**
     * OWNERGETDATE is plain text; no date format is checked, so callers must parse it before
     * comparing or sorting.
     */
    private String OWNERGETDATE;
    private String STATUS;
    /**
     * BUILDING, UNIT and ROOM are kept as separate strings and never joined here; a caller
     * building one location label must combine them and handle any null part.
     */
    private String BUILDING;
    private String UNIT;
    private String ROOM;

    public String getROWGUID() {
        return ROWGUID;
    }

    public void setROWGUID(String ROWGUID) {
        this.ROWGUID = ROWGUID;
    }

    public String getOWNERGETER() {
        return OWNERGETER;
    }

    public void setOWNERGETER(String OWNERGETER) {
        this.OWNERGETER = OWNERGETER;
    }

    public String getOWNERGETDATE() {
        return OWNERGETDATE;
    }

    public void setOWNERGETDATE(String OWNERGETDATE) {
        this.OWNERGETDATE = OWNERGETDATE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getBUILDING() {
        return BUILDING;
    }

    public void setBUILDING(String BUILDING) {
        this.BUILDING = BUILDING;
    }

    public String getUNIT() {
        return UNIT;
    }

    public void setUNIT(String UNIT) {
        this.UNIT = UNIT;
    }

    public String getROOM() {
        return ROOM;
    }

    public void setROOM(String ROOM) {
        this.ROOM = ROOM;
    }
}
