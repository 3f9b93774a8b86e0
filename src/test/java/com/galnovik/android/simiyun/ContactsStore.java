/*
 * An in-memory SQLite database stands in for the contacts provider, with raw_contacts and data
 * tables and a contacts view over the raw contacts that are not deleted. Each call picks its table
 * from the first path segment of the URI. Inserting a raw contact sets its contact_id to its own
 * _id, so each raw contact is its own contact. Inserting or deleting data rows raises the version
 * of the owning raw contacts. That version is also what the contacts view shows.
 */
package com.galnovik.android.simiyun;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Test helper: the phone's contacts (com.android.contacts): raw contacts with a version that
 * grows on each change, their data rows, and one contact for each raw contact.
 */
public final class ContactsStore extends ContentProvider {
    /**
     * Created in onCreate, so every other method assumes onCreate has already run.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("create table raw_contacts (_id integer primary key autoincrement, contact_id integer, version integer default 1,"
                + " deleted integer default 0, account_type text, account_name text)");
        db.execSQL("create table data (_id integer primary key autoincrement, raw_contact_id integer, mimetype text, data1 text,"
                + " data2 text, data3 text, data4 text, data5 text, data6 text, data7 text, data8 text, data9 text, data10 text)");
        // has_phone_number is the constant 1 for every row, and deleted raw contacts drop out of
        // the view.
        db.execSQL("create view contacts as select contact_id as _id, 1 as has_phone_number, version from raw_contacts where deleted = 0");
        return true;
    }

    /**
     * Maps "raw_contacts/..." and "data/..." to those tables. Any other first segment, or an empty
     * path, reads the contacts view.
     */
    private static String table(Uri uri) {
        String first = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        return first.equals("raw_contacts") || first.equals("data") ? first : "contacts";
    }

    private void touch(String rawIdSql, String[] args) {
        // With null args an empty array is bound, so rawIdSql must then hold no placeholders.
        db.execSQL("update raw_contacts set version = version + 1 where _id in (" + rawIdSql + ")", args == null ? new Object[0] : args);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // Three or more segments, such as contacts/7/photo, get no cursor.
        if (uri.getPathSegments().size() > 2) {
            return null; // a contact's photo: none here
        }
        String where = selection;
        // Two segments, such as contacts/7, narrow the query to _id 7, joined with any given
        // selection.
        if (uri.getPathSegments().size() == 2) {
            where = "_id = " + ContentUris.parseId(uri) + (selection == null ? "" : " and (" + selection + ")");
        }
        String order = sort == null ? null : sort.replace(" COLLATE LOCALIZED", "");
        String limit = null;
        if (order != null && order.contains(" LIMIT ")) {
            // Turns "10 OFFSET 20" into "20,10", SQLite's offset,count form. For sort "_id LIMIT
            // 10 OFFSET 20" the order becomes "_id" and the limit "20,10". A bare "LIMIT 5" passes
            // through as "5".
            limit = order.substring(order.indexOf(" LIMIT ") + 7).replace(" OFFSET ", " offset ").replaceAll("(\\d+) offset (\\d+)", "$2,$1");
            order = order.substring(0, order.indexOf(" LIMIT "));
        }
        return db.query(table(uri), projection, where, args, null, null, order, limit);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The null-column hack lets an empty ContentValues still insert a row.
        long id = db.insert(table(uri), table(uri).equals("data") ? "data1" : "account_type", values);
        if (table(uri).equals("raw_contacts")) {
            db.execSQL("update raw_contacts set contact_id = _id where _id = " + id);
        } else {
            // values must carry raw_contact_id, since it names the raw contact whose version goes
            // up.
            touch(String.valueOf(values.getAsLong("raw_contact_id")), null);
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        if (table(uri).equals("data")) {
            // The version goes up before the delete, because afterwards the subquery would find no
            // data rows and so no raw contacts.
            touch("select raw_contact_id from data where " + selection, args);
        }
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Updates leave versions as they are.
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
