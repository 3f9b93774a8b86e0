package com.ixlavik.intelligenceportal.model.family;

import com.j256.ormlite.table.DatabaseTable;

/**
 * Base information of a water account.
 */
@DatabaseTable(tableName = "WaterBaseInfo")
public class WaterBaseInfoEntity extends AccountRecord {

    /**
     * Same shape as GasBaseInfoEntity; only the table name tells the two apart.
     */
    private static final long serialVersionUID = 1L;
}
