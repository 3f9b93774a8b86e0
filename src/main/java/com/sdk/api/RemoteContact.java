/*
 * Converts a contact and the server's answer between the JSON-style map the server sends and plain
 * fields, and back again for uploads. The map constructor reads scalars, then detail, photo,
 * accounts and items; it recurses into items, so a list answer becomes nested contacts. Missing or
 * non-numeric numbers become 0, missing flags become false, and absent nested objects stay null.
 * toJson writes only the id, the name fields, detail and photo; accounts, items, version, modified
 * and the flags are not sent back.
 */
package com.sdk.api;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * A contact as the cloud server keeps it, and the server's answer to a contact call (items,
 * version, success). name and path carry the first and last name, as the local contact records
 * store them; photo.tag is the server's photo path ("@" for a photo still to upload) and
 * photo.hash its signature.
 */
public final class RemoteContact {
    /**
     * Filled only when the answer carries an "items" list; otherwise it stays null rather than
     * empty.
     */
    public List<RemoteContact> items;
    public long remoteId;
    public String name;
    public String path;
    public String nickname;
    public long modified;
    public boolean deleted;
    public boolean synced;
    public List<RemoteAccount> accounts;
    public Detail detail;
    public Photo photo;
    public long version;
    public boolean success;

    public RemoteContact() {
    }

    @SuppressWarnings("unchecked")
    public RemoteContact(Map<String, Object> m) {
        if (m == null) {
            return;
        }
        // num yields 0 for an absent or non-Number id, so a reply without "id" gives remoteId 0.
        remoteId = num(m.get("id"));
        name = (String) m.get("name");
        path = (String) m.get("path");
        nickname = (String) m.get("nickname");
        modified = num(m.get("modified"));
        // Only a real Boolean true counts; the string "true" or an absent key gives false.
        deleted = Boolean.TRUE.equals(m.get("deleted"));
        synced = Boolean.TRUE.equals(m.get("synced"));
        version = num(m.get("version"));
        success = Boolean.TRUE.equals(m.get("success"));
        // instanceof is false for null, so an absent key and a value of another type are both
        // skipped.
        if (m.get("detail") instanceof Map) {
            detail = new Detail((Map<String, Object>) m.get("detail"));
        }
        if (m.get("photo") instanceof Map) {
            Map<String, Object> p = (Map<String, Object>) m.get("photo");
            // tag and hash are cast unchecked; a non-string value throws ClassCastException.
            photo = new Photo((String) p.get("tag"), (String) p.get("hash"));
        }
        if (m.get("accounts") instanceof List) {
            accounts = new ArrayList<RemoteAccount>();
            for (Object o : (List<Object>) m.get("accounts")) {
                // Each element is cast to Map without a check, and raw_id is narrowed from long to
                // int, so a value beyond int range wraps.
                Map<String, Object> a = (Map<String, Object>) o;
                accounts.add(new RemoteAccount((String) a.get("account"), (int) num(a.get("raw_id"))));
            }
        }
        if (m.get("items") instanceof List) {
            items = new ArrayList<RemoteContact>();
            for (Object o : (List<Object>) m.get("items")) {
                // A null element passes the constructor's null check and becomes an all-default
                // contact.
                items.add(new RemoteContact((Map<String, Object>) o));
            }
        }
    }

    private static long num(Object o) {
        // longValue truncates, so a Double 3.7 gives 3.
        return o instanceof Number ? ((Number) o).longValue() : 0L;
    }

    /** The contact as the server reads it in an upload. */
    @SuppressWarnings("unchecked")
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        // json-simple's JSONObject is a HashMap, so null fields are still written as keys with
        // JSON null values.
        o.put("id", remoteId);
        o.put("name", name);
        o.put("path", path);
        o.put("nickname", nickname);
        if (detail != null) {
            JSONObject d = new JSONObject();
            d.put("organization", detail.organization);
            d.put("given_name", detail.givenName);
            d.put("middle_name", detail.middleName);
            d.put("family_name", detail.familyName);
            d.put("note", detail.note);
            if (detail.phones != null) {
                JSONArray phones = new JSONArray();
                // The phones are copied into a new JSONArray; with no phones the key is left out
                // entirely.
                phones.addAll(detail.phones);
                d.put("phones", phones);
            }
            o.put("detail", d);
        }
        if (photo != null) {
            JSONObject p = new JSONObject();
            p.put("tag", photo.tag);
            p.put("hash", photo.hash);
            o.put("photo", p);
        }
        return o;
    }

    /** Name parts, organization, note and phone numbers of a contact. */
    public static final class Detail {
        public String organization;
        public String givenName;
        public String middleName;
        public String familyName;
        public String note;
        /**
         * The map constructor turns each element into text with String.valueOf, so 12345 becomes
         * "12345" and a null element becomes "null".
         */
        public Vector<String> phones;

        public Detail() {
        }

        @SuppressWarnings("unchecked")
        Detail(Map<String, Object> m) {
            organization = (String) m.get("organization");
            givenName = (String) m.get("given_name");
            middleName = (String) m.get("middle_name");
            familyName = (String) m.get("family_name");
            note = (String) m.get("note");
            if (m.get("phones") instanceof List) {
                phones = new Vector<String>();
                for (Object p : (List<Object>) m.get("phones")) {
                    phones.add(String.valueOf(p));
                }
            }
        }

        public String getOrganization() {
            return organization;
        }

        public String getGivenName() {
            return givenName;
        }

        public String getMiddleName() {
            return middleName;
        }

        public String getFamilyName() {
            return familyName;
        }

        public String getNote() {
            return note;
        }

        public Vector<String> getPhones() {
            return phones;
        }
    }

    /** Where the server keeps the contact's photo, and the photo's signature. */
    public static final class Photo {
        private final String tag;
        private final String hash;

        public Photo(String tag, String hash) {
            this.tag = tag;
            this.hash = hash;
        }

        public String getTag() {
            return tag;
        }

        public String getHash() {
            return hash;
        }
    }
}
