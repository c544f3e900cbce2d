package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One helper per database file, kept in a static registry; acquire and release reference-count a
 * single open connection.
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

    public SQLiteDatabase openDatabase() { return acquire(); }

    public void closeDatabase() { release(); }

    /** The helper's own connection, without the count; callers close it with close(). */
    public SQLiteDatabase getWritableDb() { return getWritableDatabase(); }

    /**
     * Only the first acquirer opens the database; later callers get the same handle. If opening
     * fails, the count stays for the caller's release() to balance.
     */
    public synchronized SQLiteDatabase acquire() {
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
    public synchronized void release() {
        try {
            if (refCount.decrementAndGet() == 0) {
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
