package com.ixlavik.intelligenceportal.model.my.tax;

import com.ixlavik.intelligenceportal.model.my.main.UserRow;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 个税明细(每个用户多条，按 _user 存取)
 */
@DatabaseTable(tableName = "GeShui")
public class GeShui extends UserRow {
}
