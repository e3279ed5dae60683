/*
 * Stores one JSON object per MaterialKey in a SQLite table, each as a GZIP-compressed blob in the
 * row whose id is the key's number. The constructor prepares the table and drops it first when
 * asked to refresh. get and put then read or replace a row, converting through StringZipper, and
 * del removes a row. The database comes from the LearnServerDBCore passed in.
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

public class ClientKeyValueData {
    private static final String TABLE_NAME = "kv_storage";
    private static final String F_ID = "_id";
    private static final String F_DATA = "data";

    /**
     * Each constant's number becomes the row id, so the numbers must stay distinct and unchanged
     * or stored data is read under the wrong key.
     */
    public enum MaterialKey {
        UserData(100),
        WrongAnswerNode(200),
        Materials(300),
        SearchKeywordDictionary(500),
        PromotionDatas(800),
        Trial(900),
        FlatWait(10000);

        private long digitKey;

        MaterialKey(long _key) {
            digitKey = _key;
        }
    }

    ;

    private LearnServerDBCore mDBHelper;
    private Context mContext;
    private Hashtable<MaterialKey, JSONObject> mHash;

    /**
     * With _refreshData true the existing table is dropped and then recreated empty; otherwise it
     * is created only when missing.
     */
    public ClientKeyValueData(Context _c, LearnServerDBCore _dbCore, boolean _refreshData) {
        mHash = new Hashtable<MaterialKey, JSONObject>();
        mDBHelper = _dbCore;
        mContext = _c;
        if (_refreshData)
            tableDelete(mDBHelper.getWritableDatabase());

        if (!mDBHelper.hasTable(TABLE_NAME)) {
            tableCreate(mDBHelper.getWritableDatabase());
        }
    }

    /**
     * Looks up the row by numeric id, unzips the blob and parses it. A missing row, a failed unzip
     * and bad JSON all lead to the same fallback: null when _ifFailReturnNull is true, and an
     * empty JSONObject otherwise.
     */
    public JSONObject get(MaterialKey _key, boolean _ifFailReturnNull) {
        byte[] rawData = null;
        String strWhere = F_ID + " = " + _key.digitKey;
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        Cursor c = db.query(TABLE_NAME, null, strWhere, null, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                rawData = c.getBlob(c.getColumnIndex(F_DATA));
            }
            c.close();
        }
        db.close();

        JSONObject oRes = null;
        if (rawData != null) {
            try {
                String strJSONTxt = StringZipper.UnzipStringFromBytes(rawData);
                oRes = new JSONObject(strJSONTxt);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (oRes == null) {
            if (_ifFailReturnNull)
                oRes = null;
            else
                oRes = new JSONObject();
        }

        return oRes;
    }

    /**
     * A null object is stored as an empty one. Returns false if compression fails or if replace
     * reports -1; on success the object is also kept in mHash.
     */
    public boolean put(MaterialKey _key, JSONObject _o) {
        JSONObject oRes = _o;
        if (_o == null) oRes = new JSONObject();

        byte[] rawData = null;
        try {
            rawData = StringZipper.ZipStringToBytes(oRes.toString());
        } catch (IOException e) {
            e.printStackTrace();
            rawData = null;
        }

        if (rawData == null) return false;

        ContentValues cv = new ContentValues();
        cv.put(F_ID, _key.digitKey);
        cv.put(F_DATA, rawData);

        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // replace inserts a row or overwrites the row with the same _id, so repeated puts keep one
        // row per key.
        long id = db.replace(TABLE_NAME, null, cv);

        boolean isSuccess = (id >= 0);
        if (isSuccess) mHash.put(_key, oRes);

        return isSuccess;
    }

    /**
     * True only when a row with the key's id existed and was deleted.
     */
    public boolean del(MaterialKey _key) {
        String strWhere = F_ID + " = " + _key.digitKey;
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        return db.delete(TABLE_NAME, strWhere, null) > 0;
    }

    protected void tableCreate(SQLiteDatabase _db) {
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE " + TABLE_NAME + "(");
        // Rows are written with explicit ids from MaterialKey, so this key column holds those
        // numbers.
        sb.append(F_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(F_DATA + " BLOB)");
        _db.execSQL(sb.toString());
    }

    protected void tableDelete(SQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }
}
