package com.ixlavik.intelligenceportal.model.family;

import com.j256.ormlite.table.DatabaseTable;

/**
 * A gas account's summary, stored once per account.
 */
@DatabaseTable(tableName = "Gas")
public class GasEntity extends AccountRecord {

    /**
     * Same shape as GasBaseInfoEntity; only the table name tells the two apart.
     */
    private static final long serialVersionUID = 1L;
}
