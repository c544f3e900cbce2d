/*
 * Reads the chapter rows for a subject and area from the shared question database into ChapterBean
 * objects, opening and closing the database around each query through the helper set up by
 * BaseDao.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;

import cn.nortarix.base.bean.ChapterBean;

import java.util.ArrayList;
import java.util.List;

public class ChapterDao extends BaseDao {

    public ChapterDao(Context context, DbName dbName) {
        super(context, dbName);
    }

    /**
     * 根据科目ID 获取章节信息
     */
    public List<ChapterBean> queryChapters(int subjectID, int areaCode) {
        List<ChapterBean> chapters = new ArrayList<ChapterBean>();
        String sql = "select * from chapter where subject_id = ? and area_code = ?";
        Cursor cursor = null;
        try {
            // Every openDatabase() must be paired with the closeDatabase() in finally, or the shared
            // connection never closes.
            db = dbHelper.openDatabase();
            // Locks only this DAO instance, so two ChapterDao objects can still query at the same
            // time over the same connection.
            synchronized (this) {
                cursor = db.rawQuery(sql, new String[]{String.valueOf(subjectID), String.valueOf(areaCode)});
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        ChapterBean item = new ChapterBean();
                        // Column indexes are looked up again on every row; area_code is used as a
                        // filter but is not copied into the bean.
                        item.setChapter_id(cursor.getInt(cursor.getColumnIndex("chapter_id")));
                        item.setChapter_name(cursor.getString(cursor.getColumnIndex("chapter_name")));
                        item.setSubject_id(cursor.getInt(cursor.getColumnIndex("subject_id")));
                        item.setQuestion_count(cursor.getInt(cursor.getColumnIndex("question_count")));

                        chapters.add(item);
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            dbHelper.closeDatabase();
        }

        // Every failure is swallowed, so an error and a query with no matching rows both return an
        // empty list, never null.
        return chapters;
    }
}
