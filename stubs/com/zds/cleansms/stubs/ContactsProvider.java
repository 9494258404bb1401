/*
 * Stand-in for Android's contacts provider (ContactsContract.AUTHORITY), a device's host part that
 * Robolectric does not have. Whoever plays the host registers it, e.g. with
 * Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY).
 * One SQLite table of phone rows answers what MyContact asks: queries with a selection, one row by
 * a Uri that ends in its id, a contact by a Contacts Uri, the PhoneLookup filter Uri by number,
 * updates (also through applyBatch) and inserts.
 */
package com.zds.cleansms.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;

public class ContactsProvider extends ContentProvider {
    private static final String TABLE = "data";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (" + Phone._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Phone.CONTACT_ID + " INTEGER, " + Phone.NUMBER + " TEXT, " + Phone.DISPLAY_NAME
                + " TEXT, " + Phone.HAS_PHONE_NUMBER + " INTEGER, " + Phone.MIMETYPE + " TEXT, "
                + Phone.TYPE + " INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String last = uri.getLastPathSegment();
        if (uri.toString().startsWith(Contacts.CONTENT_URI + "/")) {
            // Returns these three columns whatever the projection, and ignores sortOrder; the real
            // contacts provider honours both.
            return db.rawQuery("SELECT " + Phone.CONTACT_ID + " AS " + Contacts._ID + ", " + Phone.DISPLAY_NAME
                    + ", " + Phone.HAS_PHONE_NUMBER + " FROM " + TABLE + " WHERE " + Phone.CONTACT_ID + " = ?",
                    new String[] { last });
        }
        if (uri.toString().startsWith(PhoneLookup.CONTENT_FILTER_URI.toString())) {
            // Matches only the exact stored string, unlike the real PhoneLookup, which also
            // matches numbers written in other formats.
            selection = Phone.NUMBER + " = ?";
            selectionArgs = new String[] { last };
        } else if (last != null && last.matches("\\d+")) {
            selection = Phone._ID + " = ?";
            selectionArgs = new String[] { last };
        }
        return db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(TABLE, null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The Uri is ignored, so an id at its end does not narrow the update as it does in the
        // real provider.
        return db.update(TABLE, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(TABLE, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
