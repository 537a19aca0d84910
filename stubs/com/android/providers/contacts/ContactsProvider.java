// Stand-in for Android's contacts provider (com.android.contacts), which Robolectric's device lacks:
// raw contacts and their data rows (a name, phone numbers) kept in an SQLite database, as a
// contacts app puts them in, and read back through Phone.CONTENT_URI with each number's contact name.
// Runs register it for the contacts authority (Robolectric.setupContentProvider).
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ContactsProvider extends ContentProvider {
    private static final String[] DATA_COLUMNS = {"data1", "data2", "data3"};
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT,"
            + " data1 TEXT, data2 TEXT, data3 TEXT)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
            ContentValues row = new ContentValues();
            row.put("account_name", values == null ? null : values.getAsString(ContactsContract.RawContacts.ACCOUNT_NAME));
            return ContentUris.withAppendedId(uri, db.insert("raw_contacts", null, row));
        }
        if (uri.equals(ContactsContract.Data.CONTENT_URI)) {
            ContentValues row = new ContentValues();
            row.put("raw_contact_id", values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID));
            row.put("mimetype", values.getAsString(ContactsContract.Data.MIMETYPE));
            for (String column : DATA_COLUMNS) row.put(column, values.getAsString(column));
            return ContentUris.withAppendedId(uri, db.insert("data", null, row));
        }
        throw new IllegalArgumentException("not kept here: " + uri);
    }

    /** Phone rows: each number with its contact's name (display_name), filtered and sorted as asked. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only the phone-number list is served here, and any other URI throws; the real contacts
        // provider also answers queries on contacts, raw contacts, data rows and more.
        if (!uri.equals(Phone.CONTENT_URI)) throw new IllegalArgumentException("not kept here: " + uri);
        // Here contact_id is simply the raw contact's id, whereas the real provider gives the id
        // of the aggregated contact, which can differ from it.
        String phones = "SELECT p._id AS _id, p.raw_contact_id AS contact_id, p.raw_contact_id AS raw_contact_id,"
            + " n.data1 AS display_name, p.mimetype AS mimetype, p.data1 AS data1, p.data2 AS data2, p.data3 AS data3"
            + " FROM data p LEFT JOIN data n ON n.raw_contact_id = p.raw_contact_id AND n.mimetype = ?"
            + " WHERE p.mimetype = ?";
        List<String> args = new ArrayList<>(Arrays.asList(StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE));
        if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        String sql = "SELECT " + (projection == null ? "*" : String.join(", ", projection)) + " FROM (" + phones + ")"
            + (selection == null ? "" : " WHERE " + selection) + (sortOrder == null ? "" : " ORDER BY " + sortOrder);
        return db.rawQuery(sql, args.toArray(new String[0]));
    }

    @Override
    public void shutdown() {
        db.close();
    }

    @Override
    public String getType(Uri uri) {
        return uri.equals(Phone.CONTENT_URI) ? Phone.CONTENT_TYPE : null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The real provider deletes and updates rows; this stub throws for both.
        throw new UnsupportedOperationException("contacts are only added here");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("contacts are only added here");
    }
}
