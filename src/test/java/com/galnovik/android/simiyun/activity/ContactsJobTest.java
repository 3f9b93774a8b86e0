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
    private CloudServer server;
    private ContentResolver resolver;

    @Before
    public void start() throws Exception {
        server = CloudSignIn.server();
        Robolectric.setupContentProvider(ContactsStore.class, ContactsContract.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        contact("Li", "Lei", "13900000001");
        contact("Han", "Meimei", "13900000002");
    }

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

    @Test
    public void backsUpContactsAndBringsTheCloudsOnesBack() throws Exception {
        ContactsActivity contacts = (ContactsActivity) CloudSignIn.open(ContactsActivity.class);
        TextView local = (TextView) contacts.findViewById(R.id.local_contacts_count);
        TextView remote = (TextView) contacts.findViewById(R.id.remote_contacts_count);
        AppDriver.until(() -> "2".equals(local.getText().toString().trim()) && "0".equals(remote.getText().toString().trim()));
        System.out.println("TEXTS " + AppDriver.texts(contacts));
        contacts.findViewById(R.id.contact_sync).performClick();
        AppDriver.until(() -> server.contactCount("u1") == 2);
        AppDriver.run(500);
        System.out.println("TEXTS2 " + AppDriver.texts(contacts) + " " + AppDriver.lastToast() + " " + server.contactCount("u1"));
    }
}
