package com.ixlavik.intelligenceportal.model.my.main;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 我的页面：手机话费(按 _user 存取)
 */
@DatabaseTable(tableName = "MobileCalls")
public class MobileCalls extends UserRow {
}
