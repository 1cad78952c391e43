/*
 * Creates and upgrades the SQLite file the language handler opens: on first open, onCreate builds
 * the single table, and a version change runs onUpgrade, which loses all stored text. _key is
 * UNIQUE NOT NULL, so each text key has one row and inserting a key twice fails, which is why
 * AppApplication checks for the row before choosing update or insert.
 */
package com.zenrarix.userappv3.general.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The "MultiLanguage" table: one row per text key, with the default text and one column per
 * supported language code, named exactly as AppApplication.apiRequestLanguage spells it.
 */
public class LanguageDBHelper extends SQLiteOpenHelper {

    public LanguageDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE MultiLanguage (_id INTEGER PRIMARY KEY AUTOINCREMENT, _key TEXT UNIQUE NOT NULL, _default TEXT, "
                + "zh_TW TEXT, zh_CN TEXT, en_US TEXT, ja_JP TEXT, ko_KR TEXT)");
    }

    /**
     * An older table is dropped and rebuilt empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS MultiLanguage");
        onCreate(db);
    }
}
