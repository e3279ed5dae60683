/*
 * Caches JSON objects in a SQLite table, one row per TempKey, with the key's numeric id as the
 * row's primary key. put compresses the JSON text with StringZipper into a blob and replaces the
 * row; get reads the blob back, unzips it and parses it. The constructor can drop the table first
 * and creates it whenever it is missing, so later calls find it. Reads go to the database every
 * time, while mHash is only written, by successful puts.
 */
package com.fenvonia.app.studyroom2.model.server;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvonia.app.studyroom2.model.protocol.StringZipper;

import java.io.IOException;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class TempKeyValueDataCache
{
    private final static String TABLE_NAME = "temp_kv_storage";
    private final static String F_ID = "_id";
    private final static String F_DATA = "data";

    /**
     * Each constant's digitKey is its fixed row id, e.g. LastWeekRankList is stored at _id 100, so
     * ids must stay distinct across constants.
     */
    public enum TempKey
    {
        LastWeekRankList(100L);
        private long digitKey;
        TempKey(long _key)
        {
            digitKey = _key;
        }
    }

    private LearnServerDBCore mDBHelper;
    private Context mContext;
    private Hashtable<TempKey, JSONObject> mHash = new Hashtable<TempKey, JSONObject>();

    public TempKeyValueDataCache(Context context, LearnServerDBCore sqliteOpenHelper, boolean storageClear)
    {
        mDBHelper = sqliteOpenHelper;
        mContext = context;

        // Dropping comes before the existence check so that a cleared table is created again at
        // once.
        if(storageClear) tableDelete(mDBHelper.getWritableDatabase());
        if(!mDBHelper.hasTable(TABLE_NAME)) tableCreate(mDBHelper.getWritableDatabase());
    }

    /**
     * A missing row, an unzip failure or a parse failure all yield no object. ifFailReturnNull
     * then decides between returning null and returning a new empty JSONObject.
     */
    public JSONObject get(TempKey key, boolean ifFailReturnNull)
    {
        JSONObject ret = null;

        {
            final String where = F_ID + " = " + key.digitKey;
            SQLiteDatabase database = mDBHelper.getReadableDatabase();
            Cursor cursor = database.query(TABLE_NAME, null, where, null, null, null, null);

            byte[] dataBytes = null;

            if(cursor != null)
            {
                if(cursor.moveToFirst())
                {
                    int colIdx = cursor.getColumnIndex(F_DATA);
                    dataBytes = cursor.getBlob(colIdx);
                }
                cursor.close();
            }
            database.close();

            ret = null;
            if(dataBytes != null)
            {
                try
                {
                    String dataString = StringZipper.UnzipStringFromBytes(dataBytes);
                    ret = new JSONObject(dataString);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    ret = null;
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    ret = null;
                }
            }
        }


        if(ret == null)
        {
            if (ifFailReturnNull)
            {

            } else
            {
                ret = new JSONObject();
            }
        }

        return ret;
    }

    /**
     * A null value is stored as an empty object. replace overwrites any existing row with the same
     * _id. Its -1 error result makes put return false, as does a compression failure.
     */
    public boolean put(TempKey key, JSONObject value)
    {
        boolean isSucc = false;

        if(value == null)
        {
            value = new JSONObject();
        }

        byte[] stringBytes = null;

        try
        {
            stringBytes = StringZipper.ZipStringToBytes(value.toString());
        }
        catch (IOException e)
        {
            e.printStackTrace(); // put fail
            stringBytes = null;
        }

        if(stringBytes != null)
        {
            ContentValues insertCV = new ContentValues();
            insertCV.put(F_ID, key.digitKey);
            insertCV.put(F_DATA, stringBytes);

            SQLiteDatabase database = mDBHelper.getWritableDatabase();
            long putRet = database.replace(TABLE_NAME, null, insertCV);
            isSucc = putRet >= 0;

            if(isSucc)  // put success ===> cache set
            {
                mHash.put(key, value);
            }
        }


        return isSucc;
    }

    public boolean del(TempKey key)
    {
        String where = F_ID + " = " + key.digitKey;
        SQLiteDatabase database = mDBHelper.getWritableDatabase();
        // Returns true only when a row for the key existed and was removed.
        int delCount = database.delete(TABLE_NAME, where, null);

        return delCount > 0;
    }

    protected void tableCreate(SQLiteDatabase writableDatabase)
    {
        // AUTOINCREMENT does not choose the ids here, since put always writes the key's digitKey
        // as _id explicitly.
        writableDatabase.execSQL("CREATE TABLE "+TABLE_NAME+"(" +
                F_ID+" INTEGER PRIMARY KEY AUTOINCREMENT," +
                F_DATA+" BLOB)");
    }

    protected void tableDelete(SQLiteDatabase writableDatabase)
    {
        writableDatabase.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
    }


}
