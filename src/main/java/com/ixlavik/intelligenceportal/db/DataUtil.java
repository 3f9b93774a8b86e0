/*
 * Keeps one process-wide holder for a DataHelper obtained from ORMLite's OpenHelperManager and
 * hands out DAOs or raw database access from it. Each accessor first calls getHelper, which
 * acquires the helper lazily with the given Context. close and releaseHelper hand it back to the
 * manager and clear the field, so the next access acquires a fresh one.
 */
package com.ixlavik.intelligenceportal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixlavik.intelligenceportal.model.TrafficViolation;
import com.ixlavik.intelligenceportal.model.family.HomeEntity;
import com.ixlavik.intelligenceportal.model.my.main.ParseMyMain;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class DataUtil {
	private static DataUtil instance;
	private DataHelper databaseHelper = null;

	/**
	 * Created on the first call; later calls return the same object.
	 */
	public static DataUtil GetInstance() {
		if (instance == null)
			instance = new DataUtil();
		return instance;
	}

	private DataUtil() {
		databaseHelper = null;
	}

	/**
	 * 关闭数据库
	 */
	public void close() {
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}

	/**
	 * 返回一个DataHelper 如果为空，里边的方法快帮创建
	 * 
	 * @param context
	 * @return
	 */
	public DataHelper getHelper(Context context) {
		// OpenHelperManager counts references. This holder acquires only while the field is null,
		// so it holds at most one reference, which close or releaseHelper gives back.
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(context,
					DataHelper.class);
		}
		return databaseHelper;
	}

	/**
	 * 资源释放
	 * 
	 * @param helper
	 */
	public void releaseHelper(DataHelper helper) {
		// The helper argument is not used; whatever this holder acquired is released.
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}

	private void init(Context context) {
		getHelper(context);
	}

	/**
	 * 获取操作数据库的dao
	 * 
	 * @param context
	 * @return
	 * @throws SQLException
	 */
	public synchronized Dao<TrafficViolation, String> getTrafficDao(
			Context context) throws SQLException {
		getHelper(context);
		return databaseHelper.getDao(TrafficViolation.class);
	}

	public synchronized Dao<HomeEntity, String> getHomeDao(Context context)
			throws SQLException {
		getHelper(context);
		return databaseHelper.getDao(HomeEntity.class);
	}

	public synchronized Dao<ParseMyMain, String> getMyMainDao(Context context)
			throws SQLException {
		getHelper(context);
		return databaseHelper.getDao(ParseMyMain.class);
	}

	/**
	 * The Dao is raw-typed, so the caller picks the entity class and must cast the results.
	 */
	public synchronized Dao getDao(Context context, Class c)
			throws SQLException {
		getHelper(context);
		return databaseHelper.getDao(c);
	}

	/**
	 * 删除缓存表中所有数据
	 * 
	 * @param context
	 */
	public void delCache(Context context) {
		getHelper(context);
		SQLiteDatabase myDatabase = databaseHelper.getWritableDatabase();
		// Raw SQL bypasses the DAOs and empties the table named Cache while keeping its schema.
		myDatabase.execSQL("delete from Cache");
	}

}
