/*
 * An ORMLite row in the Fee table: a month, the fee amount as text, a familyId, an int type and
 * the owning _user.
 */
package com.ixlavik.intelligenceportal.model.family;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * A monthly water, electricity or gas bill of a home; type 1 water, 2 electricity, 3 gas.
 */
@DatabaseTable(tableName = "Fee")
public class FeeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    private int ID;

    @DatabaseField
    private String month;

    /**
     * fee is text, so totals or charts need it parsed; as strings "100" sorts before "99".
     */
    @DatabaseField
    private String fee;

    @DatabaseField
    private String familyId;

    /**
     * Stored as an int; an entity never given a type keeps 0, which matches none of the documented
     * codes.
     */
    @DatabaseField
    private int type;

    /**
     * Rows of several users can share the table; _user is the column that tells them apart.
     */
    @DatabaseField
    private String _user;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String get_user() {
        return _user;
    }

    public void set_user(String _user) {
        this._user = _user;
    }
}
