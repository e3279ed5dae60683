/*
 * Reads the city, gu and dong lists for address pickers from a local SQLite table through
 * CustomSQLiteHelper, and converts an Address to and from a comma-separated string. Each query
 * method opens a readable database, collects one column into a list, and closes the cursor and
 * database in finally. A failure is only logged, so the caller gets whatever was gathered, which
 * may be just the leading all-entry or an empty list.
 */
package com.fenvonia.app.fendevo.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.v2.tutor.Address;

import databases.CustomSQLiteHelper;

import java.util.ArrayList;
import java.util.List;

public class AddressUtil {
    public static final String KOREA = "대한민국";
    public static final String ALL_CITY = "전국";
    public static final String ALL_GU = "전지역";

    public static List<String> getCitiesData(Context ctx) {
        return getCitiesData(ctx, false);
    }

    /**
     * When isAllIncluded is true, the list starts with ALL_CITY ahead of the database rows.
     */
    public static List<String> getCitiesData(Context ctx, boolean isAllIncluded) {
        SQLiteDatabase db = null;
        Cursor c = null;

        ArrayList<String> result = new ArrayList<>();

        if (isAllIncluded) result.add(ALL_CITY);
        CustomSQLiteHelper helper = new CustomSQLiteHelper(ctx);

        try {
            db = helper.getReadableDatabase();
            // Grouping by the city column makes each city appear once, and the rows come back
            // ordered by the id column.
            c = db.query(CustomSQLiteHelper.TABLE_TEMPORARY, new String[]{CustomSQLiteHelper.COLUMN_CITY}, null,
                    null, CustomSQLiteHelper.COLUMN_CITY, null, CustomSQLiteHelper.COLUMN_ID);

            if (c.getCount() > 0) {
                int realGradeIndex = c.getColumnIndex(CustomSQLiteHelper.COLUMN_CITY);
                while (c.moveToNext()) {
                    result.add(c.getString(realGradeIndex));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
            if (db != null) db.close();
        }

        return result;
    }

    public static List<String> getGuData(Context ctx, String city) {
        return getGuData(ctx, city, false);
    }

    public static List<String> getGuData(Context ctx, String city, boolean isAllIncluded) {
        SQLiteDatabase db = null;
        Cursor c = null;

        ArrayList<String> result = new ArrayList<>();

        // ALL_CITY gets ALL_GU alone, and the database is not opened.
        if (ALL_CITY.equals(city)) {
            result.add(ALL_GU);
        } else {
            if (isAllIncluded) result.add(ALL_GU);

            CustomSQLiteHelper helper = new CustomSQLiteHelper(ctx);

            try {
                db = helper.getReadableDatabase();
                // Returns the distinct gu values for the given city, grouped and sorted by gu.
                c = db.query(CustomSQLiteHelper.TABLE_TEMPORARY, new String[]{CustomSQLiteHelper.COLUMN_GU}
                        , CustomSQLiteHelper.COLUMN_CITY + " = ?", new String[]{city}
                        , CustomSQLiteHelper.COLUMN_GU, null, CustomSQLiteHelper.COLUMN_GU);

                if (c.getCount() > 0) {
                    int realGradeIndex = c.getColumnIndex(CustomSQLiteHelper.COLUMN_GU);
                    while (c.moveToNext()) {
                        result.add(c.getString(realGradeIndex));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) c.close();
                if (db != null) db.close();
            }
        }

        return result;
    }

    public static List<String> getDongData(Context ctx, String city, String gu) {
        SQLiteDatabase db = null;
        Cursor c = null;

        ArrayList<String> result = new ArrayList<>();

        CustomSQLiteHelper helper = new CustomSQLiteHelper(ctx);

        try {
            db = helper.getReadableDatabase();
            // Needs both city and gu. The rows are grouped by dong to drop repeats, and no sort
            // order is requested.
            c = db.query(CustomSQLiteHelper.TABLE_TEMPORARY, new String[]{CustomSQLiteHelper.COLUMN_DONG}
                    , CustomSQLiteHelper.COLUMN_CITY + " = ? AND " + CustomSQLiteHelper.COLUMN_GU + " = ?", new String[]{city, gu}
                    , CustomSQLiteHelper.COLUMN_DONG, null, null);

            if (c.getCount() > 0) {
                int realGradeIndex = c.getColumnIndex(CustomSQLiteHelper.COLUMN_DONG);
                while (c.moveToNext()) {
                    result.add(c.getString(realGradeIndex));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
            if (db != null) db.close();
        }

        return result;
    }

    /**
     * Joins levels 0 to 3 with commas; for example, levels A, B, C and D give "A,B,C,D". A null
     * Address gives an empty string, and a null level is appended as the text "null".
     */
    public static String addressSerialize(Address addr) {
        StringBuilder builder = new StringBuilder();
        if(addr == null) {
            return builder.toString();
        }
        builder.append(addr.getLevel0() + ",")
                .append(addr.getLevel1() + ",")
                .append(addr.getLevel2() + ",")
                .append(addr.getLevel3());

        return builder.toString();
    }

    public static Address addressDeserialize(String raw) {
        Address addr = new Address();

        if(Text.isBlank(raw)) {
            return addr;
        }
        // String.split drops trailing empty parts, so "A,B,," yields two parts and levels 2 and 3
        // keep the values a new Address starts with. Parts past the fourth are ignored.
        String[] levels = raw.split(",");
        for(int i = 0; i < levels.length; i++) {
            if(i == 0) {
                addr.setLevel0(levels[0]);
            } else if(i == 1) {
                addr.setLevel1(levels[1]);
            } else if(i == 2) {
                addr.setLevel2(levels[2]);
            } else if(i == 3) {
                addr.setLevel3(levels[3]);
            }
        }

        return addr;
    }
}
