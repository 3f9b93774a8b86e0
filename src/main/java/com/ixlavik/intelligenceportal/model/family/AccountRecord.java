/*
 * Abstract ORMLite base: its annotated fields become columns of each subclass's table, so
 * GasBaseInfo and Gas both get ID, account and _user.
 */
package com.ixlavik.intelligenceportal.model.family;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * What the gas and water tables share: an account number kept per user.
 */
public abstract class AccountRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated by the database on insert; it has no accessor, so only ORMLite reads it.
     */
    @DatabaseField(generatedId = true)
    private int ID;

    @DatabaseField
    private String account;

    @DatabaseField
    private String _user;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String get_user() {
        return _user;
    }

    public void set_user(String _user) {
        this._user = _user;
    }
}
