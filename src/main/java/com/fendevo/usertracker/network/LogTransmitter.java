/*
 * Decides whether a tracking payload is uploaded at once or queued in the local database, based on
 * whether the table for its log type already holds rows. transmit reads the payload's "LogType",
 * picks the matching table and queries it through a helper opened just for this check. On an empty
 * table or any failure it uploads directly. Otherwise it saves the payload through the
 * constructor's helper and starts TrackingService.
 */
package com.fendevo.usertracker.network;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendevo.usertracker.database.TrackingDbHelper;
import com.fendevo.usertracker.storage.ReferrerStore;
import com.fendevo.usertracker.gson.JsonElement;
import com.fendevo.usertracker.model.TrackingPayload;
import com.fendevo.usertracker.service.TrackingService;
import com.fendevo.usertracker.util.log.LogType;
import com.fendevo.usertracker.util.log.LogWriter;

public class LogTransmitter {

    private final LogWriter logger = LogWriter.getInstance();
    private ReferrerStore cache;
    private Context context;
    private TrackingDbHelper dbHelper;

    public LogTransmitter(Context context) {
        this.context = context;
        this.cache = new ReferrerStore(context);
        this.dbHelper = new TrackingDbHelper(context);
    }

    private void saveLocally(TrackingPayload apiPayload) {
        dbHelper.save(apiPayload.getPayload());
    }

    private void uploadLog(TrackingPayload trackingPayload) {
        new LogUploader().upload(context, trackingPayload.getPayload());
    }

    // Uploads directly when nothing is queued; otherwise queues the payload behind
    // the stored records and lets the tracking service send them in order.
    public void transmit(TrackingPayload trackingPayload) {
        logger.info("transmit : " + trackingPayload.toString());

        TrackingDbHelper helper = new TrackingDbHelper(this.context);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getReadableDatabase();
            // Any exception from reading the type or querying the table falls into the catch
            // below, which skips the queue and uploads directly.
            String logType = ((JsonElement)trackingPayload.get("LogType")).getAsString();
            String tableName = "";
            if(LogType.APP_VIEW_LOG_INPUT.name().equals(logType)) {
                tableName = "app_view_log";
            }else if(LogType.APP_LOG_INPUT.name().equals(logType)){
                tableName = "app_log";
            }else if(LogType.LOG_INPUT.name().equals(logType)){
                tableName = "log";
            }else{
                // Types other than the three listed are checked against app_view_log, the same
                // table as APP_VIEW_LOG_INPUT.
                tableName = "app_view_log";
            }
            // Only the row count of this result is used; the id and data columns are not read
            // here.
            cursor = db.query(tableName,
                    new String[]{"id", "data"}, null, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            cursor = null;
            if (db != null) {
                db.close();
            }
            // A failed check never queues the payload, so it is sent straight away.
            uploadLog(trackingPayload);
            return;
        }

        // For example, 0 queued rows means a direct upload, while 3 rows means this payload is
        // stored after them.
        if (cursor.getCount() == 0) {
            logger.verbose("No temporary tracking data!");
            cursor.close();
            db.close();
            uploadLog(trackingPayload);
        } else {
            logger.verbose("temporary tracking data exists in DB!");
            logger.verbose(cursor.getCount() + " tracking data exists in DB!");
            // The save happens before TrackingService.start, so the new row is already stored when
            // the service is started.
            saveLocally(trackingPayload);
            cursor.close();
            db.close();
            TrackingService.start(context);
        }
    }
}
