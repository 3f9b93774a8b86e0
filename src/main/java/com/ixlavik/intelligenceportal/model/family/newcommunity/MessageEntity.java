/*
 * Holds one message as four strings, INFOTITLE, ROWGUID, INFOCONTENT and INFOPUBLISHTIME, with no
 * checks on any of them.
 */
package com.ixlavik.intelligenceportal.model.family.newcommunity;

public class MessageEntity {
    private String INFOTITLE;
    private String ROWGUID;
    private String INFOCONTENT;
    /**
     * INFOPUBLISHTIME is text with no date format enforced, so ordering messages by it requires
     * parsing first.
     */
    private String INFOPUBLISHTIME;

    public String getINFOTITLE() {
        return INFOTITLE;
    }

    public void setINFOTITLE(String INFOTITLE) {
        this.INFOTITLE = INFOTITLE;
    }

    public String getROWGUID() {
        return ROWGUID;
    }

    public void setROWGUID(String ROWGUID) {
        this.ROWGUID = ROWGUID;
    }

    public String getINFOCONTENT() {
        return INFOCONTENT;
    }

    public void setINFOCONTENT(String INFOCONTENT) {
        this.INFOCONTENT = INFOCONTENT;
    }

    public String getINFOPUBLISHTIME() {
        return INFOPUBLISHTIME;
    }

    public void setINFOPUBLISHTIME(String INFOPUBLISHTIME) {
        this.INFOPUBLISHTIME = INFOPUBLISHTIME;
    }
}
