/*
 * Opens the SQLite database that holds the voice_bean table at version 1, creating that table the
 * first time the file is opened.
 */
package com.renvadex.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvadex.base.BaseApplication;
import com.renvadex.sharedPreferences.SPSettings;

public class MySQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "sqlite.db";
    private static final int DB_VERSION = 1;
    private static MySQLiteOpenHelper sMySQLiteOpenHelper;

    public MySQLiteOpenHelper() {
        // The file name starts with the account saved in SPSettings, so with account "user1" the
        // file is "user1sqlite.db" and each account gets its own table.
        super(BaseApplication.getContext(), SPSettings.getString(SPSettings.KEY_ACCOUNTS, "") + DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE voice_bean(_id INTEGER PRIMARY KEY,id INTEGER,type INTEGER,content TEXT)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
