/*
 * Keeps the app's local SQLite store on the device: one account row, one config row, one server
 * row, a "details" table of file entries, a "contacts" table and two backup tables ("backup_metas"
 * key/value pairs and "backup_infos" file entries). The constructor creates the tables, runs
 * version upgrades and closes the database. Every public method then reopens it into the shared
 * sqlitedb field, works on it directly or through private helpers that assume it is open, and
 * closes it before returning. File rows become TransferTask objects through readFileEntry, which
 * reads columns by position. assignTabId records special tab rows in AppState settings as they are
 * read or saved.
 */
package com.galnovik.android.simiyun.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.model.TransferTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CloudDatabase {

	/**
	 * Singleton built lazily by getInstance and reused for every later call.
	 */
	protected static CloudDatabase inst;
	/**
	 * Set only by getInstance, after construction; every public method and assignTabId read it, so
	 * the instance must come from getInstance before any of them runs.
	 */
	protected static Context context;
	/**
	 * Handle shared by all methods. Each public method replaces it with a freshly opened database
	 * and closes it at the end, which is why those methods are synchronized and the private
	 * helpers must run inside one of them.
	 */
	protected SQLiteDatabase sqlitedb;
	/**
	 * Instance field initializers run before the constructor body, so dbVersion and dbName are
	 * already set when the constructor opens the database and compares versions.
	 */
	protected final int dbVersion = AppState.settingsState.getDbVersion();
	protected final String dbName = AppState.settingsState.getDbName();
	/**
	 * Builds or migrates the schema once per process. The steps must stay in this order: base
	 * tables, first-run setup, version-guarded upgrades, and finally the version stamp.
	 */
	public CloudDatabase(Context ctx) { 
		sqlitedb = ctx.openOrCreateDatabase(dbName, 0, null); 
		sqlitedb.execSQL("create table if not exists accounts (id integer primary key autoincrement, device_name text, device_info text, team_name text, user_name text, password text, nick text, phone text, email text, team_uuid text, user_uuid text, device_uuid text, is_admin  integer DEFAULT 0 NOT NULL, current_size float DEFAULT 0.0 NOT NULL, space_size float DEFAULT 0.0 NOT NULL, token text, secret text);"); 
		sqlitedb.execSQL("create table if not exists details (id integer primary key autoincrement, parent_id integer, path text, root text, hash verchar(64), version verchar(11), size bigint(64), icon integer, type integer DEFAULT 0 NOT NULL, is_delete integer DEFAULT 0 NOT NULL, mime_type verchar(255), thumbnail verchar(255), exist integer DEFAULT 0 NOT NULL, status integer DEFAULT 0 NOT NULL, object_path text, latitude text, longitude text, update_time bigint(64), thumb_exists integer DEFAULT 0 NOT NULL, remark text DEFAULT \"\", UNIQUE(path));");
		sqlitedb.execSQL("create table if not exists configs (id integer primary key autoincrement, last_time integer DEFAULT 0 NOT NULL, auto_update integer DEFAULT 1 NOT NULL, auto_login integer DEFAULT 1 NOT NULL, offline_login integer DEFAULT 0 NOT NULL, notify_info integer DEFAULT 1 NOT NULL, update_freq integer DEFAULT 0 NOT NULL, sync_contacts_time text, sign_time text, sync_news_time text, block_size float DEFAULT 0.0 NOT NULL);");
		sqlitedb.execSQL("create table if not exists servers (id integer primary key autoincrement, idd verchar(255), name verchar(255), ip verchar(255), pc verchar(255), port integer DEFAULT 80 NOT NULL, status integer DEFAULT 0 NOT NULL);");  	

		// A database whose user_version is still 0 has never been stamped, so this runs only on
		// first creation. It seeds the single config row and creates the contacts table, which
		// exists nowhere else.
		if(sqlitedb.getVersion() <= 0){
			AppState.settingsState.onDatabaseCreated();
			sqlitedb.delete("configs", null, null);
			// The seeded config row has id 0 and update_freq 1; every other column takes its table
			// default.
			sqlitedb.execSQL("insert into configs (id,update_freq) values (0,1)");
			sqlitedb.execSQL("create table if not exists contacts (id integer primary key autoincrement,  remote_id integer DEFAULT 0 NOT NULL, local_id integer, raw_id integer, first_name varchar(40), last_name varchar(40), photo varchar(500), hash varchar(255), version integer DEFAULT 0 NOT NULL, status integer DEFAULT 0 NOT NULL );");
		}
		// Incremental schema upgrades; errors are ignored.
		if(sqlitedb.getVersion() < 4){
			// On a fresh database every upgrade block runs. Here the configs create statement
			// already includes block_size, so the first alter throws, the catch swallows it, and
			// the object_path alter after it in the same try is skipped. details already has
			// object_path from its create statement.
			try{
				sqlitedb.execSQL("alter table configs add block_size float DEFAULT 0.0 NOT NULL");
				sqlitedb.execSQL("alter table details add object_path text");
			}catch(Exception e){}
		}
		
		// details is created without a sort column, so both new and older databases get sort from
		// this step.
		if(sqlitedb.getVersion() < 6){
			try{
				sqlitedb.execSQL("alter table details add sort integer DEFAULT 0 NOT NULL");
			}catch(Exception e){}
		}
		
		// siteid and object_path are added to accounts here; saveAccount and loadAccount both
		// depend on these two columns.
		if(sqlitedb.getVersion() < 9){
			try{
			    sqlitedb.execSQL("ALTER TABLE accounts ADD siteid text");
			    sqlitedb.execSQL("ALTER TABLE accounts ADD object_path text");
			}catch(Exception e){}
		}
		
		if(sqlitedb.getVersion()<10){
			try{
				sqlitedb.execSQL("alter table details alter icon varchar(32)");
			}catch(Exception e){}
		}
		
		if(sqlitedb.getVersion()<12){
			try{
				// The backup tables are created only by this step, so a database already stamped
				// at version 12 or higher never reaches it. saveBackupInfos, listBackupInfos and
				// the backup meta methods all need these tables.
				sqlitedb.execSQL("create table if not exists backup_metas (id integer primary key autoincrement, meta_key varchar(255), meta_value text, updated_time bigint(64), created_time bigint(64))");
				sqlitedb.execSQL("create table if not exists backup_infos (id integer primary key autoincrement, parent_id integer, path text, root text, hash verchar(64), version verchar(11), size bigint(64), icon varchar(32), type integer DEFAULT 0 NOT NULL, is_delete integer DEFAULT 0 NOT NULL, mime_type verchar(255), thumbnail verchar(255), exist integer DEFAULT 0 NOT NULL, status integer DEFAULT 0 NOT NULL, object_path text, latitude text, longitude text, update_time bigint(64), thumb_exists integer DEFAULT 0 NOT NULL, sort integer DEFAULT 0 NOT NULL, remark text DEFAULT \"\", upload_type integer DEFAULT 0 NOT NULL, show_status integer DEFAULT 0 NOT NULL, UNIQUE(path))");
				
			}catch(Exception e){}
		}
		
		// setVersion runs only here. If dbVersion is 12 and the file is new, every block above
		// runs, all cached details rows are then deleted and the file is stamped 12, so none of
		// these blocks run on the next launch. If dbVersion is not above the stored version,
		// nothing is stamped and details is kept.
		if(sqlitedb.getVersion() < dbVersion){
			AppState.settingsState.onDatabaseUpgraded() ;
			sqlitedb.execSQL("delete from details");
			sqlitedb.setVersion(dbVersion);
		}

		// Closed at once; later methods reopen the database by name through the static context.
		sqlitedb.close();
	}

	/**
	 * Not synchronized. The context given on the first call is kept, and later ctx arguments are
	 * ignored.
	 */
	public static CloudDatabase getInstance(Context ctx) { 
		if (inst == null) {
			inst = new CloudDatabase(ctx); 
			context = ctx;
		} 
		return inst; 
	}

	/**
	 * Replaces the stored account, so the table holds at most one row. is_admin, phone and
	 * team_uuid are not written and take their defaults or null.
	 */
	public final synchronized boolean saveAccount(String deviceName, String deviceInfo, String teamName,
			String userName, String password, String nick, String email, String token, String secret,
			String userUuid, String deviceUuid, String objectPath ,String siteid ,double currentSize, double spaceSize) {
		boolean		isSuccess	=	false;
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		// Clearing the table first is what keeps loadAccount's first-row read pointing at this
		// account.
		sqlitedb.delete("accounts", null, null);
		ContentValues values = new ContentValues();
		values.put("device_name", deviceName);
		values.put("device_info", deviceInfo);
		values.put("team_name", teamName);
		values.put("user_name", userName);
		values.put("password", password);
		values.put("nick", nick);
		values.put("email", email);
		values.put("token", token);
		values.put("secret", secret);
		values.put("user_uuid", userUuid);
		values.put("current_size", currentSize);
		values.put("space_size", spaceSize);
		values.put("device_uuid", deviceUuid);
		values.put("object_path", objectPath);
		values.put("siteid", siteid);
		// insert returns the new row id, or -1 on failure. Autoincrement ids start at 1, so any
		// success is greater than 0.
		isSuccess = sqlitedb.insert("accounts", null, values)>0;
		sqlitedb.close();
		return isSuccess;
	}

	/**
	 * Returns null when there is no account row or its id is null. Otherwise it returns a map
	 * whose keys are spelled as written here ("passWord", "siteID"), with sizes as Double and
	 * isAdmin as Integer. The projection order fixes the column indexes read below.
	 */
	public final synchronized HashMap<String,Object> loadAccount(){
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		Cursor cur = sqlitedb.query("accounts", 
				new String[] {"id", "team_name", "user_name",
				"password" , "device_name", "device_info", "nick",
				"email",
				"token", "secret" , "current_size", "space_size" ,"is_admin", "user_uuid","object_path"
				,"siteid"}, null, null, null, null, null);

		HashMap<String ,Object> map = null ;
		try{
			// Only the first row is read. saveAccount keeps a single row, so this is the current
			// account.
			if(cur.getCount()>0){
				cur.moveToFirst();
				String id = cur.getString(0);
				String teamName = cur.getString(1);
				String userName = cur.getString(2);
				String passWord = cur.getString(3);

				String deviceName = cur.getString(4);
				String deviceInfo = cur.getString(5);

				String nick	=	cur.getString(6);
				String email =	cur.getString(7);
				String token = cur.getString(8);
				String secret = cur.getString(9);
				double currentSize = cur.getDouble(10);
				double sapceSize = cur.getDouble(11);

				int isAdmin = cur.getInt(12);
				String userUuid = cur.getString(13);
				
				String objectPath = cur.getString(14);
				String siteid	=	cur.getString(15);
				if(id != null){
					map = new HashMap<String,Object>();
					map.put("teamName", teamName);
					map.put("userName", userName);
					map.put("passWord", passWord);
					map.put("deviceName", deviceName);
					map.put("deviceInfo", deviceInfo);

					map.put("nick",nick);
					map.put("email",email);
					map.put("token", token);
					map.put("secret", secret);
					map.put("userUuid", userUuid);
					map.put("currentSize", currentSize);
					map.put("spaceSize", sapceSize);
					map.put("isAdmin", isAdmin);
					map.put("objectPath", objectPath);
					map.put("siteID", siteid);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cur.close();
			sqlitedb.close();
		}
		return map;
	}

	/**
	 * Sets token and secret to NULL on every account row while keeping the rest. Returns false
	 * when there is no account row to update.
	 */
	public final synchronized boolean clearTokens() {
		boolean		isSuccess	=	false;
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		ContentValues values = new ContentValues();
		values.putNull("token");
		values.putNull("secret");
		isSuccess = sqlitedb.update("accounts", values, null, null)>0;
		sqlitedb.close();
		return isSuccess;
	}

	public final synchronized void clearAccounts() {
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		sqlitedb.delete("accounts", null, null);
		sqlitedb.close();
	}

	public final synchronized void clearDetails() {
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		sqlitedb.delete("details", null, null);
		sqlitedb.close();
	}

	/**
	 * Empties every data table except servers. The table rows are deleted but the tables
	 * themselves are kept, so configs stays empty until resetConfigs reseeds it.
	 */
	public final synchronized void clearAll() {
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		sqlitedb.delete("accounts", null, null);
		sqlitedb.delete("contacts", null, null);
		sqlitedb.delete("details", null, null);
		sqlitedb.delete("configs", null, null);
		sqlitedb.delete("backup_metas", null, null);
		sqlitedb.delete("backup_infos", null, null);
		sqlitedb.close();
	}

	/**
	 * The cursor must hold at least one row: the do-while reads the first row before testing
	 * moveToNext, and every caller checks getCount first. Rows that assignTabId claims as tabs are
	 * left out of the list.
	 */
	private static void fillFileList(ArrayList<TransferTask> list, Cursor cur, boolean pause) {
		cur.moveToFirst();
		do {
			TransferTask info = readFileEntry(cur);
			info.setPaused(pause);
			if (!assignTabId(info, info.getStatus()))
			list.add(info);
		}while(cur.moveToNext());
	}

	/**
	 * Maps one cursor row to a TransferTask by column position, so every query feeding it must
	 * project columns in this order: id→status, parent_id→priority, path→localPath,
	 * root→sourceName, hash→owner, version, size→expectedSize, icon→backupLevel, type→fileId,
	 * is_delete→directory, mime_type→checksum, thumbnail→backupPath, exist, status,
	 * object_path→remoteDir, latitude→thumbnailPath, longitude→previewPath,
	 * update_time→modifiedTime, thumb_exists→shared, sort→offset, remark→displayName.
	 */
	private static TransferTask readFileEntry(Cursor cur) {
		TransferTask entry = new TransferTask();

		entry.setStatus(cur.getInt(0));
		entry.setPriority(cur.getInt(1));
		entry.setLocalPath(cur.getString(2));
		entry.setSourceName(cur.getString(3));
		entry.setOwner(cur.getString(4));
		entry.setVersion(cur.getString(5));
		entry.setExpectedSize(cur.getLong(6));
		entry.setBackupLevel(cur.getString(7));
		entry.setFileId(cur.getInt(8));
		entry.setDirectory(cur.getInt(9)==1);
		entry.setChecksum(cur.getString(10));
		entry.setBackupPath(cur.getString(11));
		entry.setExist(cur.getInt(12)==1);
		// Column 13 (status) sets both concurrency and progress.
		entry.setConcurrency(cur.getInt(13));
		entry.setProgress(cur.getInt(13));
		entry.setRemoteDir(cur.getString(14));
		entry.setThumbnailPath(cur.getString(15));
		entry.setPreviewPath(cur.getString(16));
		entry.setModifiedTime(cur.getLong(17));
		entry.setShared(cur.getInt(18)==1);
		entry.updateFileNameFromLocalPath();
		entry.setOffset(cur.getInt(19));
		entry.setDisplayName(cur.getString(20));
        // details queries project 21 columns, so state and error code are skipped for them. The
        // 23-column backup_infos query in listBackupInfos also fills state from upload_type and
        // errorCode from show_status.
        if (cur.getColumnCount() >= 22){
        	entry.setState(cur.getInt(21));
        }
        if (cur.getColumnCount() >= 23){
        	entry.setErrorCode(cur.getInt(22));
        }

		return entry;
	}

	/**
	 * Finds entries whose path contains the keyword, newest update_time first, one page at a time.
	 * Unlike fillFileList, it keeps tab entries in the result after assigning them.
	 */
	public final synchronized ArrayList<TransferTask> searchFiles(String keyword, boolean paused, int offset, int size, String orderby) {
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		ArrayList<TransferTask> list = new ArrayList<TransferTask>();
		// SQLite reads a "offset,size" LIMIT as skip-then-take: offset 40 and size 20 give
		// "40,20", which is rows 41 to 60.
		StringBuilder limit = new StringBuilder().append(offset).append(",").append(size);
		StringBuilder orderBy = new StringBuilder("type desc");
		if(orderby!=null)
		orderBy=orderBy.append(",").append(orderby);
		Cursor cur = sqlitedb.query("details",
				new String[] {"id", "parent_id", "path", "root", "hash", "version", "size", "icon", "type", "is_delete",
				"mime_type", "thumbnail", "exist", "status", "object_path", "latitude", "longitude", "update_time",
				"thumb_exists", "sort", "remark"},
				"path like ?", new String[] {"%" + keyword + "%"}, null, null, "update_time desc", limit.toString());
		try{
			if(cur.getCount()>0){
				cur.moveToFirst();
				do {
					TransferTask file = readFileEntry(cur);
					// LIKE matches the keyword anywhere in the full path, and the LIMIT page is
					// cut before this check. A path "docs/report/a.txt" matches the keyword
					// "report", but its file name "a.txt" does not, so that row is dropped and a
					// page can hold fewer than size entries. indexOf is case-sensitive.
					if (file.getFileName().indexOf(keyword) >= 0){
						file.setPaused(paused);
						assignTabId(file, file.getStatus());
						list.add(file);
					}
				}while(cur.moveToNext());
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cur.close();
			sqlitedb.close();
		}
		return list;
	}

	/**
	 * Pages through the visible children (status > 0) of one parent row, with type descending
	 * first.
	 */
	public final synchronized ArrayList<TransferTask> listChildren(int parentId, boolean paused, int offset, int size,boolean isSort,String orderby) {
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		ArrayList<TransferTask> list = new ArrayList<TransferTask>();
		StringBuilder limit = new StringBuilder().append(offset).append(",").append(size);
		String where = "parent_id=? and status>0";
		StringBuilder orderBy = new StringBuilder("type desc");
		if(orderby!=null)
			orderBy=orderBy.append(",").append(orderby);
		// With isSort, the order becomes type, then the manual sort column, then orderby. orderby
		// is appended as given, so it must name a valid ordering whenever isSort is true.
		if(isSort){
			orderBy=new StringBuilder("type desc, sort asc, ").append(orderby);
		}
		Cursor cur = sqlitedb.query("details",
				new String[] {"id", "parent_id", "path", "root", "hash", "version", "size", "icon", "type", "is_delete",
				"mime_type", "thumbnail", "exist", "status", "object_path", "latitude", "longitude", "update_time",
				"thumb_exists", "sort", "remark"},
				where, new String[] {Integer.toString(parentId)}, null, null, orderBy.toString(), limit.toString());
		try{
			if(cur.getCount()>0){
				fillFileList(list, cur, paused);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cur.close();
			sqlitedb.close();
		}
		return list;
	}

	/**
	 * whereStatement is appended as raw SQL after a fixed prefix, with no bound arguments, so it
	 * must be a complete, valid condition. For example "mime_type like 'image%'" gives "type = 0
	 * and status > 0 and mime_type like 'image%'".
	 */
	public final synchronized ArrayList<TransferTask> listFilesByType(String whereStatement, boolean paused, int offset, int size,boolean isSort,String orderby) {
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		ArrayList<TransferTask> list = new ArrayList<TransferTask>();
		StringBuilder limit = new StringBuilder().append(offset).append(",").append(size);
		StringBuilder orderBy = new StringBuilder("type desc");
		if(orderby!=null)
			orderBy=orderBy.append(",").append(orderby);
		if(isSort)
			orderBy=new StringBuilder("type desc, sort asc, ").append(orderby);
		Cursor cur = sqlitedb.query("details",
				new String[] {"id", "parent_id", "path", "root", "hash", "version", "size", "icon", "type", "is_delete",
				"mime_type", "thumbnail", "exist", "status", "object_path", "latitude", "longitude", "update_time",
				"thumb_exists", "sort", "remark"},
				"type = 0 and status > 0 and " + whereStatement, null, null, null, orderBy.toString(), limit.toString());
		try{
			if(cur.getCount()>0){
				fillFileList(list, cur, paused);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cur.close();
			sqlitedb.close();
		}
		return list;
	}

	/**
	 * Opens the database once for the whole batch. The result reflects only the last file's
	 * update, and an empty list returns false.
	 */
	public final synchronized boolean updateFileTypes(List<TransferTask> files) {
		boolean result = false;
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		for (TransferTask f : files){
			// The task's offset is narrowed to int and stored in the sort column.
			result = updateType(f.getLocalPath(), f.getFileId() , (int)f.getOffset());
		}
		sqlitedb.close();
		return result;
	}
	
	/**
	 * writeEntryByPath finds the row stored under detail's current local path and writes oldPath
	 * into its path column, along with the other fields. It returns false when no row has that
	 * path.
	 */
	public final synchronized boolean renameEntry(TransferTask detail,String oldPath){
		boolean		isSuccess	=	false;
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		sqlitedb.isDbLockedByOtherThreads();
		isSuccess = writeEntryByPath(detail, oldPath);
		sqlitedb.close();
		return isSuccess;
	}

	/**
	 * mode 0 matches the row by path and also rewrites parent_id, path and sort. Any other mode
	 * matches by row id or hash; see writeEntry.
	 */
	public final synchronized boolean updateEntry(TransferTask detail,int mode){
		boolean		isSuccess	=	false;
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		sqlitedb.isDbLockedByOtherThreads();
		isSuccess = writeEntry(detail, mode);
		sqlitedb.close();
		return isSuccess;
	}
	
	/**
	 * Copies the cached icon, thumbnail, location, update time and object path from an existing
	 * row (exist=1) with the same hash into entry. Returns true only when such a row was found. A
	 * null owner is turned into the text "null" by String.valueOf.
	 */
	public final synchronized boolean fillFromHash(TransferTask entry) {
		boolean		isSuccess	=	false;
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		Cursor cur = sqlitedb.query("details", 
				new String[] {
				"icon", 
				"thumbnail", 
				"latitude", 
				"longitude", 
				"update_time",
				"object_path"}, 
				"hash=? and exist=1", new String[] {String.valueOf(entry.getOwner())}, null, null, null);

		try{
			if(cur.getCount()>0){
				cur.moveToFirst();
				isSuccess = true;
				// The indexes follow this method's own six-column projection, not readFileEntry's
				// layout.
				entry.setBackupLevel(cur.getString(0));
				entry.setBackupPath(cur.getString(1));
				entry.setThumbnailPath(cur.getString(2));
				entry.setPreviewPath(cur.getString(3));
				entry.setModifiedTime(cur.getLong(4));
				entry.setRemoteDir(cur.getString(5));
				entry.setExist(true);
				isSuccess = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cur.close();
			sqlitedb.close();
		}
		return isSuccess;
	}

	/**
	 * Must run while sqlitedb is open. Returns the new row id, or -1 when insert fails, for
	 * example when the path is already in the table, since details has UNIQUE(path). The
	 * field-to-column mapping mirrors readFileEntry, except that exist comes from isChecked.
	 */
	private synchronized long insertEntry(TransferTask entry) {

		ContentValues values = new ContentValues();
		values.put("parent_id", entry.getPriority());
        values.put("path", entry.getLocalPath());
        values.put("root", entry.getSourceName());
        values.put("hash", entry.getOwner());
        values.put("icon", entry.getBackupLevel());
        values.put("version", entry.getVersion());
        values.put("size", entry.getExpectedSize());

        values.put("type", entry.getFileId());
        values.put("is_delete", entry.isDirectory() ? 1 : 0);
        values.put("mime_type", entry.getChecksum());
        values.put("exist", entry.isChecked() ? 1 : 0);
        values.put("thumb_exists", entry.isShared() ? 1 : 0);
        values.put("thumbnail", entry.getBackupPath());
        values.put("latitude", entry.getThumbnailPath());
        values.put("longitude", entry.getPreviewPath());
        values.put("update_time", entry.getModifiedTime());
        values.put("status", entry.getConcurrency());
        values.put("object_path", entry.getRemoteDir());
        values.put("sort", entry.getOffset());
        values.put("remark", entry.getDisplayName());
        return sqlitedb.insert("details", null, values);
	}

	/**
	 * Only used inside updateFileTypes, which holds the database open. Any row it updates becomes
	 * visible (status 1) to listChildren and listFilesByType.
	 */
	private synchronized boolean updateType(String path, long type, int sort) {
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("status", 1);
		values.put("sort", sort);
		String[] a = {path};
		int rowCount = sqlitedb.update("details", values,
				"path=?", a);
		return rowCount > 0;
	}
	
	/**
	 * Runs while renameEntry holds the database open. Rows whose path is NULL are never matched,
	 * because "path=?" is bound to the text value of the entry's path.
	 */
	private synchronized boolean writeEntryByPath(TransferTask entry,String oldPath){
		boolean		isSuccess	=	false;
		String		condition	=	"path=?";
		String[]	args		=	{String.valueOf(entry.getLocalPath())};
		ContentValues values 	=	new ContentValues();
		values.put("parent_id", entry.getPriority());
        values.put("path", oldPath);
        values.put("sort", entry.getOffset());
        // A null display name is stored as an empty string, matching the remark column default.
        String dName	=	entry.getDisplayName()	== null	? "":entry.getDisplayName();
        values.put("root", entry.getSourceName());
        values.put("hash", entry.getOwner());
        values.put("version", entry.getVersion());
        values.put("size", entry.getExpectedSize());
        values.put("icon", entry.getBackupLevel());

        values.put("type", entry.getFileId());
        values.put("is_delete", entry.isDirectory() ? 1 : 0);
        values.put("mime_type", entry.getChecksum());
        values.put("exist", entry.isChecked() ? 1 : 0);
        
        values.put("thumbnail", entry.getBackupPath());
        values.put("latitude", entry.getThumbnailPath());
        values.put("longitude", entry.getPreviewPath());
        values.put("update_time", entry.getModifiedTime());
        values.put("status", entry.getConcurrency());
        values.put("object_path", entry.getRemoteDir());
        values.put("thumb_exists", entry.isShared() ? 1 : 0);

		values.put("remark", dName);
		int count	=	sqlitedb.update("details", values,
				condition, args);
		isSuccess	=	count<=0	?	false	:	true;
		return isSuccess;
	}
	
	/**
	 * Chooses which rows to update: mode 0 matches by path. Otherwise it matches by row id when
	 * hash is null, because readFileEntry and saveEntries keep the row id in status. With a hash
	 * it matches by hash, which updates every row sharing that hash.
	 */
	private synchronized boolean writeEntry(TransferTask entry,int mode) {
		boolean		isSuccess	=	false;
		String		condition	=	null;
		String[]	args		=	null;
		ContentValues values 	=	new ContentValues();
		// Only mode 0 rewrites parent_id, path and sort. The other modes leave a row's position in
		// the tree untouched.
		if(mode==0){
	        values.put("parent_id", entry.getPriority());
	        values.put("path", entry.getLocalPath());
	        values.put("sort", entry.getOffset());
		    condition	=	"path=?";
		    args		=	new String[] {String.valueOf(entry.getLocalPath())};
		}else if(entry.getOwner() == null){
		    condition	=	"id=?";
		    args		=	new String[] {String.valueOf(entry.getStatus())};
		}else{
		    condition	=	"hash=?";
		    args		=	new String[] {entry.getOwner()};
		}
        // A null display name is stored as an empty string.
        String dName	=	entry.getDisplayName()	== null	? "":entry.getDisplayName();
        values.put("root", entry.getSourceName());
        values.put("hash", entry.getOwner());
        values.put("version", entry.getVersion());
        values.put("size", entry.getExpectedSize());
        values.put("icon", entry.getBackupLevel());

        values.put("type", entry.getFileId());
        values.put("is_delete", entry.isDirectory() ? 1 : 0);
        values.put("mime_type", entry.getChecksum());
        values.put("exist", entry.isChecked() ? 1 : 0);
        values.put("thumbnail", entry.getBackupPath());
        values.put("latitude", entry.getThumbnailPath());
        values.put("longitude", entry.getPreviewPath());
        values.put("update_time", entry.getModifiedTime());
        values.put("status", entry.getConcurrency());
        values.put("object_path", entry.getRemoteDir());
        values.put("thumb_exists", entry.isShared() ? 1 : 0);
		values.put("remark", dName);
		int count	=	sqlitedb.update("details", values,
				condition, args);
		isSuccess	=	count<=0	?	false	:	true;
		return isSuccess;
	}

	/**
	 * Upserts each entry by path, then applies the pause flag and tab bookkeeping. Returns the row
	 * id of the last entry: 0 for an empty list, or -1 if its insert failed.
	 */
	public final synchronized long saveEntries(List<TransferTask> entries, boolean paused) {
		long id = 0;
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		for (TransferTask entry : entries){
			// findIdByPath returns 0 for a missing path, because autoincrement ids start at 1 and
			// inserts never set id.
			int entryId = findIdByPath(entry.getLocalPath());
			if (entryId == 0){
				id = insertEntry(entry);
			}else{
				id = entryId;
				// Keeping the row id in status lets writeEntry's id branch find this row when the
				// hash is null.
				entry.setStatus(entryId);
				// Entries with type 0 are updated by id or hash (mode 1), which keeps their stored
				// parent, path and sort. Any other type is matched by path (mode 0) and gets those
				// three columns rewritten too.
				if(entry.getFileId()==0){
					writeEntry(entry, 1);
				}else{
					writeEntry(entry, 0);
				}
			}
			entry.setPaused(paused);
			// Receives the row id, so a tab entry saved here records its row id as the tab id in
			// settings.
			assignTabId(entry, id);
		}
		sqlitedb.close();
		return id;
	}

	/**
	 * Returns false for a null or empty path without touching the database; otherwise it always
	 * returns true, even if nothing matched.
	 */
	public final synchronized boolean deleteEntries(String path, boolean recursive) {
		if(path==null||path.equals("")){
			return false;
		}
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		String where = "path=?";
		String[] whereArgs = {path};
		// Recursive mode removes the exact path and then everything below it. For "a/b" it deletes
		// "a/b" and "a/b/c" but not "a/bc", because the pattern is "a/b/%".
		if (recursive){
			sqlitedb.delete("details", "path=?", new String[] {path});
			where = "path like ?";
			whereArgs = new String[] {path + "/%"};
		}else{
			// Non-recursive mode first clears object_path and thumbnail and sets exist=0 on rows
			// whose object_path equals path. It then deletes only the row whose own path equals
			// it.
			ContentValues values = new ContentValues();
			values.putNull("object_path");
			values.putNull("thumbnail");
			values.put("exist", 0);
			sqlitedb.update("details", values,
					"object_path=?", new String[] {path});
		}
		sqlitedb.delete("details", where, whereArgs);
		sqlitedb.close();
		return true;
	}
	
	// Returns true when no row has the given path.
	public final synchronized boolean existsPath(String path) {
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		int id = findIdByPath(path);
		sqlitedb.close();
		return id == 0;
	}
	
	/**
	 * Expects sqlitedb to be open already. Returns the first matching row id, or 0 when there is
	 * none. The row count is held in id only until a row is found.
	 */
	private int findIdByPath(String path) {
		int id = 0;
		Cursor cur = sqlitedb.query("details", new String [] {"id"}, "path=?", new String[] {String.valueOf(path)}, null, null, null);
		try{
			id = cur.getCount();
			if(id>0){
				cur.moveToFirst();
				id = cur.getInt(0);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cur.close();
		}
		return id;
	}

	/**
	 * Returns the first existing row (exist=1) with this hash, or null. Returning inside try still
	 * runs finally, so the cursor and database are closed on both paths.
	 */
	public final synchronized TransferTask findByHash(String hash){
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		Cursor cur = sqlitedb.query("details",
				new String[] {"id", "parent_id", "path", "root", "hash", "version", "size", "icon", "type", "is_delete",
				"mime_type", "thumbnail", "exist", "status", "object_path", "latitude", "longitude", "update_time",
				"thumb_exists", "sort", "remark"},
				"hash=? and exist=1", new String[] {hash}, null, null, null);
		try{
			if(cur.getCount() != 0){
				cur.moveToFirst();
				return readFileEntry(cur);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cur.close();
			sqlitedb.close();
		}
		return null;
	}

	/**
	 * Returns the entry only when exactly one row has this path. With more than one row, all rows
	 * with that path are deleted and null is returned, so a later saveEntries inserts a fresh row.
	 */
	public final synchronized TransferTask findByPath(String path){
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		String[] whereArgs = {String.valueOf(path)};
		Cursor cur = sqlitedb.query("details",
				new String[] {"id", "parent_id", "path", "root", "hash", "version", "size", "icon", "type", "is_delete",
				"mime_type", "thumbnail", "exist", "status", "object_path", "latitude", "longitude", "update_time",
				"thumb_exists", "sort", "remark"},
				"path=?", whereArgs, null, null, null );

		TransferTask detail = null;
		try{
			int rowCount = cur.getCount();
			if (rowCount == 1){
				cur.moveToFirst();
				detail = readFileEntry(cur);
			}else if(rowCount > 1){
				this.sqlitedb.delete("details", "path=?" , whereArgs);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cur.close();
			sqlitedb.close();
		}
		return detail;
	}

	/**
	 * Lists every row with a negative status other than -2, with no paging, ordered by sort
	 * descending. Entries are not paused.
	 */
	public final synchronized ArrayList<TransferTask> listPendingDelete() {
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		ArrayList<TransferTask> list = new ArrayList<TransferTask>();
		Cursor cur = sqlitedb.query("details",
				new String[] {"id", "parent_id", "path", "root", "hash", "version", "size", "icon", "type", "is_delete",
				"mime_type", "thumbnail", "exist", "status", "object_path", "latitude", "longitude", "update_time",
				"thumb_exists", "sort", "remark"},
				"status < 0 and status != -2", null, null, null, "sort desc");
		try{
			if(cur.getCount()>0){
				fillFileList(list, cur, false);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cur.close();
			sqlitedb.close();
		}
		return list;
	}

	/**
	 * Brings configs back to one row: id 0 with update_freq 1 and defaults for everything else.
	 * This is the same seed the constructor writes on first creation.
	 */
	public final synchronized void resetConfigs() {
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		sqlitedb.delete("configs", null, null);
		sqlitedb.execSQL("insert into configs (id,update_freq) values (0,1)");
		sqlitedb.close();
	}

	/**
	 * Each argument has a "leave unchanged" value: lastTime 0; autologin, offlineLogin,
	 * notify_info and block_size -1; syncContacts null. At least one must carry a real value,
	 * because Android's update rejects empty ContentValues. The update applies to every config
	 * row.
	 */
	public final synchronized boolean updateConfigs(long lastTime, int autologin, int offlineLogin, int notify_info, String syncContacts, long block_size) {
		boolean		isSuccess	=	false;
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		ContentValues values = new ContentValues();
		if(lastTime != 0){
			values.put("last_time", lastTime);
		}
		if(autologin != -1){
			values.put("auto_login", autologin);
		}
		if(offlineLogin != -1){
			values.put("offline_login", offlineLogin);
		}
		if(notify_info != -1){
			values.put("notify_info", notify_info);
		}
		if(syncContacts != null){
			values.put("sync_contacts_time", syncContacts);
		}
		if(block_size != -1){
			values.put("block_size", block_size);
		}
		// Returns true only when at least one config row exists to update.
		int count = sqlitedb.update("configs", values, null,
				null);

		isSuccess	=	count <=0 ?	false	:	true ;
		sqlitedb.close();
		return isSuccess;
	}

	/**
	 * Reads only the first config row and returns null when there is none. Map keys match the
	 * column names. block_size is read with getLong, so a stored fraction such as 1.5 comes back
	 * as 1.
	 */
	public final synchronized HashMap<String,Object> loadConfigs() {
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		Cursor cur = sqlitedb.query("configs",
				new String[] { "last_time",
						"auto_update", "auto_login", "offline_login" ,
						"notify_info", "update_freq", "sync_contacts_time", "sync_news_time",
						"sign_time", "block_size"}, null, null, null,
						null, null, null);
		HashMap<String,Object> map = null;
		try{
			if(cur.getCount()>0){
				cur.moveToFirst();
				long lastTime = cur.getLong(0);
				int autoupdata = cur.getInt(1);
				int autologin = cur.getInt(2);
				int offlineLogin = cur.getInt(3);
				int notifyinfo = cur.getInt(4);
				int updatafreq = cur.getInt(5);
				long sync_contacts = cur.getLong(6);
				long sync_news = cur.getLong(7);
				long sign_time = cur.getLong(8);
				long block_size = cur.getLong(9);

				map = new HashMap<String ,Object>();
				map.put("last_time", lastTime);
				map.put("auto_update", autoupdata);
				map.put("auto_login", autologin);
				map.put("offline_login", offlineLogin);
				map.put("notify_info", notifyinfo);
				map.put("update_freq", updatafreq);
				map.put("sync_contacts_time", sync_contacts);
				map.put("sync_news_time", sync_news);
				map.put("sign_time", sign_time);
				map.put("block_size", block_size);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cur.close();
			sqlitedb.close();
		}
		return map;
	}

	/**
	 * Empties the servers table; saveServer also clears it before each insert.
	 */
	public final synchronized void clearServers() {
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		sqlitedb.delete("servers", null, null);
		sqlitedb.close();
	}

	/**
	 * Replaces the stored server with this one, so the table holds at most one row. Returns true
	 * when the insert gives a row id.
	 */
	public final synchronized boolean saveServer(String idd,String serverName, String iIP, String pC,
			int iPort, int status) {
		boolean		isSuccess	=	false;
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		sqlitedb.delete("servers", null, null);
		ContentValues values = new ContentValues();
		values.put("name", serverName);
		values.put("ip", iIP);
		values.put("pc",pC);
		values.put("port", iPort);
		values.put("status", status);
		values.put("idd", idd);
		isSuccess = sqlitedb.insert("servers", null, values)>0;
		sqlitedb.close();
		return isSuccess;
	}

	public final synchronized void clearContacts() {
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		sqlitedb.delete("contacts", null, null);
		sqlitedb.close();
	}
	
	/**
	 * Returns true only for a top-level entry (priority ≤ 0) of type 16 whose file name equals one
	 * of the project, department or company tab strings. For such an entry it stores id as that
	 * tab's id in settings, pauses it and writes id into status.
	 */
	private static boolean assignTabId(TransferTask entry, long id){
    	boolean rslt = true;
    	// A child row (priority > 0) is never a tab. If its parent is not the current parent, it
    	// is unpaused: with current parent 5, an entry under 7 becomes unpaused, while one under 5
    	// keeps the paused value its caller set.
    	if (entry.getPriority() > 0){
        	rslt = false;
    		if (entry.getPriority() != AppState.settingsState.getCurrentParentId()){
    			entry.setPaused(false);
    		}
    	}else if (entry.getFileId() == 16L && context.getString(R.string.project_tab).equals(entry.getFileName())){
    		AppState.settingsState.setProjectTabId((int)id);
			entry.setPaused(true);
			entry.setStatus((int)id);
    	}else if (entry.getFileId() == 16L && context.getString(R.string.department_tab).equals(entry.getFileName())){
    		AppState.settingsState.setDepartmentTabId((int)id);
			entry.setPaused(true);
			entry.setStatus((int)id);
    	}else if (entry.getFileId() == 16L && context.getString(R.string.company_tab).equals(entry.getFileName())){
    		AppState.settingsState.setCompanyTabId((int)id);
			entry.setPaused(true);
			entry.setStatus((int)id);
		}else{
        	rslt = false;
        }
    	return rslt;
    }


	/**
	 * Stores values as one comma-joined string under key, inserting or updating by key. The return
	 * value is the new row id after an insert, or the updated row count after an update.
	 */
	public final synchronized long saveBackupMetaList(String key, String[] values) {
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		String metaValue = new String();
		// Each pass prepends a comma, so {"a","b"} builds ",a,b", and substring(1) below trims
		// that to "a,b". values must hold at least one element: an empty array leaves "", and
		// substring(1) on it throws.
		for(String str : values){
			metaValue = new StringBuilder(metaValue).append(",").append(str).toString();
		}
		ContentValues cv = new ContentValues();
		cv.put("meta_key", key);
		cv.put("meta_value", metaValue.substring(1));
		// A lookup result of 0 means no row holds this key yet, so the pair is inserted rather
		// than updated.
		int id = findBackupMetaId(key);
		long rst = 0;
		if(id == 0){
			rst = sqlitedb.insert("backup_metas", null, cv);
		}else{
			rst = sqlitedb.update("backup_metas", cv, "meta_key=?", new String[]{key});
		}
		sqlitedb.close();
		return rst;
	}


	/**
	 * Same upsert as saveBackupMetaList for a single string value. It returns a row id after an
	 * insert or an updated row count after an update.
	 */
	public final synchronized long saveBackupMeta(String key, String value) {
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		ContentValues cv = new ContentValues();
		cv.put("meta_key", key);
		cv.put("meta_value", value);
		int id = findBackupMetaId(key);
		long rst = 0;
		if(id == 0){
			rst = sqlitedb.insert("backup_metas", null, cv);
		}else{
			rst = sqlitedb.update("backup_metas", cv, "meta_key=?", new String[]{key});
		}
		sqlitedb.close();
		return rst;
	}


	/**
	 * Expects sqlitedb to be open already. Returns the id of the first row with this key, or 0
	 * when there is none.
	 */
	private synchronized int findBackupMetaId(String key) {
		int id = 0;
		Cursor cur = sqlitedb.query("backup_metas", new String [] {"id"}, 
				"meta_key=?", new String[]{key}, null, null, null);
		try{
			id = cur.getCount();
			if(id>0){
				cur.moveToFirst();
				id = cur.getInt(0);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cur.close();
		}
		return id;
	}


	/**
	 * Upserts each entry into backup_infos by path and returns the last row id, or 0 for an empty
	 * list. Unlike saveEntries, it sets no pause flag and does no tab bookkeeping.
	 */
	public final synchronized long saveBackupInfos(List<TransferTask> entries) {
		long id = 0;
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		for (TransferTask entry : entries){
			int entryId = this.findBackupInfoId(entry.getLocalPath());
			if (entryId == 0){
				id = insertBackupInfo(entry);
			}else{
				id = entryId;
				entry.setStatus(entryId);
				// Type 0 entries are matched by id or hash (mode 1); every other type is matched
				// by path (mode 0), as in saveEntries.
				writeBackupInfo(entry, entry.getFileId() == 0 ? 1 : 0);
			}
		}
		sqlitedb.close();
		return id;
	}
	
	/**
	 * Same column mapping as insertEntry, except that remark is not written and keeps its default.
	 * The entry's state and error code are written to upload_type and show_status.
	 */
	private synchronized long insertBackupInfo(TransferTask entry) {

		ContentValues values = new ContentValues();
		values.put("parent_id", entry.getPriority());
        values.put("path", entry.getLocalPath());
        values.put("root", entry.getSourceName());
        values.put("hash", entry.getOwner());
        values.put("icon", entry.getBackupLevel());
        values.put("version", entry.getVersion());
        values.put("size", entry.getExpectedSize());

        values.put("type", entry.getFileId());
        values.put("is_delete", entry.isDirectory() ? 1 : 0);
        values.put("mime_type", entry.getChecksum());
        values.put("exist", entry.isChecked() ? 1 : 0);
        values.put("thumb_exists", entry.isShared() ? 1 : 0);
        values.put("thumbnail", entry.getBackupPath());
        values.put("latitude", entry.getThumbnailPath());
        values.put("longitude", entry.getPreviewPath());
        values.put("update_time", entry.getModifiedTime());
        values.put("status", entry.getConcurrency());
        values.put("object_path", entry.getRemoteDir());
        values.put("sort", entry.getOffset());
        values.put("upload_type", entry.getState()); // read back into the state (fillFileList)
        values.put("show_status", entry.getErrorCode());
        return sqlitedb.insert("backup_infos", null, values);
	}
	
	/**
	 * Chooses the target rows the same way as writeEntry. Unlike writeEntry, it always sets status
	 * to 1, so an updated backup row passes a "status > 0" filter, and it leaves remark untouched.
	 */
	private synchronized boolean writeBackupInfo(TransferTask entry, int mode) {
		boolean		isSuccess	=	false;
		String		condition	=	null;
		String[]	args		=	null;
		ContentValues values 	=	new ContentValues();
		if(mode==0){
	        values.put("parent_id", entry.getPriority());
	        values.put("path", entry.getLocalPath());
	        values.put("sort", entry.getOffset());
		    condition	=	"path=?";
		    args		=	new String[] {String.valueOf(entry.getLocalPath())};
		}else if(entry.getOwner() == null){
		    condition	=	"id=?";
		    args		=	new String[] {String.valueOf(entry.getStatus())};
		}else{
		    condition	=	"hash=?";
		    args		=	new String[] {entry.getOwner()};
		}
        values.put("root", entry.getSourceName());
        values.put("hash", entry.getOwner());
        values.put("version", entry.getVersion());
        values.put("size", entry.getExpectedSize());
        values.put("icon", entry.getBackupLevel());

        values.put("type", entry.getFileId());
        values.put("is_delete", entry.isDirectory() ? 1 : 0);
        values.put("mime_type", entry.getChecksum());
        values.put("exist", entry.isChecked() ? 1 : 0);
        values.put("thumbnail", entry.getBackupPath());
        values.put("latitude", entry.getThumbnailPath());
        values.put("longitude", entry.getPreviewPath());
        values.put("update_time", entry.getModifiedTime());
        values.put("status", 1);
        values.put("object_path", entry.getRemoteDir());
        values.put("thumb_exists", entry.isShared() ? 1 : 0);
        values.put("upload_type", entry.getState()); // read back into the state (fillFileList)
        values.put("show_status", entry.getErrorCode());
		int count	=	sqlitedb.update("backup_infos", values, condition, args);
		isSuccess	=	count<=0	?	false	:	true;
		return isSuccess;
	}

	/**
	 * Expects sqlitedb to be open already. Returns the first backup_infos row id for this path, or
	 * 0 when there is none.
	 */
	private synchronized int findBackupInfoId(String path) {
		int id = 0;
		Cursor cur = sqlitedb.query("backup_infos", new String [] {"id"}, "path=?", new String[] {String.valueOf(path)}, null, null, null);
		try{
			id = cur.getCount();
			if(id>0){
				cur.moveToFirst();
				id = cur.getInt(0);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cur.close();
		}
		return id;
	}


	/**
	 * Returns at most the first 20 matching rows. where is raw SQL with no bound arguments and may
	 * be null to match all rows. Tab rows are dropped by fillFileList.
	 */
	public final synchronized ArrayList<TransferTask> listBackupInfos(String where, String orderby) {
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		ArrayList<TransferTask> list = new ArrayList<TransferTask>();
		StringBuilder limit = new StringBuilder().append(0).append(",").append(20);
		StringBuilder orderBy = new StringBuilder("type desc");
		if(orderby!=null)
		orderBy=orderBy.append(",").append(orderby);
		// The final order is always type, then sort, then orderby, so orderby must name a valid
		// ordering.
		orderBy = new StringBuilder("type desc, sort asc, ").append(orderby);
		// This query projects 23 columns, so readFileEntry also fills each entry's state and error
		// code from upload_type and show_status.
		Cursor cur = sqlitedb.query("backup_infos",
				new String[] {"id", "parent_id", "path", "root", "hash", "version", "size", "icon", "type", "is_delete",
				"mime_type", "thumbnail", "exist", "status", "object_path", "latitude", "longitude", "update_time",
				"thumb_exists", "sort", "remark", "upload_type", "show_status"},
				where, null, null, null, orderBy.toString(), limit.toString());
		try{
			if(cur.getCount()>0){
				fillFileList(list, cur, false);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cur.close();
			sqlitedb.close();
		}
		return list;
	}


	/**
	 * Returns the id of the first backup row with this object path and upload type, or 0 when
	 * there is none. uploadType is an int, so appending it to the SQL yields only a number.
	 */
	public final synchronized int findBackupIdByObjectPath(String objectPath, int uploadType) {
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		int id = 0;
		String where = "object_path=? and upload_type=" + uploadType;
		Cursor cur = sqlitedb.query("backup_infos", new String [] {"id"}, where, new String[] {String.valueOf(objectPath)}, null, null, null);
		try{
			id = cur.getCount();
			if(id>0){
				cur.moveToFirst();
				id = cur.getInt(0);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cur.close();
			sqlitedb.close();
		}
		return id;
	}


	/**
	 * Returns the stored value for key, or null when the key is absent. A value saved by
	 * saveBackupMetaList comes back comma-joined, so callers must split it themselves.
	 */
	public final synchronized String loadBackupMeta(String key) {
		sqlitedb = context.openOrCreateDatabase(dbName, 0, null); 
		Cursor cur = sqlitedb.query("backup_metas", new String[]{"meta_value"},
				"meta_key = ?", new String[]{key}, null, null, null);
		String rst = null;
		try{
			if(cur.getCount() > 0){
				cur.moveToFirst();
				rst = cur.getString(0);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cur.close();
			sqlitedb.close();
		}
		return rst;
	}
	
}
