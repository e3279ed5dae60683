/*
 * Runs on the IntentService worker thread each time start is called. For every LogType in
 * declaration order it reads that type's table ordered by id, adds each row's id to its log as
 * row_id, sends the batch through LogUploader and deletes the sent rows. The database is opened
 * once and closed in finally, so it is released even when a query or an upload throws.
 */
package com.fendevo.usertracker.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendevo.usertracker.database.TrackingDbHelper;
import com.fendevo.usertracker.gson.JsonObject;
import com.fendevo.usertracker.network.LogUploader;
import com.fendevo.usertracker.util.LogJsonConverter;
import com.fendevo.usertracker.util.log.LogType;
import com.fendevo.usertracker.util.log.LogWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the queued logs, oldest first, one request per type, and drops the rows the server took.
 * When the server still can't be reached the rest stay queued for the next start.
 */
public class TrackingService extends IntentService {

    private final LogWriter logger = LogWriter.getInstance();

    public TrackingService() {
        super("TrackingService");
    }

    public static void start(Context context) {
        context.startService(new Intent(context, TrackingService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        TrackingDbHelper helper = new TrackingDbHelper(this);
        LogJsonConverter converter = new LogJsonConverter();
        LogUploader uploader = new LogUploader();
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            for (LogType logType : LogType.values()) {
                String tableName = TrackingDbHelper.getTableName(logType);
                List<JsonObject> logs = new ArrayList<>();
                List<String> rowIds = new ArrayList<>();
                // Columns 0 and 1 read below are id and data, in the order listed here, and rows
                // come in ascending id order.
                Cursor cursor = db.query(tableName, new String[]{"id", "data"}, null, null, null, null, "id");
                try {
                    while (cursor.moveToNext()) {
                        JsonObject log = converter.buildJsonObject(cursor.getString(1));
                        log.addProperty("row_id", cursor.getLong(0));
                        logs.add(log);
                        // Row ids are kept as strings to serve as the delete's selection
                        // arguments.
                        rowIds.add(String.valueOf(cursor.getLong(0)));
                    }
                } finally {
                    cursor.close();
                }
                if (logs.isEmpty()) {
                    continue;
                }
                logger.verbose(logs.size() + " queued " + logType + " logs to send");
                if (!uploader.upload(logType, logs)) {
                    // Stops all later types as well, so a failed batch leaves its own type and
                    // every later type queued. For example, if the second type fails, the first
                    // type's rows are already deleted and the rest wait.
                    break;
                }
                // Deletes only the ids read above, so rows saved by an upload failure while this
                // batch was sending stay queued.
                for (String rowId : rowIds) {
                    db.delete(tableName, "id = ?", new String[]{rowId});
                }
            }
        } finally {
            db.close();
        }
    }
}
