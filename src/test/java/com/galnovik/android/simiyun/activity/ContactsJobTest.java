/*
 * Drives the contacts screen end to end under Robolectric against a cloud server taken from
 * CloudSignIn. The setup backs the contacts authority with ContactsStore and seeds two raw
 * contacts, each with a name row and a phone row. The test opens ContactsActivity, waits until it
 * is ready and shows two local and zero remote contacts, then syncs. It then stores a third
 * contact on the server directly, reopens the screen and syncs again, checking both the phone
 * store and the server. The server is stopped after each test.
 */
package com.galnovik.android.simiyun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.widget.TextView;

import com.galnovik.android.simiyun.CloudSignIn;
import com.galnovik.android.simiyun.ContactsStore;
import com.galnovik.android.simiyun.R;
import com.galnovik.stub.CloudServer;
import com.ixlavik.intelligenceportal.AppDriver;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Contacts backup: the phone's contacts go to the cloud, and the cloud's come back to the phone. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobTest {
    /**
     * Server handle from CloudSignIn; the contact counts asserted below are read from it for
     * account "u1", and stop() shuts it down after each test.
     */
    private CloudServer server;
    private ContentResolver resolver;

    @Before
    public void start() throws Exception {
        server = CloudSignIn.server();
        // ContactsStore is registered for the contacts authority, so the resolver inserts here and
        // the activity's reads reach the same store; it must come before the seeding below.
        Robolectric.setupContentProvider(ContactsStore.class, ContactsContract.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Two seeded contacts, so the screen's local count is expected to read 2 before any sync.
        contact("Li", "Lei", "13900000001");
        contact("Han", "Meimei", "13900000002");
    }

    /**
     * Inserts an empty raw contact and uses its id to attach two data rows, a structured name and
     * a phone number, then returns that id. Both rows are tied to the contact only through
     * RAW_CONTACT_ID, so they must share the same raw id.
     */
    private long contact(String family, String given, String phone) {
        long raw = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues name = new ContentValues();
        name.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
        name.put(ContactsContract.Data.MIMETYPE, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        name.put(CommonDataKinds.StructuredName.GIVEN_NAME, given);
        name.put(CommonDataKinds.StructuredName.FAMILY_NAME, family);
        resolver.insert(ContactsContract.Data.CONTENT_URI, name);
        ContentValues number = new ContentValues();
        number.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
        number.put(ContactsContract.Data.MIMETYPE, CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        number.put(CommonDataKinds.Phone.NUMBER, phone);
        resolver.insert(ContactsContract.Data.CONTENT_URI, number);
        return raw;
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Counts aggregated contacts, not raw or data rows; try-with-resources closes the cursor.
     */
    private int phoneContacts() {
        try (Cursor c = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    /**
     * Taps sync and waits, within the driver's 10 s, for a dialog that is showing while the screen
     * texts include the sync-end string. Dismissing the dialog afterwards keeps it from being an
     * already-showing latest dialog when the next sync waits.
     */
    private static void sync(ContactsActivity contacts) {
        contacts.findViewById(R.id.contact_sync).performClick();
        assertTrue(AppDriver.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && AppDriver.texts(contacts).contains(contacts.getString(R.string.lw_contacts_sync_end))));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        AppDriver.run(2500); // the screen settles after its sync-end timer
    }

    @Test
    public void backsUpContactsAndBringsTheCloudsOnesBack() throws Exception {
        ContactsActivity contacts = (ContactsActivity) CloudSignIn.open(ContactsActivity.class);
        TextView local = (TextView) contacts.findViewById(R.id.local_contacts_count);
        TextView remote = (TextView) contacts.findViewById(R.id.remote_contacts_count);
        assertTrue(AppDriver.until(() -> contacts.findViewById(R.id.contact_sync).hasOnClickListeners())); // signed in
        // The counts are trimmed before comparing; 2 local comes from the setup's seeds and 0
        // remote from an empty account.
        assertTrue(AppDriver.until(() -> "2".equals(local.getText().toString().trim()) && "0".equals(remote.getText().toString().trim())));

        sync(contacts);
        // After the first sync the account holds both seeded contacts, and the remote count view
        // agrees.
        assertEquals(2, server.contactCount("u1"));
        assertEquals("2", remote.getText().toString().trim());

        // another phone has added a contact: the next sync brings it to this one
        JSONObject wang = new JSONObject();
        // The server-side record: detail carries the given and family names and a phones array,
        // while the top-level name and path hold the given and family names respectively.
        JSONObject detail = new JSONObject();
        detail.put("given_name", "Fang");
        detail.put("family_name", "Wang");
        JSONArray phones = new JSONArray();
        phones.add("13900000003");
        detail.put("phones", phones);
        wang.put("name", "Fang");
        wang.put("path", "Wang");
        wang.put("detail", detail);
        server.storeContact("u1", wang);
        // The first screen is finished and a fresh one is opened, so the remote count is fetched
        // again and must read 3 before syncing.
        contacts.finish();
        ContactsActivity again = (ContactsActivity) CloudSignIn.open(ContactsActivity.class);
        TextView remote2 = (TextView) again.findViewById(R.id.remote_contacts_count);
        assertTrue(AppDriver.until(() -> again.findViewById(R.id.contact_sync).hasOnClickListeners()
                && "3".equals(remote2.getText().toString().trim())));
        sync(again);
        // Three aggregated contacts on the phone means the cloud-only contact was brought down and
        // the two seeded ones were not added twice.
        assertEquals(3, phoneContacts());
        // Phone rows are gathered across all contacts; the list doubles as the failure message, so
        // the numbers actually present show up when the expected one is missing.
        try (Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.MIMETYPE + "=?",
                new String[] {CommonDataKinds.Phone.CONTENT_ITEM_TYPE}, null)) {
            java.util.List<String> numbers = new java.util.ArrayList<String>();
            while (c.moveToNext()) {
                numbers.add(c.getString(c.getColumnIndex(CommonDataKinds.Phone.NUMBER)));
            }
            assertTrue(numbers.toString(), numbers.contains("13900000003"));
        }
        // The second sync does not upload the seeded contacts again: the account still holds
        // three.
        assertEquals(3, server.contactCount("u1"));
    }
}
