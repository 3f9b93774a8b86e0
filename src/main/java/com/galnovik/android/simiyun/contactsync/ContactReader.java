/*
 * Compares one page of the device's contacts with the app's stored contact records and collects
 * what changed. readContacts queries a page of Contacts rows, loads every raw contact's version
 * through readRawContactVersions, and loads the stored entries from ContactDatabase. Each contact
 * in the page then becomes an insert, an update or nothing. Stored entries left unmatched inside
 * the page's id range become removals. Results stay on the instance for getChanges and
 * getRemovedIds, and progress goes to the FilePage listener, which must be set before readContacts
 * runs.
 */
package com.galnovik.android.simiyun.contactsync;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;

import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.contact.storage.ContactDatabase;
import com.galnovik.android.simiyun.task.FilePage;
import com.galnovik.android.simiyun.transfer.model.SegmentInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ContactReader {
    Context context;

    /**
     * Page size and start row, spliced into the sort clause as LIMIT and OFFSET; a null
     * constructor argument keeps the default of 10000 rows from row 0.
     */
    public Integer limit = 10000;
    public Integer offset = 0;

    /**
     * These tallies are only incremented by readContacts and never reset, so they add up across
     * calls on one instance; totalCount and existingCount are overwritten on each call.
     */
    public Integer insertedCount = 0;
    public Integer updatedCount = 0;

    public Integer deletedCount = 0;
    public Integer totalCount = 0;
    public Integer existingCount = 0;

    /**
     * Keyed by local contact id in cursor order. Each SegmentInfo carries taskId = contact id,
     * offset = raw contact id and segmentIndex = raw contact version. downloaded is 1 for an
     * update, with segmentCount copied from index 2 of the stored entry, or 0 for an insert.
     */
    LinkedHashMap<Integer, SegmentInfo> changes = new LinkedHashMap<Integer, SegmentInfo>();
    /**
     * Index 2 values of stored entries whose contact was not found in this page.
     */
    List<Integer> removedIds = new ArrayList<Integer>();

    FilePage listener;

    public ContactReader(Context context, Integer limit, Integer offset) {
        this.context = context;
        if (limit != null) {
            this.limit = limit;
        }
        if (offset != null) {
            this.offset = offset;
        }
    }

    public final void setListener(FilePage listener) {
        this.listener = listener;
    }

    public final void readContacts() {
        this.changes.clear();
        this.removedIds.clear();

        // LIMIT and OFFSET ride on the sort order string, so paging happens in the provider query;
        // with limit 100 and offset 200 the 201st to 300th rows are returned.
        Cursor localCcursor = this.context.getContentResolver()
                .query(ContactsContract.Contacts.CONTENT_URI,
                        null,
                        null,
                        null,
                        ContactsContract.RawContacts._ID
                                + " COLLATE LOCALIZED ASC LIMIT " + limit + " OFFSET "
                                + offset);

        try {
            totalCount = localCcursor.getCount();
            // With no rows on the first page, the local database is wiped and the last sync time
            // is reset to 0. Returning here skips the final updateToolbar(1, 1).
            if (totalCount.intValue() == 0 && this.offset.intValue() == 0) {
                ContactDatabase.getInstance2(this.context)
                        .clearAll2();
                AppState.settingsState.setLastContactSync(0L);
                return;
            }

            Integer processedCount = 0;
            if (localCcursor.moveToFirst()) {
                // Maps contact id to {contact id, raw contact id, version} for every raw contact
                // on the device, not just the contacts in this page.
                LinkedHashMap<Integer, Integer[]> setup = readRawContactVersions();

                ContactDatabase database = ContactDatabase.getInstance2(this.context);
                // Stored entries keyed by local contact id; matched entries are removed from this
                // map in the loop, so what is left afterwards are the candidates for removal.
                HashMap<Integer, List<Integer>> storedRawContacts = database.queryIdsByLocalRange(0,
                        30000);
                // Taken before any matches are removed.
                existingCount = storedRawContacts.size();
                Integer firstId = null;
                Integer lastId = null;

                do {
                    Integer localId = Integer.valueOf(localCcursor
                            .getInt(localCcursor
                                    .getColumnIndex(ContactsContract.Contacts._ID)));
                    // firstId and lastId bound this page's contact ids for the removal check after
                    // the loop; both get set because moveToFirst succeeded.
                    if (firstId == null) {
                        firstId = localId;
                    }
                    lastId = localId;
                    SegmentInfo delta;
                    if (storedRawContacts.containsKey(localId)) {
                        List<Integer> existing = storedRawContacts
                                .get(localId);
                        Integer[] current = setup
                                .get(localId);
                        if (current != null) {
                            // Version 0, or a version equal to index 3 of the stored entry, means
                            // nothing to report; any other value is an update. E.g. stored 3 and
                            // current 5 give an update with segmentIndex 5.
                            int version = current[2].intValue();
                            if ((version == 0) ||
                                    (version == existing.get(3).intValue())) {
                                delta = null;
                            } else {
                                int rawId = current[1].intValue();
                                delta = new SegmentInfo();
                                delta.setTaskId((long) localId.intValue());
                                delta.setOffset((long) rawId);
                                delta.setSegmentIndex(version);
                                delta.setDownloaded(1);
                                delta.setSegmentCount(existing.get(2).intValue());
                            }
                        } else {
                            delta = null;
                        }
                        if (delta != null) {
                            changes.put(localId, delta);
                            this.updatedCount = Integer.valueOf(this.updatedCount
                                    .intValue() + 1);
                        }
                        // Removed whether or not it changed, so a matched contact is never
                        // reported as deleted.
                        storedRawContacts.remove(localId);
                    } else {
                        Integer[] current = setup
                                .get(localId);
                        if (current != null) {
                            int version = current[2].intValue();
                            // A contact not yet stored counts as an insert only when its raw
                            // contact has a nonzero version.
                            if (version != 0) {
                                int rawId = current[1].intValue();
                                delta = new SegmentInfo();
                                delta.setTaskId((long) localId.intValue());
                                delta.setOffset((long) rawId);
                                delta.setSegmentIndex(version);
                                delta.setDownloaded(0);
                            } else {
                                delta = null;
                            }
                        } else {
                            delta = null;
                        }
                        if (delta != null) {
                            changes.put(localId, delta);
                            this.insertedCount = Integer.valueOf(this.insertedCount
                                    .intValue() + 1);
                        }
                    }
                    processedCount = processedCount.intValue() + 1;

                    // Progress is reported once per row, which needs the listener set.
                    this.listener.updateToolbar(processedCount.intValue(), this.totalCount.intValue());
                    try {
                        // One millisecond per row means a full 10000-row page spends at least ten
                        // seconds sleeping.
                        Thread.sleep(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } while (localCcursor.moveToNext());

                // stored entries whose contact no longer exists locally
                Iterator localIterator = storedRawContacts
                        .entrySet()
                        .iterator();
                while (localIterator
                        .hasNext()) {
                    Map.Entry<Integer, List<Integer>> entry = (Map.Entry<Integer, List<Integer>>) localIterator
                            .next();
                    int storedId = entry.getKey().intValue();
                    // Skips stored ids that could belong to another page: ids below firstId when
                    // this is not the first page, or ids above lastId when the page came back
                    // full. E.g. with limit 10000, a full page ending at id 12000 leaves stored id
                    // 15000 alone, while a short last page ending there would report it.
                    if ((this.offset.intValue() > 0 && storedId < firstId.intValue())
                            || (this.totalCount.intValue() >= this.limit.intValue()
                            && storedId > lastId.intValue())) {
                        continue;
                    }
                    List<Integer> id = entry.getValue();
                    // Reports index 2 of every unmatched stored entry within this page's id range.
                    this.removedIds.add(id.get(2));
                    this.deletedCount = Integer.valueOf(this.deletedCount
                            .intValue() + 1);
                }
                setup.clear();
            }

        } catch (Exception ex) {
            // Any exception during the pass is printed, not rethrown; changes and removedIds keep
            // whatever was collected before it.
            ex.printStackTrace();
        } finally {
            if (localCcursor != null) {
                localCcursor.close();
            }
        }
        // The final 1 of 1 progress report also runs after an exception was caught.
        this.listener.updateToolbar(1, 1);
    }

    public final LinkedHashMap<Integer, SegmentInfo> getChanges() {
        return this.changes;
    }

    public final List<Integer> getRemovedIds() {
        return this.removedIds;
    }

    /**
     * Reads all raw contacts with a contact id above 0.
     */
    private LinkedHashMap<Integer, Integer[]> readRawContactVersions() {
        LinkedHashMap<Integer, Integer[]> setup = new LinkedHashMap<Integer, Integer[]>();

        Cursor cursor = this.context
                .getContentResolver().query(
                        RawContacts.CONTENT_URI,
                        null,
                        RawContacts.CONTACT_ID + " >  ?",
                        new String[]{"0"},
                        ContactsContract.RawContacts._ID
                                + " COLLATE LOCALIZED ASC");

        // Keyed by contact id, so when a contact has several raw contacts, the row that sorts last
        // replaces the earlier ones.
        while (cursor.moveToNext()) {
            int version = cursor.getInt(cursor
                    .getColumnIndex(RawContacts.VERSION));
            int rawIdIndex = cursor.getInt(cursor
                    .getColumnIndex(RawContacts._ID));
            int idIndex = cursor.getInt(cursor
                    .getColumnIndex(RawContacts.CONTACT_ID));
            Integer[] item = new Integer[]{idIndex, rawIdIndex, version};
            setup.put(idIndex, item);
        }

        cursor.close();
        return setup;
    }
}
