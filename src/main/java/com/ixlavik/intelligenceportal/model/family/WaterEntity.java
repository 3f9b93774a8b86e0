package com.ixlavik.intelligenceportal.model.family;

import com.j256.ormlite.table.DatabaseTable;

/**
 * A water account's summary, stored once per account.
 */
@DatabaseTable(tableName = "Water")
public class WaterEntity extends AccountRecord {

    /**
     * Same shape as GasBaseInfoEntity; only the table name tells the two apart.
     */
    private static final long serialVersionUID = 1L;
}
