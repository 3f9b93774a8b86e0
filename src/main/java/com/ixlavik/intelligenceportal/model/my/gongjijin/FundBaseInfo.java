package com.ixlavik.intelligenceportal.model.my.gongjijin;

import com.ixlavik.intelligenceportal.model.my.main.UserRow;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 公积金基本信息(按 _user 存取)
 */
@DatabaseTable(tableName = "FundBaseInfo")
public class FundBaseInfo extends UserRow {
}
