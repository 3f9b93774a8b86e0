package com.cydavia.ssosdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the SSO SDK's own database for DbManager; nothing in the SDK defines a table of it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Version 1 with an empty onUpgrade: raising it changes nothing in the file.
        super(context, "ssosdk.db", null, 1);
    }

    /**
     * No table is created here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
