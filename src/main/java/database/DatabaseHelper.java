/*
 * Creates contacts.db at version 1 with a single table, dbtable. The database field keeps the
 * connection that onOpen sets each time one is opened.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Saved callers. The column order (id, name, number, image, video) is read by index in
 * ListCallActivity.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /** The database opened by getWritableDatabase(). */
    public SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        super(context, "contacts.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT makes SQLite never reuse an id, even after rows are deleted.
        db.execSQL("CREATE TABLE dbtable (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT, image TEXT, video TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        database = db;
    }
}
