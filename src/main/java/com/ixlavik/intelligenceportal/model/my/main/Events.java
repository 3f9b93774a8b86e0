package com.ixlavik.intelligenceportal.model.my.main;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 我的页面的事件提醒(每个用户多条，按 _user 存取)
 */
@DatabaseTable(tableName = "Events")
public class Events extends UserRow {
}
