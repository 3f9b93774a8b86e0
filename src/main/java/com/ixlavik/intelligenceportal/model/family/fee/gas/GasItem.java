/*
 * Carries one bound gas account as five strings set through plain setters, with no validation. The
 * delete flag is text, so callers compare it with equals against "0" or "2" rather than parse it
 * as a number.
 */
package com.ixlavik.intelligenceportal.model.family.fee.gas;

/**
 * A bound gas account; delFlag "0" or "2" as the server marks it.
 */
public class GasItem {
    private String id;
    private String familyId;
    private String bandingAccount;
    /**
     * Held as plain text in memory and handed back unchanged by its getter.
     */
    private String bandingPassword;
    private String delFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getBandingAccount() {
        return bandingAccount;
    }

    public void setBandingAccount(String bandingAccount) {
        this.bandingAccount = bandingAccount;
    }

    public String getBandingPassword() {
        return bandingPassword;
    }

    public void setBandingPassword(String bandingPassword) {
        this.bandingPassword = bandingPassword;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }
}
