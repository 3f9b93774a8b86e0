/*
 * Wraps one SQLite database in static state shared by every caller. The constructor must run first
 * to set the helper. Then openReadable, openWritable or beginTransaction sets the database that
 * query, execSql, insert, update and delete all use, and close or endTransaction releases both.
 */
package net.dortero.njsp.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseManager {

	private static DatabaseHelper helper;
	private static SQLiteDatabase database;
	
	@SuppressWarnings("static-access")
	public DatabaseManager(Context context) {
		helper = new DatabaseHelper(context);
	}
	
	public static void openReadable() {
		database = helper.getReadableDatabase();
	}
	
	public static void openWritable() {
		database = helper.getWritableDatabase();
	}
	
	public static void close() {
		database.close();
		helper.close();
	}
	
	public static Cursor query(String table, String selection, String[] selectionArgs, String orderBy) {
        return database.query(false, table, null, selection, selectionArgs, null, null, orderBy, null);
	}
	
	public static void execSql(String sql) {
		database.execSQL(sql);
	}
	
	public static void execSql(String sql, Object[] bindArgs) {
		database.execSQL(sql, bindArgs);
	}
	
	public static long insert(String table, ContentValues values) {
		// insertOrThrow raises SQLException on a constraint failure such as a duplicate Beacon sn,
		// instead of returning -1.
		return database.insertOrThrow(table, null, values);
	}
	
	public static int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return database.update(table, values, whereClause, whereArgs);
	}
	
	public static int delete(String table, String whereClause, String[] whereArgs) {
		return database.delete(table, whereClause, whereArgs);
	}
	
	public static void beginTransaction() {
		openWritable();
		database.beginTransaction();
	}
	
	public static void setTransactionSuccessful() {
		database.setTransactionSuccessful();
	}
	
	/**
	 * Closes the database and the helper right after ending, so each transaction needs a new
	 * beginTransaction, which reopens a writable database.
	 */
	public static void endTransaction() {
		database.endTransaction();
		close();
	}
	
	/**
	 * Joins the fields with placeholders, e.g. {"id", "sn"} gives "id = ? AND sn = ?"; null or
	 * empty input gives an empty string.
	 */
	public static String buildWhereClause(String[] fields) {
		StringBuilder where = new StringBuilder();
		if (null != fields && fields.length != 0) {
			for (int i = 0; i < fields.length; i++) {
				where.append(fields[i]);
				where.append(" = ?");
				if (i != fields.length - 1) {
					where.append(" AND ");
				}
			}
		}
		return where.toString();
	}
}
