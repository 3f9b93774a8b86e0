/*
 * Keeps a local SQLite table of contacts that links each local_id to a raw_id, a remote_id, first
 * and last names, a photo, a hash, a version and a status. Most methods open the inherited
 * sqlitedb handle on dbName, run one query, insert, update or delete on the contacts table, and
 * close the handle before returning, so no call leaves it open for the next. Plain inserts and
 * updates set status to STATUS_DEFAULT, and the Synced variants set STATUS_SYNCED, which is the
 * status getPendingPhotos selects on. matchRemoteContacts reconciles a map of remote contacts
 * against stored rows, and advanceSyncProgress records the highest synced local id in the configs.
 * getInstance2 must be called before anything else, because it also sets the static context that
 * every method opens the database with.
 */
package com.galnovik.android.simiyun.contact.storage;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.db.CloudDatabase;
import com.galnovik.android.simiyun.transfer.model.TransferInfo;
import com.sdk.api.RemoteContact;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

@SuppressLint("UseSparseArrays")
public final class ContactDatabase extends CloudDatabase {
	/**
	 * Lazily created single instance handed out by getInstance2.
	 */
	protected static ContactDatabase instance2 = null;
	protected static final String TABLE_NAME = "contacts";
	/**
	 * Status values: STATUS_DEFAULT is written by inserts and by updateContact, STATUS_SYNCED by
	 * the Synced methods, and STATUS_LOCAL only appears in matchRemoteContacts results for rows
	 * stored as 0 or 4.
	 */
	public static final int STATUS_DEFAULT = 0;
	public static final int STATUS_SYNCED = 3;
	public static final int STATUS_LOCAL = 1;

	/**
	 * Private, so getInstance2 is the only way to obtain an instance.
	 */
	private ContactDatabase(Context context) {
		super(context);
	}

	/**
	 * Builds the instance on the first call only, and also sets the static context only then, so
	 * Contexts passed on later calls are ignored.
	 */
	public static ContactDatabase getInstance2(Context context) {
		if (instance2 == null) {
			instance2 = new ContactDatabase(context);
			ContactDatabase.context = context;
		}
		return instance2;
	}

	/**
	 * Returns rows whose local_id lies in the inclusive range, keyed by local_id, each value a
	 * list in the order local_id, raw_id, remote_id, version. For example, minId 5 and maxId 7
	 * with stored rows 5 and 7 give keys 5 and 7. If reading fails, the error is printed and the
	 * rows read so far are returned.
	 */
	public synchronized HashMap<Integer, List<Integer>> queryIdsByLocalRange(
			Integer minId, Integer maxId) {
		sqlitedb = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE,
				null);
		Cursor cursor = sqlitedb.query(TABLE_NAME, new String[] { "local_id",
				"raw_id", "remote_id", "version" }, "local_id>=? and local_id<=?",
				new String[] { String.valueOf(minId), String.valueOf(maxId) },
				null, null, null, null);

		HashMap<Integer, List<Integer>> map = new HashMap<Integer, List<Integer>>();

		try {
			// The getCount check is needed because the do-while reads the first row before testing
			// anything.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					int localId = cursor.getInt(0);
					int rawId = cursor.getInt(1);
					int remoteId = cursor.getInt(2);
					int version = cursor.getInt(3);
					List<Integer> values = new ArrayList<Integer>();
					values.add(localId);
					values.add(rawId);
					values.add(remoteId);
					values.add(version);
					map.put(localId, values);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			sqlitedb.close();
		}
		return map;
	}

	/**
	 * Partial update of the row with this local_id: -1 for a number or null for a string leaves
	 * that column unchanged, while status is always reset to 0, so an edited contact drops out of
	 * getPendingPhotos. Returns true when at least one row changed.
	 */
	public synchronized boolean updateContact(long localId, long rawId, long remoteId,
			String firstName, String lastName, String photo, String hash,
			int version) {
		sqlitedb = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE,
				null);
		boolean result = false;
		ContentValues cv = new ContentValues();
		if (rawId != -1)
			cv.put("raw_id", rawId);
		if (remoteId != -1)
			cv.put("remote_id", remoteId);
		if (firstName != null)
			cv.put("first_name", firstName);
		if (lastName != null)
			cv.put("last_name", lastName);
		if (photo != null)
			cv.put("photo", photo);
		if (hash != null)
			cv.put("hash", hash);
		if (version != -1)
			cv.put("version", version);
		cv.put("status", 0);
		result = sqlitedb.update(TABLE_NAME, cv, "local_id=\"" + localId + "\"",
				null) > 0;
		sqlitedb.close();
		return result;
	}

	/**
	 * Removes every row with this remote_id; a missing row is not an error.
	 */
	public synchronized void deleteByRemoteId(int remote_id) {
		sqlitedb = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE,
				null);
		sqlitedb.delete(TABLE_NAME, "remote_id=?",
				new String[] { String.valueOf(remote_id) });
		sqlitedb.close();
	}

	/**
	 * Needs the caller to have already opened sqlitedb. Only saveContacts calls it, inside its
	 * transaction, and this method never closes the handle. Missing names are stored as "" rather
	 * than null, because matchRemoteContacts calls equals on both names.
	 */
	private synchronized boolean insertContact(long localId, long rawId, long remoteId,
			String firstName, String lastName, String photo, String hash,
			int version) {
		ContentValues cv = new ContentValues();
		if (localId != -1)
			cv.put("local_id", localId);

		if (rawId != -1)
			cv.put("raw_id", rawId);

		if (remoteId != -1)
			cv.put("remote_id", remoteId);

		if (firstName != null)
			cv.put("first_name", firstName);
		else
			cv.put("first_name", "");
		if (lastName != null)
			cv.put("last_name", lastName);
		else
			cv.put("last_name", "");

		if (photo != null)
			cv.put("photo", photo);
		if (hash != null)
			cv.put("hash", hash);
		if (version != -1)
			cv.put("version", version);
		cv.put("status", STATUS_DEFAULT);
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, so the comparison yields
		// true only for a stored row.
		return sqlitedb.insert(TABLE_NAME, null, cv) > 0;
	}

	/**
	 * Bulk insert that reuses TransferInfo fields as contact columns: fileId to local_id, dirId to
	 * raw_id, size to remote_id, name to first name, path to last name, checksum to photo, and
	 * status into the version parameter. All inserts share one transaction.
	 */
	public synchronized void saveContacts(List<TransferInfo> contactList) {
		sqlitedb = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE,
				null);
		sqlitedb.beginTransaction();
		for (TransferInfo transferInfo : contactList) {

			long localId = transferInfo.getFileId();
			long rawId = transferInfo.getDirId();
			long remoteId = transferInfo.getSize();
			int status = transferInfo.getStatus();
			String firstName = transferInfo.getName();
			String lastName = transferInfo.getPath();
			String photo = transferInfo.getChecksum();
			String hash = transferInfo.getDownloadUrl(); // 此处用DownloadUrl来标识contact的hash

			insertContact(localId, rawId, remoteId, firstName, lastName, photo,
					hash, status);
		}
		// Marking success before endTransaction commits the batch. A row that fails only makes
		// insertContact return false and does not roll back the others.
		sqlitedb.setTransactionSuccessful();
		sqlitedb.endTransaction();
		sqlitedb.close();
	}

	/**
	 * Moves the stored last contact sync id forward, never back. For example, with 40 stored and
	 * localId 42, the configs are written and the setting becomes 42, while localId 38 changes
	 * nothing. The setting is updated only when updateConfigs reports success. Returns false only
	 * if an exception was thrown, so a skipped update still returns true.
	 */
	public synchronized boolean advanceSyncProgress(Context context, long localId) {
		boolean result = true;
		try {
			CloudDatabase cloudDb = CloudDatabase.getInstance(context);
			if (localId > AppState.settingsState.getLastContactSyncId()
					&& cloudDb.updateConfigs(0L, -1, -1, -1,
							String.valueOf(localId), -1L)) {
				AppState.settingsState.setLastContactSyncId(localId);
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the first row with this remote_id as a map keyed by column name, with Integer values
	 * for numeric columns, or null when nothing matches or reading fails.
	 */
	public synchronized HashMap<String, Object> getByRemoteId(long remoteId) {
		sqlitedb = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE,
				null);
		Cursor cursor = sqlitedb.query(TABLE_NAME, new String[] { "raw_id",
				"remote_id", "first_name", "last_name", "photo", "version",
				"status" }, "remote_id=?",
				new String[] { String.valueOf(remoteId) }, null, null, null);
		HashMap<String, Object> map = null;
		try {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				int rawId = cursor.getInt(0);
				int remoteId1 = cursor.getInt(1);
				String firstName = cursor.getString(2);
				String lastName = cursor.getString(3);
				String photo = cursor.getString(4);
				int version = cursor.getInt(5);
				int status = cursor.getInt(6);
				map = new HashMap<String, Object>();
				map.put("raw_id", rawId);
				map.put("remote_id", remoteId1);
				map.put("first_name", firstName);
				map.put("last_name", lastName);
				map.put("photo", photo);
				map.put("version", version);
				map.put("status", status);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			sqlitedb.close();
		}
		return map;
	}

	/**
	 * Works like getByRemoteId but matches on raw_id and also returns local_id. raw_id is stored
	 * in the map as a Long while the other numbers are Integers, so callers must cast accordingly.
	 */
	public synchronized HashMap<String, Object> getByRawId(long rawId) {
		sqlitedb = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE,
				null);
		Cursor cursor = sqlitedb.query(TABLE_NAME, new String[] { "raw_id",
				"remote_id", "first_name", "last_name", "photo", "version",
				"status", "local_id" }, "raw_id=?",
				new String[] { String.valueOf(rawId) }, null, null, null);
		HashMap<String, Object> map = null;
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			long rawId1 = cursor.getInt(0);
			int remoteId = cursor.getInt(1);
			String firstName = cursor.getString(2);
			String lastName = cursor.getString(3);
			String photo = cursor.getString(4);
			int version = cursor.getInt(5);
			int status = cursor.getInt(6);
			int localId = cursor.getInt(7);
			map = new HashMap<String, Object>();
			map.put("raw_id", rawId1);
			map.put("remote_id", remoteId);
			map.put("first_name", firstName);
			map.put("last_name", lastName);
			map.put("photo", photo);
			map.put("version", version);
			map.put("status", status);
			map.put("local_id", localId);
		}
		cursor.close();
		sqlitedb.close();
		return map;
	}

	/**
	 * Empties the contacts table but keeps the table itself.
	 */
	public synchronized void clearAll2() {
		sqlitedb = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE,
				null);
		sqlitedb.execSQL("delete from " + TABLE_NAME + ";");
		sqlitedb.close();
	}

	/**
	 * Removes every row with this raw_id.
	 */
	public synchronized void deleteByRawId(int raw_id) {
		sqlitedb = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE,
				null);
		sqlitedb.delete(TABLE_NAME, "raw_id=?",
				new String[] { String.valueOf(raw_id) });
		sqlitedb.close();
	}

	/**
	 * Collects synced rows that have a photo. Each map holds string values under local_id, raw_id,
	 * path (the photo column) and hash, and the vector is empty when nothing matches.
	 */
	public synchronized Vector<HashMap<String, String>> getPendingPhotos() {
		sqlitedb = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE,
				null);
		Cursor cursor = sqlitedb.query(TABLE_NAME, new String[] { "local_id",
				"raw_id", "photo", "hash" }, "status=? and photo NOTNULL",
				new String[] { String.valueOf(STATUS_SYNCED) }, null, null,
				null, null);
		Vector<HashMap<String, String>> result = new Vector<HashMap<String, String>>();

		try {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					int local_id = cursor.getInt(0);
					int raw_id = cursor.getInt(1);
					String path = cursor.getString(2);
					String hash = cursor.getString(3);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("local_id", String.valueOf(local_id));
					map.put("raw_id", String.valueOf(raw_id));
					map.put("path", path);
					map.put("hash", hash);
					result.add(map);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			sqlitedb.close();
		}
		return result;
	}

	/**
	 * Unlike getByRemoteId, returns an empty map rather than null when no row with this local_id
	 * has a hash. If several rows match, each overwrites the same keys, so the last row read wins.
	 */
	public synchronized HashMap<String, String> getHashedContactByLocalId(
			long localId) {
		sqlitedb = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE,
				null);
		Cursor cursor = sqlitedb.query(TABLE_NAME, new String[] { "local_id",
				"raw_id", "photo", "hash" }, "local_id=? and hash NOTNULL",
				new String[] { String.valueOf(localId) }, null, null, null,
				null);
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					long local_id = cursor.getInt(0);
					int raw_id = cursor.getInt(1);
					String path = cursor.getString(2);
					String hash = cursor.getString(3);
					map.put("local_id", String.valueOf(local_id));
					map.put("raw_id", String.valueOf(raw_id));
					map.put("path", path);
					map.put("hash", hash);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			sqlitedb.close();
		}
		return map;
	}

	/**
	 * Like updateContact but sets STATUS_SYNCED, and it also skips empty first or last names, so a
	 * blank remote name never erases a stored one.
	 */
	public synchronized boolean updateContactSynced(int localId, int rawId, int remoteId,
			String firstName, String lastName, String photo, String hash,
			int version) {
		boolean result = false;
		sqlitedb = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE,
				null);
		ContentValues cv = new ContentValues();
		if (rawId != -1)
			cv.put("raw_id", rawId);
		if (remoteId != -1)
			cv.put("remote_id", remoteId);

		if (firstName != null && !"".equals(firstName))
			cv.put("first_name", firstName);

		if (lastName != null && !"".equals(lastName))
			cv.put("last_name", lastName);

		if (photo != null)
			cv.put("photo", photo);
		if (hash != null)
			cv.put("hash", hash);
		if (version != -1)
			cv.put("version", version);
		cv.put("status", STATUS_SYNCED);
		result = sqlitedb.update(TABLE_NAME, cv, "local_id=\"" + localId + "\"",
				null) > 0;
		sqlitedb.close();
		return result;
	}

	/**
	 * Single-row insert with STATUS_SYNCED that opens and closes the handle itself. Unlike
	 * insertContact, it omits null names instead of storing "".
	 */
	public synchronized boolean insertContactSynced(long localId, long rawId, long remoteId,
			String firstName, String lastName, String photo, String hash,
			int version) {
		boolean result = false;
		sqlitedb = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE,
				null);
		ContentValues cv = new ContentValues();
		if (localId != -1)
			cv.put("local_id", localId);
		if (rawId != -1)
			cv.put("raw_id", rawId);
		if (remoteId != -1)
			cv.put("remote_id", remoteId);
		if (firstName != null)
			cv.put("first_name", firstName);
		if (lastName != null)
			cv.put("last_name", lastName);
		if (photo != null)
			cv.put("photo", photo);
		if (hash != null)
			cv.put("hash", hash);
		if (version != -1)
			cv.put("version", version);
		cv.put("status", STATUS_SYNCED);
		result = sqlitedb.insert(TABLE_NAME, null, cv) > 0;
		sqlitedb.close();
		return result;
	}

	/**
	 * 这里用来对比本次从网络获取到的remotes的id，以及本地现有的contacts的remote_id，
	 * 把remotes中存在而数据库中不存在的id作为需要新增的项目;
	 * 把数据库中存在而remotes列表中不存在的作为需要删除的项目
	 */

	public synchronized List<Integer[]> matchRemoteContacts(
			Map<Integer, RemoteContact> remotes) {
			sqlitedb = context.openOrCreateDatabase(dbName,
				Context.MODE_PRIVATE, null);
		// Each entry is {localId, rawId, status, remoteId}.
		List<Integer[]> result = new ArrayList<Integer[]>();
		// 用于处理网络有,本地无的情况
		ArrayList<Integer> extraIds = new ArrayList<Integer>(remotes.keySet());

		// For keys 3, 8 and 12, deepToString gives "[3, 8, 12]", and stripping the brackets leaves
		// "3, 8, 12" for the IN list.
		String arrayString = Arrays.deepToString(extraIds.toArray());

		// 去掉首尾的方括号
		String subArrayString = arrayString.substring(1, arrayString.length()-1);

		Cursor c = null;
		try {
			// Selects rows whose remote_id is one of the remote keys, plus rows with remote_id 0
			// that are not yet linked to a remote contact.
			c = sqlitedb.query(TABLE_NAME, new String[] { "local_id",
					"status", "raw_id", "first_name", "last_name", "remote_id" },
					"remote_id in (" + subArrayString +  ") or remote_id=0 ", new String[] { },
					null, null, null);

			// On an empty result, moveToFirst fails and isAfterLast is already true, so the loop
			// body never runs.
			c.moveToFirst();

			while (!c.isAfterLast()) {
				Integer localId = c.getInt(0);
				Integer status = c.getInt(1);
				Integer rawId = c.getInt(2);
				String fName = c.getString(3);
				String lName = c.getString(4);
				Integer remoteId = c.getInt(5);

				// 状态为0或4时按1处理
				if (status == ContactDatabase.STATUS_DEFAULT
						|| status == 4) {
					status = ContactDatabase.STATUS_LOCAL;
				}

				// 本地remote_id为0时,按姓名在remotes中查找对应的remote_id
				if (remoteId == 0) {
					// The loop does not break, so when several remote contacts share both names,
					// the last one in map iteration order wins. When none match, remoteId stays 0.
					for (RemoteContact contact : remotes.values()) {
						if (fName.equals(contact.name)
								&& lName.equals(contact.path)) {
							remoteId = Long.valueOf(contact.remoteId).intValue();
						}
					}
				}

				// 如果在remotes里面的ID的localid也存在,移除之
				extraIds.remove(remoteId);
				// Because remoteId is an Integer, the remove just above calls remove(Object) and
				// drops that id by value rather than by index. When no name matched and remoteId
				// stays 0, nothing is removed unless 0 is itself a remote key.
				result.add(new Integer[] { localId, rawId, status, remoteId });
				c.moveToNext();
			}
			// 表示远端有,本地没有的case
			if (extraIds.size() > 0) {
				for (Integer id : extraIds) {
					// Ids present only remotely come out with local id, raw id and status all 0.
					result.add(new Integer[] { 0, 0, 0, id });
				}
			}
		} catch (Exception e) {
			// After a failure, the entries gathered so far are still returned.
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
			sqlitedb.close();
		}
		return result;
	}

	/**
	 * True when at least one row has this local_id; false when none does or the query throws.
	 */
	public boolean existsByLocalId(long localId) {
		boolean exist = false;
		sqlitedb = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE,
				null);
		Cursor cursor = null;
		try {
			cursor = sqlitedb.query(TABLE_NAME, null, "local_id=?",
					new String[] { String.valueOf(localId) }, null, null, null);
			if (cursor != null) {
				exist = cursor.getCount() > 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();
		}
		sqlitedb.close();
		return exist;
	}

	/**
	 * Inserts each ContentValues as given inside one transaction and counts the successful
	 * inserts. For example, three values with one rejected give 2.
	 */
	public int insertAll(List<ContentValues> cvs) {
		int count = 0;
		sqlitedb = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE,
				null);
		sqlitedb.beginTransaction();
		for (ContentValues cv : cvs) {
			if (sqlitedb.insert(TABLE_NAME, null, cv) > 0) {
				count++;
			}
		}
		sqlitedb.setTransactionSuccessful();
		sqlitedb.endTransaction();
		sqlitedb.close();
		return count;
	}

	/**
	 * Runs all inserts, then all updates, in one transaction. Each update entry must carry
	 * local_id and raw_id, which both select the row and are written back. The count adds one per
	 * successful insert and one per update that matched at least one row. For example, two inserts
	 * and three updates, one of which matches nothing, give 4.
	 */
	public int insertAndUpdateAll(List<ContentValues> insertCvList,
			List<ContentValues> updateCvList) {
		int count = 0;
		sqlitedb = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE,
				null);
		sqlitedb.beginTransaction();
		for (ContentValues cv : insertCvList) {
			if (sqlitedb.insert(TABLE_NAME, null, cv) > 0) {
				count++;
			}
		}

		for (ContentValues cv : updateCvList) {
			if (sqlitedb.update(TABLE_NAME, cv, "local_id =? and raw_id=?",
					new String[] { cv.getAsString("local_id"),
							cv.getAsString("raw_id") }) > 0) {
				count++;
			}
		}
		sqlitedb.setTransactionSuccessful();
		sqlitedb.endTransaction();
		sqlitedb.close();
		return count;
	}
}
