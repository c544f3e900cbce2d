/*
 * Reads chapter rows from the special table for a comma-separated list of ids and maps each row's
 * id and name into a ChapterBean. getChapters opens the database through the inherited helper,
 * builds one bound placeholder per id, runs the query while holding a lock on this object, and
 * closes both the cursor and the database in finally, so every call leaves the helper closed.
 */
package app.db2;

import android.content.Context;
import android.database.Cursor;

import app.db.BaseDao;
import app.db.DbName;

import cn.nortarix.base.bean.ChapterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装章节信息数据库相关方法类
 */
public class ChapterDao extends BaseDao {

   public ChapterDao(Context context, DbName dbname){
       super(context, dbname);
    }

    public List<ChapterBean> getChapters(String ids) {
        List<ChapterBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {

            db = dbHelper.openDatabase();
            synchronized (this) {
                List<String> args = new ArrayList<>();
                StringBuilder placeholders = new StringBuilder();
                // A null string, or one holding only blanks and commas, gives zero placeholders
                // and the SQL ends in "in ()", which matches no rows in SQLite; for example " 3,
                // ,7" yields "?,?" with args "3" and "7".
                if (ids != null) {
                    for (String id : ids.split(",")) {
                        String value = id.trim();
                        if (value.length() == 0) {
                            continue;
                        }
                        if (placeholders.length() > 0) {
                            placeholders.append(',');
                        }
                        placeholders.append('?');
                        args.add(value);
                    }
                }
                String sql = "select * from special where special_id in (" + placeholders + ")";
                // Ids are bound as string arguments rather than written into the SQL text.
                cursor = db.rawQuery(sql, args.toArray(new String[0]));
                if (cursor.getCount() > 0) {

                    while (cursor.moveToNext()) {
                        ChapterBean bean = new ChapterBean();
                        bean.setChapter_id(cursor.getInt(cursor.getColumnIndex("special_id")));
                        bean.setChapter_name(cursor.getString(cursor.getColumnIndex("special_name")));
                        list.add(bean);
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // This runs even when the query threw, so the caller gets whatever rows were read
            // before the failure, possibly an empty list.
            dbHelper.closeDatabase();
        }
        return list;
    }
}
