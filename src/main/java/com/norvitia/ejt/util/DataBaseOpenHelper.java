/*
 * Creates the local SQLite database at schema version 1, with three keyword history tables and one
 * user table.
 */
package com.norvitia.ejt.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseOpenHelper extends SQLiteOpenHelper {
	
	public final static String DATABASE_NAME = "ejt";
	public final static int VERSION = 1;

	public DataBaseOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, VERSION);
	}

	/**
	 * SQLiteOpenHelper runs this only when the database does not exist yet, so changing these
	 * statements has no effect on installed copies unless VERSION is raised.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE busline_his(id Integer PRIMARY KEY, keyword String)");
		db.execSQL("CREATE TABLE busstop_his(id Integer PRIMARY KEY, keyword String)");
		db.execSQL("CREATE TABLE map_his(id Integer PRIMARY KEY, keyword String)");
		db.execSQL("create table userinfo(userid String PRIMARY KEY , nickname String,telno String,passwd String)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
