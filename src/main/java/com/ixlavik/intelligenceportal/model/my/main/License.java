package com.ixlavik.intelligenceportal.model.my.main;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 我的页面：驾驶证(按 _user 存取)
 */
@DatabaseTable(tableName = "License")
public class License extends UserRow {
}
