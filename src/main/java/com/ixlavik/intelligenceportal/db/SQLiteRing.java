/*
 * Keeps reminders in the single ring table of ring.db, keyed by taskId, behind a process-wide
 * singleton. getInstance builds the helper once, values() maps a RingTime onto the columns for
 * inserts and updates, and querySql rebuilds RingTime objects in remindTime order. Every data
 * method is synchronized on the instance, so calls from different threads run one at a time.
 */
package com.ixlavik.intelligenceportal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixlavik.intelligenceportal.model.my.calendar.RingTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地日程提醒表(ring)：按 taskId 增、改、删，查询全部提醒，供闹钟调度读取。
 */
public final class SQLiteRing extends SQLiteOpenHelper {
	private static final String TABLE = "ring";
	/**
	 * Shared by all callers; created lazily under the class lock in getInstance.
	 */
	private static SQLiteRing instance;

	private SQLiteRing(Context context) {
		super(context, "ring.db", null, 1);
	}

	public static synchronized SQLiteRing getInstance(Context context) {
		if (instance == null) {
			// The application context is stored, so the singleton does not keep an activity alive.
			instance = new SQLiteRing(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column, including the times and flags, is TEXT, so ordering by remindTime compares
		// strings, not dates.
		db.execSQL("CREATE TABLE " + TABLE + " (taskId TEXT PRIMARY KEY, createTime TEXT, remindTime TEXT,"
				+ " taskContent TEXT, remindFlagNew TEXT, isDelete TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private static ContentValues values(RingTime ring) {
		ContentValues v = new ContentValues();
		v.put("taskId", ring.getTaskId());
		v.put("createTime", ring.getCreateTime());
		v.put("remindTime", ring.getRemindTime());
		v.put("taskContent", ring.getTaskContent());
		v.put("remindFlagNew", ring.getRemindFlagNew());
		v.put("isDelete", ring.getIsDelete());
		return v;
	}

	public synchronized void insertSql(RingTime ring) {
		// Inserting an existing taskId replaces the whole row, so this also serves as an upsert.
		getWritableDatabase().insertWithOnConflict(TABLE, null, values(ring), SQLiteDatabase.CONFLICT_REPLACE);
	}

	public synchronized void updateSql(RingTime ring) {
		// Changes nothing if no row has this taskId; unlike insertSql, it never creates a row.
		getWritableDatabase().update(TABLE, values(ring), "taskId = ?", new String[] { ring.getTaskId() });
	}

	public synchronized void deleteSql(String taskId) {
		// Removes the row outright, whatever its isDelete column holds.
		getWritableDatabase().delete(TABLE, "taskId = ?", new String[] { taskId });
	}

	public synchronized List<RingTime> querySql() {
		List<RingTime> list = new ArrayList<RingTime>();
		Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "remindTime");
		try {
			while (c.moveToNext()) {
				RingTime ring = new RingTime();
				ring.setTaskId(c.getString(c.getColumnIndex("taskId")));
				ring.setCreateTime(c.getString(c.getColumnIndex("createTime")));
				ring.setRemindTime(c.getString(c.getColumnIndex("remindTime")));
				ring.setTaskContent(c.getString(c.getColumnIndex("taskContent")));
				ring.setRemindFlagNew(c.getString(c.getColumnIndex("remindFlagNew")));
				ring.setIsDelete(c.getString(c.getColumnIndex("isDelete")));
				list.add(ring);
			}
		} finally {
			c.close();
		}
		return list;
	}
}
