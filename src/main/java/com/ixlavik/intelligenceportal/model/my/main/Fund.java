package com.ixlavik.intelligenceportal.model.my.main;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 我的页面：公积金(按 _user 存取)
 */
@DatabaseTable(tableName = "Fund")
public class Fund extends UserRow {
}
