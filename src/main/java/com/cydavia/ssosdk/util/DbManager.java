/*
 * Holds one process-wide SQLite helper together with the writable and readable handles it opens
 * once in the constructor, and all callers share those handles.
 */
package com.cydavia.ssosdk.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cydavia.ssosdk.db.DatabaseHelper;

public class DbManager {
    /**
     * volatile plus the double null check in getInstance lets threads skip the lock once the
     * instance exists; only the first caller's Context is used.
     */
    private static volatile DbManager instance;
    
    private DatabaseHelper dbHelper;
    
    private SQLiteDatabase writableDb;
    
    private SQLiteDatabase readableDb;
    
    private DbManager(Context context) {
        this.dbHelper = new DatabaseHelper(context);
        this.writableDb = this.dbHelper.getWritableDatabase();
        this.readableDb = this.dbHelper.getReadableDatabase();
    }
    
    public static DbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                      instance = new DbManager(context);
                }
            }
        }
        
        return instance;
      }
    
    public final SQLiteDatabase getWritableDb() {
        return this.writableDb;
    }
    
    public final SQLiteDatabase getReadableDb() {
        return this.readableDb;
    }
}
