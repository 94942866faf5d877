/*
 * Keeps favourite stations in a local SQLite table. addFavorite and removeFavorite write by id;
 * getAllFavorites and findFavorite query, and both pass their cursor to readFavorites, which turns
 * each row back into a Radio. SQLiteOpenHelper opens the database on the first get*Database call
 * and runs onCreate then, so the table exists before any read or write.
 */
package com.telvanex.radio.east.timor.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvanex.radio.east.timor.models.Radio;

import java.util.ArrayList;

/**
 * Favourite stations, one row per station id, in the table tbl_radio_favorite. Columns follow the
 * Radio fields: id (name), title (streamUrl), category line (logoUrl), image (website) and stream
 * URL (genre).
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "radio_favorite.db";
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_FAVORITE = "tbl_radio_favorite";
    public static final String KEY_ID = "radio_id";
    public static final String KEY_TITLE = "radio_title";
    public static final String KEY_CATEGORY = "category_name";
    public static final String KEY_IMAGE = "radio_image";
    public static final String KEY_URL = "radio_url";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key on radio_id lets addFavorite replace a row rather than add a second one,
        // and it keeps findFavorite to at most one row.
        db.execSQL("CREATE TABLE " + TABLE_FAVORITE + " (" + KEY_ID + " TEXT PRIMARY KEY, " + KEY_TITLE + " TEXT, "
                + KEY_CATEGORY + " TEXT, " + KEY_IMAGE + " TEXT, " + KEY_URL + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every stored favourite and builds the empty table again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE);
        onCreate(db);
    }

    /**
     * Stores the station; a station already stored under the same id is replaced.
     */
    public final void addFavorite(Radio radio) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID, radio.name);
        values.put(KEY_TITLE, radio.streamUrl);
        values.put(KEY_CATEGORY, radio.logoUrl);
        values.put(KEY_IMAGE, radio.website);
        values.put(KEY_URL, radio.genre);
        // Example: adding a station named "X" twice leaves one row, holding the values of the
        // second call.
        getWritableDatabase().insertWithOnConflict(TABLE_FAVORITE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Removes the station stored under radio.name (the id); the other fields are not read.
     */
    public final void removeFavorite(Radio radio) {
        // Removing an id that is not stored deletes nothing and raises nothing.
        getWritableDatabase().delete(TABLE_FAVORITE, KEY_ID + " = ?", new String[]{radio.name});
    }

    public final ArrayList<Radio> getAllFavorites() {
        // Null arguments select every column of every row; with no ORDER BY, the row order is left
        // to SQLite.
        return readFavorites(getReadableDatabase().query(TABLE_FAVORITE, null, null, null, null, null, null));
    }

    /**
     * The stored stations whose id is the given one: an empty list or one station.
     */
    public final ArrayList<Radio> findFavorite(String id) {
        // The id is bound as a parameter, so quotes in it need no escaping.
        return readFavorites(getReadableDatabase().query(TABLE_FAVORITE, null, KEY_ID + " = ?", new String[]{id}, null, null, null));
    }

    /**
     * Reads and closes the cursor. Missing values come back as "", so no field is null.
     */
    public final ArrayList<Radio> readFavorites(Cursor cursor) {
        ArrayList<Radio> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                // The columns are read in the order id, title, category, image, url. This is the
                // order in which addFavorite filled them from name, streamUrl, logoUrl, website
                // and genre.
                list.add(new Radio(valueOf(cursor, KEY_ID), valueOf(cursor, KEY_TITLE), valueOf(cursor, KEY_CATEGORY),
                        valueOf(cursor, KEY_IMAGE), valueOf(cursor, KEY_URL)));
            }
        } finally {
            // The cursor is closed in finally, so a read that throws still releases it.
            cursor.close();
        }
        return list;
    }

    public final String valueOf(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException if the column is not in the
        // cursor's projection.
        String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
        return value == null ? "" : value;
    }
}
