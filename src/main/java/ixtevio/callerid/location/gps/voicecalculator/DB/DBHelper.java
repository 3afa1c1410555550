/*
 * Stores calculation lines in one SQLite table, each row tagged with a calculator name, and reads
 * or deletes them by that name. The table is created on first open. insert, showHistory and
 * deleteRecords each get the database from the helper, and every lookup binds the name as a ?
 * argument.
 */
package ixtevio.callerid.location.gps.voicecalculator.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The history of each calculator: one line for each finished calculation, kept under the
 * calculator's name.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "history.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_HISTORY = "history";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_CALC_NAME = "calc_name";
    private static final String COLUMN_LINE = "line";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_HISTORY + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_CALC_NAME + " TEXT, " + COLUMN_LINE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, with every stored line, before recreating it empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
        onCreate(db);
    }

    public void insert(String calcName, String line) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CALC_NAME, calcName);
        values.put(COLUMN_LINE, line);
        getWritableDatabase().insert(TABLE_HISTORY, null, values);
    }

    /**
     * The calculator's lines in the order they were stored.
     */
    public ArrayList<String> showHistory(String calcName) {
        ArrayList<String> lines = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_HISTORY, new String[]{COLUMN_LINE},
                COLUMN_CALC_NAME + " = ?", new String[]{calcName}, null, null, COLUMN_ID);
        while (cursor.moveToNext()) {
            lines.add(cursor.getString(0));
        }
        cursor.close();
        return lines;
    }

    public void deleteRecords(String calcName) {
        // Only rows with this name are deleted; another calculator's lines stay, as the history
        // test checks with SCIENTIFIC.
        getWritableDatabase().delete(TABLE_HISTORY, COLUMN_CALC_NAME + " = ?", new String[]{calcName});
    }
}
