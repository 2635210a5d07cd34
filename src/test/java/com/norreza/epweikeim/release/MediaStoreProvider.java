/*
 * An in-memory media provider for the album tests. insert copies each row and numbers its _ID from
 * 1. query copies the list, optionally sorts it by one numeric column, and projects it into a
 * MatrixCursor. Rows live only in this instance's list, and delete and update throw.
 */
package com.norreza.epweikeim.release;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The device's media store as the album screen queries it: image rows the test inserts
 * (MediaStore.Images.Media columns), returned with the asked projection, in the asked order
 * ("column [desc]"). Registered under the "media" authority.
 */
public class MediaStoreProvider extends ContentProvider {

    /**
     * Rows in insert order. Since nothing removes rows, each _ID equals its position plus 1.
     */
    private final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The row is copied into a new ContentValues, so the caller's object is not stored.
        ContentValues row = new ContentValues(values);
        row.put(MediaStore.Images.Media._ID, rows.size() + 1);
        rows.add(row);
        // The returned uri ends in the same id as _ID, so a third insert gives ".../3".
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // selection and selectionArgs are ignored, and every row is returned.
        List<ContentValues> sorted = new ArrayList<>(rows);
        if (sortOrder != null) {
            // "date_added DESC" splits into a column and a direction. Any words after the second
            // are ignored.
            String[] order = sortOrder.trim().split("\\s+");
            final String column = order[0];
            final int sign = order.length > 1 && order[1].equalsIgnoreCase("desc") ? -1 : 1;
            Collections.sort(sorted, new Comparator<ContentValues>() {
                @Override
                public int compare(ContentValues a, ContentValues b) {
                    // Every row must hold a value for the sort column that getAsLong can read,
                    // because a null fails when unboxed. With sign -1, larger values come first.
                    return sign * Long.compare(a.getAsLong(column), b.getAsLong(column));
                }
            });
        }
        // Cursor columns follow the asked projection. A column a row lacks comes back as null.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : sorted) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // The same directory type is returned for any uri.
        return "vnd.android.cursor.dir/image";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
