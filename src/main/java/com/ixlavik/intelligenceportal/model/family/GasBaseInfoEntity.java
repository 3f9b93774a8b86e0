package com.ixlavik.intelligenceportal.model.family;

import com.j256.ormlite.table.DatabaseTable;

/**
 * Base information of a gas account.
 */
@DatabaseTable(tableName = "GasBaseInfo")
public class GasBaseInfoEntity extends AccountRecord {

    /**
     * Declares no columns of its own; only the table name sets it apart.
     */
    private static final long serialVersionUID = 1L;
}
