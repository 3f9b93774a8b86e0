/*
 * Opens or creates the cars.db SQLite database at version 1 through SQLiteOpenHelper. The helper
 * calls onCreate on first open and onUpgrade when VERSION is raised; both callbacks here run no
 * statements.
 */
package com.norvitia.traffic.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class Sqlite3Template extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "cars.db";
    private static final int VERSION = 1;

    public Sqlite3Template(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
