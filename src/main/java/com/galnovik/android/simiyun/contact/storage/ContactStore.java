/*
 * Moves contacts between the phone's contacts provider and the sync records. getLocalContact reads
 * a raw contact into the server's shape, and syncContacts writes server contacts back and records
 * the outcome of each row. The record helpers store or update rows in ContactDatabase. A record's
 * photo slot holds the photo tag and its hash slot holds the photo signature, which
 * markPhotoSynced fills after a photo is written. Records are keyed by local id and raw id, both
 * kept as int.
 */
package com.galnovik.android.simiyun.contact.storage;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.galnovik.android.simiyun.task.FilePage;
import com.galnovik.android.simiyun.transfer.model.TransferInfo;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.TextUtil;
import com.sdk.api.RemoteContact;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Reads and writes the phone's contacts for the sync, and keeps the local contact records
 * (ContactDatabase) in step. TransferInfo carries a record: fileId local_id, dirId raw_id,
 * size remote_id, name first name, path last name, checksum photo, downloadUrl hash, status version.
 */
public final class ContactStore {

    private ContactStore() {
    }

    public static void insertRecords(Context context, List<TransferInfo> records) {
        // Hands the whole list to the database in one call.
        ContactDatabase.getInstance2(context).saveContacts(records);
    }

    /** Writes the set fields of the record to its row (by local id) and marks it synced. */
    public static void updateRecord(Context context, TransferInfo r) {
        // The long ids and the remote id are narrowed to int, as the database call takes them.
        ContactDatabase.getInstance2(context).updateContactSynced((int) r.getFileId(), (int) r.getDirId(),
                (int) r.getSize(), r.getName(), r.getPath(), r.getChecksum(), r.getDownloadUrl(), r.getStatus());
    }

    /** Stores records of contacts found on both sides as synced, adding the rows not yet stored. */
    public static void saveSynced(Context context, List<TransferInfo> records) {
        ContactDatabase db = ContactDatabase.getInstance2(context);
        for (TransferInfo r : records) {
            // Update first; when it reports no row was changed, the same values are inserted as a
            // new synced row.
            if (!db.updateContactSynced((int) r.getFileId(), (int) r.getDirId(), (int) r.getSize(), r.getName(),
                    r.getPath(), r.getChecksum(), r.getDownloadUrl(), r.getStatus())) {
                db.insertContactSynced(r.getFileId(), r.getDirId(), r.getSize(), r.getName(), r.getPath(),
                        r.getChecksum(), r.getDownloadUrl(), r.getStatus());
            }
        }
    }

    /** The photo of the phone contact, or null when it has none. */
    public static byte[] readPhoto(Context context, long localId) {
        // The provider returns null when the contact has no photo, and readPhoto passes that null
        // on.
        InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, localId));
        return in == null ? null : TextUtil.readBytes(in);
    }

    /** Records the signature of the photo just written, so it is not downloaded again. */
    public static void markPhotoSynced(Context context, int localId, int rawId) {
        // Only the hash slot is filled, from the photo now on the phone; the other values go in as
        // -1 or null.
        ContactDatabase.getInstance2(context).updateContactSynced(localId, rawId, -1, null, null, null,
                DeviceFileUtils.getBytesSignature(readPhoto(context, localId)), -1);
    }

    /** The phone's raw contact as the server would hold it; a photo is tagged "@" to be sent. */
    public static RemoteContact getLocalContact(Context context, long localId, long rawId) {
        RemoteContact contact = new RemoteContact();
        RemoteContact.Detail detail = new RemoteContact.Detail();
        // Every data row of the raw contact is read, and its mimetype picks the field it fills;
        // other kinds are skipped.
        Cursor c = context.getContentResolver().query(Data.CONTENT_URI, null, Data.RAW_CONTACT_ID + "=?",
                new String[]{String.valueOf(rawId)}, null);
        if (c != null) {
            while (c.moveToNext()) {
                String mime = c.getString(c.getColumnIndex(Data.MIMETYPE));
                if (CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
                    detail.givenName = c.getString(c.getColumnIndex(CommonDataKinds.StructuredName.GIVEN_NAME));
                    detail.middleName = c.getString(c.getColumnIndex(CommonDataKinds.StructuredName.MIDDLE_NAME));
                    detail.familyName = c.getString(c.getColumnIndex(CommonDataKinds.StructuredName.FAMILY_NAME));
                } else if (CommonDataKinds.Nickname.CONTENT_ITEM_TYPE.equals(mime)) {
                    contact.nickname = c.getString(c.getColumnIndex(CommonDataKinds.Nickname.NAME));
                } else if (CommonDataKinds.Organization.CONTENT_ITEM_TYPE.equals(mime)) {
                    detail.organization = c.getString(c.getColumnIndex(CommonDataKinds.Organization.COMPANY));
                } else if (CommonDataKinds.Note.CONTENT_ITEM_TYPE.equals(mime)) {
                    detail.note = c.getString(c.getColumnIndex(CommonDataKinds.Note.NOTE));
                } else if (CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mime)) {
                    // The phone list stays null for a contact with no numbers, and writeData then
                    // skips it.
                    if (detail.phones == null) {
                        detail.phones = new Vector<String>();
                    }
                    detail.phones.add(c.getString(c.getColumnIndex(CommonDataKinds.Phone.NUMBER)));
                }
            }
            c.close();
        }
        // Missing given or family names become empty strings, so the returned contact always has
        // both set.
        contact.name = detail.givenName == null ? "" : detail.givenName;
        contact.path = detail.familyName == null ? "" : detail.familyName;
        contact.detail = detail;
        byte[] photo = readPhoto(context, localId);
        if (photo != null) {
            // Only the tag and the signature go into the contact; the photo's bytes stay on the
            // phone here.
            contact.photo = new RemoteContact.Photo("@", DeviceFileUtils.getBytesSignature(photo));
        }
        return contact;
    }

    /**
     * Writes the remote contacts to the phone: new ones are added, known ones rewritten and
     * deleted ones removed, and the records follow. Each result is {local_id, raw_id, code,
     * remote_id} with code 0 added, 1 updated, 2 deleted; null for a stored row with no remote.
     */
    public static List<Integer[]> syncContacts(Context context, Map<Integer, RemoteContact> remotes,
            FilePage listener) {
        ContactDatabase db = ContactDatabase.getInstance2(context);
        ContentResolver cr = context.getContentResolver();
        // Each matched row holds the local id at 0, the raw id at 1 and the remote id at 3, which
        // is the key into remotes.
        List<Integer[]> rows = db.matchRemoteContacts(remotes);
        List<Integer[]> result = new ArrayList<Integer[]>();
        int done = 0;
        for (Integer[] row : rows) {
            RemoteContact remote = remotes.get(row[3]);
            Integer[] out = null;
            if (remote != null) {
                int rawId = row[1];
                // A deleted remote removes the phone's raw contact and its record. With raw id 0
                // nothing is on the phone, yet the row is still reported as code 2.
                if (remote.deleted) {
                    if (rawId != 0) {
                        cr.delete(RawContacts.CONTENT_URI, RawContacts._ID + "=?", new String[]{String.valueOf(rawId)});
                        db.deleteByRawId(rawId);
                    }
                    out = new Integer[]{row[0], rawId, 2, row[3]};
                } else {
                    // A row lacking either a local id or a raw id gets a new raw contact.
                    boolean added = row[0] == 0 || rawId == 0;
                    if (added) {
                        ContentValues cv = new ContentValues();
                        // Null account type and name make the raw contact a phone-only contact,
                        // outside any sync account.
                        cv.putNull(RawContacts.ACCOUNT_TYPE);
                        cv.putNull(RawContacts.ACCOUNT_NAME);
                        Uri uri = cr.insert(RawContacts.CONTENT_URI, cv);
                        // If the insert returns no uri, the raw id stays 0, nothing is written and
                        // this row's result is null.
                        rawId = uri == null ? 0 : (int) ContentUris.parseId(uri);
                    } else {
                        // For a known contact, every data row except the photo is deleted and then
                        // rewritten, so a kept photo survives and removed numbers disappear.
                        cr.delete(Data.CONTENT_URI, Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "<>?",
                                new String[]{String.valueOf(rawId), CommonDataKinds.Photo.CONTENT_ITEM_TYPE});
                    }
                    if (rawId != 0) {
                        writeData(cr, rawId, remote);
                        int localId = 0;
                        int version = -1;
                        // After writing, the provider's contact id and version are read back; they
                        // stay 0 and -1 when the row is not found.
                        Cursor c = cr.query(RawContacts.CONTENT_URI,
                                new String[]{RawContacts.CONTACT_ID, RawContacts.VERSION}, RawContacts._ID + "=?",
                                new String[]{String.valueOf(rawId)}, null);
                        if (c != null) {
                            if (c.moveToFirst()) {
                                localId = c.getInt(0);
                                version = c.getInt(1);
                            }
                            c.close();
                        }
                        // The record keeps the remote photo tag and leaves the hash slot null.
                        String photo = remote.photo == null ? null : remote.photo.getTag();
                        if (added) {
                            db.insertContactSynced(localId, rawId, row[3], remote.name, remote.path, photo, null, version);
                        } else {
                            db.updateContactSynced(row[0], rawId, row[3], remote.name, remote.path, photo, null, version);
                        }
                        // Example: remote 42 added as raw contact 17 under contact 9 gives {9, 17,
                        // 0, 42}.
                        out = new Integer[]{localId, rawId, added ? 0 : 1, row[3]};
                    }
                }
            }
            result.add(out);
            done++;
            // Progress counts every row, null results included, so the third of ten rows reports
            // (3, 10).
            if (listener != null) {
                listener.updateToolbar(done, rows.size());
            }
        }
        return result;
    }

    private static void writeData(ContentResolver cr, int rawId, RemoteContact remote) {
        RemoteContact.Detail d = remote.detail;
        ContentValues name = row(rawId, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        // Given and family names fall back to the contact's name and path when the detail is
        // missing or lacks them.
        name.put(CommonDataKinds.StructuredName.GIVEN_NAME, d != null && d.givenName != null ? d.givenName : remote.name);
        name.put(CommonDataKinds.StructuredName.FAMILY_NAME, d != null && d.familyName != null ? d.familyName : remote.path);
        if (d != null) {
            // The middle name is put only when a detail exists, and then it is put even when it is
            // null.
            name.put(CommonDataKinds.StructuredName.MIDDLE_NAME, d.middleName);
        }
        cr.insert(Data.CONTENT_URI, name);
        if (remote.nickname != null) {
            ContentValues cv = row(rawId, CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);
            cv.put(CommonDataKinds.Nickname.NAME, remote.nickname);
            cr.insert(Data.CONTENT_URI, cv);
        }
        // Without a detail, only the name row and the nickname row are written.
        if (d == null) {
            return;
        }
        if (d.organization != null) {
            ContentValues cv = row(rawId, CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
            cv.put(CommonDataKinds.Organization.COMPANY, d.organization);
            cr.insert(Data.CONTENT_URI, cv);
        }
        if (d.note != null) {
            ContentValues cv = row(rawId, CommonDataKinds.Note.CONTENT_ITEM_TYPE);
            cv.put(CommonDataKinds.Note.NOTE, d.note);
            cr.insert(Data.CONTENT_URI, cv);
        }
        if (d.phones != null) {
            // Each number gets its own phone data row.
            for (String phone : d.phones) {
                ContentValues cv = row(rawId, CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                cv.put(CommonDataKinds.Phone.NUMBER, phone);
                cr.insert(Data.CONTENT_URI, cv);
            }
        }
    }

    /**
     * Every data row starts with its raw contact id and mimetype, which the provider needs to
     * place it.
     */
    private static ContentValues row(int rawId, String mimeType) {
        ContentValues cv = new ContentValues();
        cv.put(Data.RAW_CONTACT_ID, rawId);
        cv.put(Data.MIMETYPE, mimeType);
        return cv;
    }
}
