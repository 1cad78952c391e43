/*
 * Stores translated strings in one SQLite table, MultiLanguage, with one row per key in column
 * _key and one column per language code. Every instance shares one static database handle. The
 * first constructor call opens it, and later calls reopen it only if it was closed. The methods
 * then insert, probe, read and update rows by key, using language codes directly as column names.
 */
package com.zenrarix.userappv3.general.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

public class LanguageDBHandler {
    private static SQLiteDatabase database;
    private int dbVersion = 1;

    public LanguageDBHandler(Context context, String databasePath) {
        if (database == null || !database.isOpen()) {
            database = new LanguageDBHelper(context, databasePath, null, dbVersion).getWritableDatabase();
        }
    }

    public void insertRow(String key, HashMap<String, String> languageHashMap) {
        // Keys containing a single quote are dropped without inserting anything, and
        // checkIfRowExist reports such keys as absent, so the two methods agree.
        if (key.contains("'")) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("_key", key);
        for (String language : languageHashMap.keySet()) {
            values.put(language, languageHashMap.get(language));
        }
        database.insert("MultiLanguage", null, values);
    }

    public boolean checkIfRowExist(String key) {
        if (key.contains("'")) {
            return false;
        }
        String where = "_key='" + key + "'";
        Cursor cursor = database.query("MultiLanguage", null, where, null, null, null, null, null);
        boolean returnBoolean = cursor.moveToFirst();
        cursor.close();
        return returnBoolean;
    }

    public String getLanguageString(String key, String languageCode) {
        String where = "_key=?";
        Cursor cursor = database.query("MultiLanguage", null, where, new String[]{key}, null, null, null, null);
        String returnString = "";
        if (cursor.moveToFirst()) {
            returnString = cursor.getString(cursor.getColumnIndex(languageCode));
        }
        cursor.close();
        // A missing row and a null cell for this language both come back as the empty string, so
        // callers never get null.
        if (null == returnString) {
            returnString = "";
        }
        return returnString;
    }

    public void updateLanguage(String key, HashMap<String, String> languageHashMap) {
        String where = "_key=?";
        ContentValues values = new ContentValues();
        // Only the languages present in the map are overwritten, so the row's other language
        // columns keep their values; a key with no row changes nothing.
        for (String language : languageHashMap.keySet()) {
            values.put(language, languageHashMap.get(language));
        }
        database.update("MultiLanguage", values, where, new String[]{key});
    }
}
