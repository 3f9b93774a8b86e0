package com.ixlavik.intelligenceportal.model.my.main;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 我的页面：个人所得税(按 _user 存取)
 */
@DatabaseTable(tableName = "IncomeTax")
public class IncomeTax extends UserRow {
}
