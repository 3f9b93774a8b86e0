/*
 * Pulls contact changes from the cloud and writes them into the device's contacts.
 * downloadContacts asks AppState.cloud for changes since the saved last sync time. applyContacts
 * then routes each item: deletions go to removeRawContact, which may decline to delete, and all
 * other items go in one batch to ContactStore.syncContacts through tallyResults. After that it
 * fetches pending contact photos and stores them as photo data rows. Added, updated and deleted
 * tallies and the newest modified time seen accumulate on the instance across calls.
 */
package com.galnovik.android.simiyun.contactsync;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;

import com.e.api.exception.BaseApiException;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.contact.storage.ContactDatabase;
import com.galnovik.android.simiyun.contact.storage.ContactStore;
import com.galnovik.android.simiyun.task.FilePage;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.Logger;
import com.galnovik.android.simiyun.util.TextUtil;
import com.sdk.api.PhotoStream;
import com.sdk.api.RemoteAccount;
import com.sdk.api.RemoteContact;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ContactSyncer {
    /**
     * Starts as AppState.context, but the constructor replaces it with the context passed in.
     */
    private Context context = AppState.context;
    Integer batchSize = 100;
    /**
     * Largest modified value seen by applyContacts, starting at 0; the settings value read in
     * downloadContacts is a separate local and is not changed here.
     */
    private long lastModified = 0;
    Integer addedCount = 0;
    Integer deletedCount = 0;
    Integer updatedCount = 0;
    FilePage listener;

    /**
     * Set only when applyContacts gets a non-empty list and reaches its end.
     */
    public boolean finished = false;

    public ContactSyncer(Context context) {
        this.context = context;
    }

    public final List<RemoteContact> downloadContacts() {
        RemoteContact response;
        try {
            long lastModified = AppState.settingsState.getLastSyncTime();
            // A BaseApiException is logged and turns into a null result; any other exception
            // propagates to the caller.
            response = AppState.cloud.fetchContactChanges(lastModified);
        } catch (BaseApiException e) {
            Logger.error(this.getClass().getSimpleName(), "## download contact error ");
            e.printStackTrace();
            response = null;
        }
        // Null when the request failed or returned nothing; otherwise the response's items list.
        return response != null ? response.items : null;
    }

    public final int applyContacts(List<RemoteContact> contacts) {
        // Null or empty input returns 0 and also skips the photo pass.
        if (contacts != null && contacts.size() > 0) {
            Integer processCount = 0;
            Map<Integer, RemoteContact> map = new HashMap<Integer, RemoteContact>();
            // Counts items handed on for applying, not items that actually changed; a deletion
            // that removeRawContact declines still counts.
            int stored = 0;
            for (RemoteContact contact : contacts) {
                processCount = Integer.valueOf(processCount.intValue() + 1);
                // Stays 0 when no account entry matches the current account id; the first matching
                // entry wins.
                Integer rawId = 0;
                if (contact.modified > this.lastModified) {
                    this.lastModified = contact.modified;
                }
                if (contact.accounts != null && contact.accounts.size() > 0) {
                    for (RemoteAccount account : contact.accounts) {
                        if (AppState.settingsState.getCurrentAccountId().equals(account.getAccountId())) {
                            rawId = account.getRawId();
                            break;
                        }
                    }
                }
                if (contact.deleted) {
                    // Without a raw id for this account, the raw id is looked up by remote id in
                    // the local database, and nothing is deleted if no record is stored. Unlike
                    // the branch with a known raw id, this path does not add to the returned
                    // count.
                    if (rawId.intValue() == 0) {
                        long st = contact.remoteId;
                        HashMap<String, Object> d4indices = ContactDatabase.getInstance2(context).getByRemoteId(st);
                        if (d4indices != null) {
                            this.removeRawContact((Integer) d4indices.get("raw_id"), contact);
                        }
                    } else {
                        this.removeRawContact(rawId, contact);
                        stored++;
                    }
                } else {
                    // Keyed by the remote id cut to int, so ids beyond int range wrap (4294967297
                    // becomes 1), and a later item with the same key replaces the earlier one.
                    map.put(Long.valueOf(contact.remoteId).
                            intValue(), contact);
                    stored++;
                }
            }

            if (map.size() > 0) {
                // All non-deleted items go to the store in a single batch.
                this.tallyResults(map);
            }
            // Photos are handled after the contact batch; rows are read by the keys local_id,
            // raw_id, path and hash.
            Vector<HashMap<String, String>> pendingPhotos = ContactDatabase
                    .getInstance2(context).getPendingPhotos();

            int pendingSize = pendingPhotos.size();
            for (HashMap<String, String> d : pendingPhotos) {
                String downloadUrl = d.get("hash");
                // When the row has a hash and the signature of the photo already stored for
                // local_id matches it, the download is skipped; a row without a hash always goes
                // on to the download.
                if (downloadUrl != null) {
                    byte[] data = ContactStore.readPhoto(
                            this.context,
                            Integer.valueOf(d
                                    .get("local_id"))
                    );
                    String hash = DeviceFileUtils.getBytesSignature(data);
                    if (downloadUrl.equals(hash)) {
                        Logger.debug(this.getClass().getSimpleName(), "## download contact photo raw_id: " + d.get("raw_id") + " path: " + d.get("path") + " hash success , drop down");
                        continue;
                    }
                }

                byte[] photo = null;
                try {
                    photo = ContactSyncer.downloadPhoto(d.get("path"));
                } catch (Exception e) {
                    String errMsg = e.getMessage() == null ? "none error message" : e.getMessage();
                    Log.d(ContactSyncer.class.getName(), errMsg, e.getCause());
                }
                // On a failed or empty download the current photo is left as it is, and
                // markPhotoSynced is not called for the row.
                if (photo == null) {
                    Logger.debug(this.getClass().getSimpleName(), "## download contact photo raw_id: " + d.get("raw_id") + " path: " + d.get("path") + " error , this has photo");
                    continue;
                }
                ContentResolver content = this.context.getContentResolver();
                // Existing photo rows for the raw contact are deleted first, so the insert below
                // does not add a second one.
                content.delete(ContactsContract.Data.CONTENT_URI, "raw_contact_id=? AND mimetype=?",
                        new String[]{String.valueOf(d.get("raw_id")), "vnd.android.cursor.item/photo"});

                ContentValues cv = new ContentValues();
                cv.put("raw_contact_id", d.get("raw_id"));
                cv.put("data15", photo);
                cv.put("mimetype", "vnd.android.cursor.item/photo");

                content.insert(ContactsContract.Data.CONTENT_URI, cv);
                ContactStore.markPhotoSynced(this.context,
                        Integer.valueOf(d.get("local_id")),
                        Integer.valueOf(d.get("raw_id")));
            }

            pendingPhotos.clear();
            this.finished = true;
            return stored;
        }
        return 0;
    }

    private static byte[] downloadPhoto(String photoUrl)
            throws IOException, BaseApiException {

        PhotoStream stream = null;
        try {
            stream = AppState.cloud.downloadPhotoStream(photoUrl);
            byte[] photoData;
            // A stream reporting more than 128 KB (131072 bytes) through available() is
            // downscaled, and smaller ones are returned byte for byte. available() gives what can
            // be read without blocking, which can be less than the whole photo.
            int picLength = stream.available();
            if (picLength > 128 * 1024) {

                int nWidth = 96;
                int nHeight = 96;

                byte[] rawData = TextUtil.readBytes(stream);

                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The first decode reads only the image dimensions.
                opts.inJustDecodeBounds = true;

                BitmapFactory.decodeStream(new ByteArrayInputStream(rawData), null, opts);

                int nowWidth = opts.outWidth;
                int nowHeight = opts.outHeight;

                int scale = 1;
                // Halves both sides and doubles the sample size until either side is at most 96.
                // E.g. 1000x800 goes 500x400 (2), 250x200 (4), 125x100 (8), 62x50 (16), so the
                // image is decoded at sample size 16, about 62x50.
                while (true) {
                    if (nowWidth <= nWidth || nowHeight <= nHeight) {
                        break;
                    }
                    nowWidth /= 2;
                    nowHeight /= 2;
                    scale *= 2;
                }

                BitmapFactory.Options opts2 = new BitmapFactory.Options();
                opts2.inSampleSize = scale;
                Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(rawData), null, opts2);
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument 0 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, bs);
                photoData = bs.toByteArray();
                bs.close();
            } else {
                photoData = TextUtil.readBytes(stream);
            }

            return photoData;

        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Counts outcomes by the third value of each returned entry: 2 adds to deletedCount, 0 to
     * addedCount and 1 to updatedCount. Null entries and other codes are ignored.
     */
    private void tallyResults(Map<Integer, RemoteContact> batchInput) {
        List<Integer[]> output = ContactStore.syncContacts(this.context, batchInput, this.listener);
        for (Integer[] item : output) {
            if (item != null) {
                if (item[2] == 2) {
                    this.deletedCount = this.deletedCount + 1;
                } else {
                    if (item[2] == 0) {
                        this.addedCount = this.addedCount + 1;
                    } else if (item[2] == 1) {
                        this.updatedCount = this.updatedCount + 1;
                    }
                }
            }
        }
    }

    /**
     * Deletes the device raw contact with the given _ID, and its local database record, unless the
     * content checks keep it. Nothing happens when no such raw contact exists or when its DELETED
     * column is already nonzero.
     */
    private void removeRawContact(Integer id,
                                  RemoteContact contact) {

        Cursor c = this.context.getContentResolver()
                .query(RawContacts.CONTENT_URI,
                        null,
                        RawContacts._ID + " =  ?",
                        new String[]{String.valueOf(id)},
                        null);

        if (c != null) {
            if (c.getCount() > 0) {
                c.moveToFirst();
                HashMap<String, Object> existed = ContactDatabase
                        .getInstance2(this.context)
                        .getByRawId((long) id.intValue());
                // only delete when the unchanged local copy still matches the remote one
                boolean toDo = true;

                if (existed != null) {
                    String version = c.getString(c
                            .getColumnIndex(RawContacts.VERSION));
                    if (version.equalsIgnoreCase(existed
                            .get("version").toString())) {
                        RemoteContact local = ContactStore
                                .getLocalContact(
                                        this.context,
                                        Long.valueOf(existed.get("local_id").toString()),
                                        Long.valueOf(existed.get("raw_id").toString())
                                );
                        // Any difference keeps the contact: in name or nickname, or, when both
                        // sides have details, in organization, middle, given or family name, or
                        // note. Details present on only one side also keep it.
                        if (!TextUtil.equalsIgnoreCase2(
                                local.name,
                                contact.name)) {
                            toDo = false;
                        } else if (!TextUtil.equalsIgnoreCase2(
                                local.nickname,
                                contact.nickname)) {
                            toDo = false;
                        } else if ((local.detail != null)
                                && (contact.detail != null)) {
                            if (!TextUtil.equalsIgnoreCase2(
                                    local.detail
                                            .getOrganization(),
                                    contact.detail
                                            .getOrganization())) {
                                toDo = false;
                            } else if (!TextUtil
                                    .equalsIgnoreCase2(
                                            local.detail
                                                    .getMiddleName(),
                                            contact.detail
                                                    .getMiddleName())) {
                                toDo = false;
                            } else if (!TextUtil
                                    .equalsIgnoreCase2(
                                            local.detail
                                                    .getGivenName(),
                                            contact.detail
                                                    .getGivenName())) {
                                toDo = false;
                            } else if (!TextUtil
                                    .equalsIgnoreCase2(
                                            local.detail
                                                    .getFamilyName(),
                                            contact.detail
                                                    .getFamilyName())) {
                                toDo = false;
                            } else if (!TextUtil
                                    .equalsIgnoreCase2(
                                            local.detail
                                                    .getNote(),
                                            contact.detail
                                                    .getNote())) {
                                toDo = false;
                            } else {
                                Vector<String> isameitl = local
                                        .detail
                                        .getPhones();

                                Vector<String> isameitr = contact
                                        .detail
                                        .getPhones();

                                // Phones are compared by count only, so two lists holding two
                                // different numbers each count as equal.
                                if ((isameitl == null)
                                        && (isameitr == null)) {
                                    toDo = true;
                                } else if ((isameitl != null)
                                        && (isameitr == null)) {
                                    toDo = false;
                                } else if ((isameitl == null)
                                        && (isameitr != null)) {
                                    toDo = false;
                                } else if ((isameitl != null)
                                        && (isameitr != null)) {
                                    if (isameitl.size() != isameitr.size()) {
                                        toDo = false;
                                    } else {
                                        toDo = true;
                                    }
                                }
                            }
                        } else if ((local.detail == null)
                                && (contact.detail != null)) {
                            toDo = false;
                        } else if ((local.detail != null)
                                && (contact.detail == null)) {
                            toDo = false;
                        } else {
                            toDo = true;
                        }
                    }
                }

                if (!toDo) {
                    c.close();
                    return;
                }
                Integer deleted = c.getInt(c
                        .getColumnIndex(RawContacts.DELETED));
                if (deleted.intValue() == 0) {
                    this.deletedCount = Integer.valueOf(this.deletedCount
                            .intValue() + 1);
                    ContentResolver cr = this.context.getContentResolver();

                    int rawId = id;
                    // The raw id is concatenated into the selection as an int, and the matching
                    // local record is then dropped by the same raw id.
                    cr.delete(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts._ID
                            + "=" + rawId, null);
                    ContactDatabase.getInstance2(this.context)
                            .deleteByRawId(rawId);
                }
            }
            c.close();
        }
    }

    public final long getLastModified() {
        return this.lastModified;
    }

    public final Integer getAddedCount() {
        return this.addedCount;
    }

    public final Integer getDeletedCount() {
        return this.deletedCount;
    }

    public final Integer getUpdatedCount() {
        return this.updatedCount;
    }

    public final void setListener(FilePage r) {
        this.listener = r;
    }

    public final boolean isFinished() {
        return this.finished;
    }
}
