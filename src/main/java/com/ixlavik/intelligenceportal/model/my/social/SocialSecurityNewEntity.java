/*
 * Maps rows of the SocialSecurityNewEntity table through ORMLite. Each row holds a generated key,
 * a user and six account columns, all strings, and nothing here parses or validates them.
 */
package com.ixlavik.intelligenceportal.model.my.social;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SocialSecurityNewEntity")
public class SocialSecurityNewEntity {

    /**
     * ORMLite writes the generated key back on create, so an unsaved instance holds 0.
     */
    @DatabaseField(generatedId = true)
    private int ID;

    /**
     * Links the row to a user; no unique constraint is declared, so several rows can share one
     * user.
     */
    @DatabaseField
    private String _user;

    // 社保账号
    @DatabaseField
    private String accountId;

    @DatabaseField
    private String accountType;

    @DatabaseField
    private String accountTotal;

    @DatabaseField
    private String accountResidue;

    @DatabaseField
    private String accountLastpayment;

    /**
     * Kept as a String rather than a boolean, so any yes/no reading of it is up to the caller.
     */
    @DatabaseField
    private String hascashout;

    public int getID() {
        return ID;
    }

    /**
     * The parameter shadows the field, which is why this.ID is needed; without it the assignment
     * would do nothing.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    public String get_user() {
        return _user;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountTotal() {
        return accountTotal;
    }

    public void setAccountTotal(String accountTotal) {
        this.accountTotal = accountTotal;
    }

    public String getAccountResidue() {
        return accountResidue;
    }

    public void setAccountResidue(String accountResidue) {
        this.accountResidue = accountResidue;
    }

    public String getAccountLastpayment() {
        return accountLastpayment;
    }

    public void setAccountLastpayment(String accountLastpayment) {
        this.accountLastpayment = accountLastpayment;
    }

    public String getHascashout() {
        return hascashout;
    }

    public void setHascashout(String hascashout) {
        this.hascashout = hascashout;
    }
}
