/*
 * An in-memory SQLite table stands in for the message store. The first path segment of the URI
 * picks a box, which becomes a filter on the type column. That filter is joined with the caller's
 * selection for query, update and delete, while insert writes whatever type the values carry.
 */
package com.galnovik.android.simiyun;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;

/** Test helper: the phone's message store (content://sms and its boxes inbox, sent, draft, outbox, failed, queued). */
public final class SmsStore extends ContentProvider {
    /**
     * List order sets the type number: inbox is 1, sent 2, draft 3, outbox 4, failed 5 and queued
     * 6.
     */
    private static final java.util.List<String> BOXES = Arrays.asList("inbox", "sent", "draft", "outbox", "failed", "queued");
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("create table sms (_id integer primary key autoincrement, address text, body text, date integer, type integer, read integer)");
        return true;
    }

    private static String where(Uri uri, String selection) {
        int box = uri.getPathSegments().isEmpty() ? -1 : BOXES.indexOf(uri.getPathSegments().get(0)) + 1;
        String type = box > 0 ? "type = " + box : null;
        // With only one of the box filter and the selection present, that one is returned. With
        // neither, the result is null and every row matches.
        if (type == null || selection == null) {
            return type == null ? selection : type;
        }
        return type + " and (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        return db.query("sms", projection, where(uri, selection), args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The box in the URI is ignored here, so type must come in values.
        return ContentUris.withAppendedId(uri, db.insert("sms", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("sms", where(uri, selection), args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("sms", values, where(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
