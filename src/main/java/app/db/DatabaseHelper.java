package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One helper per database file, kept in a static registry; openDatabase and closeDatabase
 * reference-count a single open connection.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static Map<DbKey, DatabaseHelper> instances = new HashMap<DbKey, DatabaseHelper>();

    public SQLiteDatabase database = null;
    public AtomicInteger refCount = new AtomicInteger();

    public DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Only the first opener opens the database; later callers get the same handle. If opening
     * fails, the count stays for the caller's closeDatabase() to balance.
     */
    public synchronized SQLiteDatabase openDatabase() {
        try {
            if (refCount.incrementAndGet() == 1) {
                database = this.getWritableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return database;
    }

    /**
     * Closes the database when the last holder releases it; unbalanced calls drive the count below
     * zero.
     */
    public synchronized void closeDatabase() {
        try {
            if (refCount.decrementAndGet() == 0) {
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
