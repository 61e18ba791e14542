/*
 * Opens or creates the SQLite database through SQLiteOpenHelper, which calls onCreate the first
 * time the file is opened and onUpgrade when the stored version is lower than DATABASE_VERSION.
 */
package in.cyvino.inicio.Company_db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database of companies: one table holding the columns of a Note.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "companies_db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "notes";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (id INTEGER PRIMARY KEY, name TEXT, logo TEXT,"
                + " mail TEXT, website TEXT, mobile TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The upgrade drops the table with all its rows before rebuilding it, so raising the
        // version discards every stored company.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
