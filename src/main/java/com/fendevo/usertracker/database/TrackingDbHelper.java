/*
 * A SQLite store with one queue table per LogType, all created together in onCreate. save picks
 * the table from the payload's LogType field, writes the JSON text as one row, and closes the
 * database after each insert.
 */
package com.fendevo.usertracker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fendevo.usertracker.gson.JsonObject;
import com.fendevo.usertracker.gson.JsonElement;
import com.fendevo.usertracker.util.log.LogType;

/**
 * The queue of logs not yet sent: one table per LogType, each row the log's JSON text.
 */
public class TrackingDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "usertracker.db";
    private static final int DATABASE_VERSION = 1;

    public TrackingDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (LogType type : LogType.values()) {
            // Tables are created only here, once per database file; onUpgrade does nothing, so the
            // set of tables is fixed when the file is first created.
            db.execSQL("CREATE TABLE " + getTableName(type) + " (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The table of a LogType, as LogTransmitter picks it.
     */
    public static String getTableName(LogType type) {
        switch (type) {
            case APP_LOG_INPUT:
                return "app_log";
            case LOG_INPUT:
                return "log";
            case APP_VIEW_LOG_INPUT:
            // Any type without its own case shares app_view_log.
            default:
                return "app_view_log";
        }
    }

    /**
     * Queues a payload in the table of its "LogType" (app_view_log when it has none LogTransmitter
     * knows).
     */
    public void save(JsonObject payload) {
        LogType type = LogType.APP_VIEW_LOG_INPUT;
        JsonElement logType = payload.get("LogType");
        if (logType != null) {
            for (LogType each : LogType.values()) {
                // Matches by enum name, e.g. "LOG_INPUT" picks the log table; an unknown name or a
                // missing field keeps the app_view_log default.
                if (each.name().equals(logType.getAsString())) {
                    type = each;
                }
            }
        }
        ContentValues values = new ContentValues();
        values.put("data", payload.toString());
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.insert(getTableName(type), null, values);
        } finally {
            // The database is closed even when the insert throws; insert itself reports failure by
            // returning -1.
            db.close();
        }
    }
}
