package com.fenvonia.app.studyroom2.model.server;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The per-user SQLite database of the learning module. Its tables (kv_storage, temp_kv_storage) are
 * created by the stores that use them, which ask hasTable first.
 */
public class LearnServerDBCore extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;

    public LearnServerDBCore(Context context, String userId) {
        super(context, "learn_" + userId + ".db", null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean hasTable(String tableName) {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{tableName});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
