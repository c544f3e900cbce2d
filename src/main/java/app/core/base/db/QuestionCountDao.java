/*
 * Counts rows of the question table for one subject. Favourites are rows with favor = 1, and
 * failures are rows with correct = -1. Both go through one helper that opens the database, binds
 * the subject as the only argument, reads the count and closes the database again.
 */
package app.core.base.db;

import android.content.Context;
import android.database.Cursor;

import app.db.BaseDao;
import app.db.DbName;

/**
 * 首页收藏数与错题数
 */
public class QuestionCountDao extends BaseDao {

    public QuestionCountDao(Context context, DbName dbName) {
        super(context, dbName);
    }

    public int getFavorCount(int type) {
        return count("select count(*) from question where subject_id = ? and favor = 1", type);
    }

    public int getFailureCount(int type) {
        return count("select count(*) from question where subject_id = ? and correct = -1", type);
    }

    private int count(String sql, int type) {
        Cursor cursor = null;
        try {
            db = dbHelper.openDatabase();
            cursor = db.rawQuery(sql, new String[]{String.valueOf(type)});
            // count(*) always returns one row, so 0 is only a fallback for when moveToFirst fails.
            // Any exception is printed and also gives 0, so a failed query reads as an empty
            // count.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // The database is closed after every count, whether it succeeded or not.
            dbHelper.closeDatabase();
        }
    }
}
