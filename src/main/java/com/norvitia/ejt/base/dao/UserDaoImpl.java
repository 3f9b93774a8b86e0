/*
 * Keeps User rows in the userinfo table of the SQLite database that the constructor opens through
 * DataBaseOpenHelper, and every method shares that one handle. Each write first calls selectUser
 * with the user's telno to choose its path. insertUser hands off to mergeUser when the number
 * already exists, and mergeUser hands off to insertUser when it does not. deleteUser does nothing
 * when no row matches.
 */
package com.norvitia.ejt.base.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvitia.ejt.base.model.User;
import com.norvitia.ejt.util.DataBaseOpenHelper;

public class UserDaoImpl implements UserDao {
	private SQLiteDatabase db = null;
	private DataBaseOpenHelper dbo = null;
	public UserDaoImpl(Context context) {
		dbo = new DataBaseOpenHelper(context);
		db = dbo.getReadableDatabase();
	}
	@Override
	public void insertUser(User user) {
		if (selectUser(user.getTelno())==null) {
			// The values are bound without a column list, so the table must have exactly four
			// columns, ordered userid, nickname, telno, passwd.
			db.execSQL("insert into userinfo values(?,?,?,?)",
					new Object[]{
							user.getUserid(),user.getNickname(),
							user.getTelno(),user.getPasswd()});
		}else {
			this.mergeUser(user);
		}
	}

	@Override
	public void deleteUser(User user) {
		if (this.selectUser(user.getTelno())!=null) {
			// Existence is checked by telno but the row is removed by userid, so the delete only
			// hits when both belong to the same row.
			db.execSQL("delete from userinfo where userid=?",
					new Object[]{user.getUserid()});
		}
	}

	@Override
	public void mergeUser(User user) {
		if (this.selectUser(user.getTelno())!=null) {
			// The row is matched by userid, so this update can change telno while userid stays the
			// key.
			db.execSQL("update userinfo set nickname=?,telno=?,passwd=? where userid=?",
					new Object[]{user.getNickname(),user.getTelno(),
								 user.getPasswd(),user.getUserid()});
		}else{
			this.insertUser(user);
		}
	}

	@Override
	public User selectUser(String telno) {
		User user = null;
		Cursor cursor = db.rawQuery("select * from userinfo where telno=?", 
				new String[]{telno});
		// Only the first matching row is read; any other rows with the same telno are ignored.
		if (cursor.moveToFirst()) {
			user = new User();
			user.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
			user.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
			user.setTelno(cursor.getString(cursor.getColumnIndex("telno")));
			user.setPasswd(cursor.getString(cursor.getColumnIndex("passwd")));
		}
		// The cursor is closed on both paths, and null comes back when nothing matched.
		cursor.close();
		return user;
	}

}
