/*
 * Creates the address database on first open by making one table and filling it row by row from a
 * tab-separated asset. Every line of the file goes through one compiled insert statement, and the
 * reader and statement are closed however the loop ends. A raised schema version drops the table
 * and refills it from the same file.
 */
package databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The address database read by AddressUtil: one table of (city, gu, dong) rows, filled on creation from the
 * shipped data file assets/databases/address.tsv (tab-separated city, gu, dong; '#' lines are comments).
 */
public class CustomSQLiteHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "address.db";
    private static final int DATABASE_VERSION = 1;
    private static final String DATA_FILE = "databases/address.tsv";

    public static final String TABLE_TEMPORARY = "temporary";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_CITY = "city";
    public static final String COLUMN_GU = "gu";
    public static final String COLUMN_DONG = "dong";

    private final Context context;

    public CustomSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Keeps the application context when there is one, so the helper does not hold a
        // shorter-lived context such as an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The AUTOINCREMENT id gives rows in file order; NOT NULL holds because every bound value
        // comes from a split field.
        db.execSQL("CREATE TABLE " + TABLE_TEMPORARY + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_CITY + " TEXT NOT NULL, " + COLUMN_GU + " TEXT NOT NULL, " + COLUMN_DONG + " TEXT NOT NULL)");

        // Compiled once and reused for every row, with clearBindings between rows so nothing
        // carries over.
        SQLiteStatement insert = db.compileStatement("INSERT INTO " + TABLE_TEMPORARY + " (" + COLUMN_CITY + ", "
                + COLUMN_GU + ", " + COLUMN_DONG + ") VALUES (?, ?, ?)");
        BufferedReader reader = null;
        try {
            // If open throws, reader stays null, which the finally block checks before closing.
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(DATA_FILE), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) continue;
                // Trailing empty fields are dropped by split, so "Seoul\tJongno\t" yields only 2
                // fields and the row is skipped; a fourth field and any after it are ignored.
                String[] fields = line.split("\t");
                if (fields.length < 3) continue;
                insert.bindString(1, fields[0]);
                insert.bindString(2, fields[1]);
                insert.bindString(3, fields[2]);
                insert.executeInsert();
                insert.clearBindings();
            }
        } catch (IOException e) {
            // Without its data file the database cannot be made; fail so creation is tried again next time.
            throw new IllegalStateException("Cannot read " + DATA_FILE, e);
        } finally {
            insert.close();
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // DATABASE_VERSION is 1, so this only runs once the constant is raised; the whole table is
        // then rebuilt from the asset.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEMPORARY);
        onCreate(db);
    }
}
