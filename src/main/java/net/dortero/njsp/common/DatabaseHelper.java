/*
 * Creates the njsp SQLite database at version 1 with a Beacon table and a Column table that refers
 * back to a beacon by its id and by its local key.
 */
package net.dortero.njsp.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DatabaseHelper extends SQLiteOpenHelper {

	DatabaseHelper(Context context) {
		super(context, "njsp", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// sn is UNIQUE, so a second row with the same serial number is rejected. _status defaults
		// to N and _rcvdDate to the local time of the insert.
		String sql = "CREATE TABLE Beacon("
				+ "[_pk] INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "[id] BIGINT NOT NULL,"
				+ "[sn] VARCHAR(32) UNIQUE,"
				+ "[name] VARCHAR(64),"
				+ "[type] VARCHAR(10),"
				+ "[_status] CHAR(1) NOT NULL DEFAULT 'N',"
				+ "[_rcvdDate] TimeStamp NOT NULL DEFAULT (datetime(CURRENT_TIMESTAMP,'localtime'))"
				+ ")";
		db.execSQL(sql);
		sql = "CREATE TABLE Column("
				+ "[_pk] INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "[id] BIGIN NOT NULL,"
				+ "[title] VARCHAR(32),"
				+ "[type] VARCHAR(10),"
				+ "[beaconId] BIGINT,"
				+ "[_beacon_pk] BIGINT"
				+ ")";
		db.execSQL(sql);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
