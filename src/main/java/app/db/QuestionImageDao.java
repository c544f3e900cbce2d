/*
 * Loads the image blob for one question from the shared question database, pairing openDatabase
 * with closeDatabase around the query as ChapterDao does.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;

import cn.nortarix.base.bean.QuestionImageBean;

public class QuestionImageDao extends BaseDao {

	public QuestionImageDao(Context context, DbName dbName) {
		super(context, dbName);
	}

	/**
     * 根据题目id获取题目图片信息
     */
	public QuestionImageBean queryQuestionImage(int questionID) {
		// Stays null when no row matches or the query throws, so callers must handle a null
		// result.
		QuestionImageBean item = null;
        String sql = "select * from question_image where question_id = ?";
        Cursor cursor = null;
        try{
            db = dbHelper.openDatabase();
            synchronized (this) {
                cursor = db.rawQuery(sql, new String[] { String.valueOf(questionID) });
                if (cursor != null && cursor.getCount() > 0) {
                    item = new QuestionImageBean();
                    // If several rows match, each one overwrites the image, so the blob of the
                    // last row is returned.
                    while (cursor.moveToNext()) {
                        item.setImage(cursor.getBlob(cursor.getColumnIndex("image")));
                        // The id comes from the argument, not from the row.
                        item.setQuestion_id(questionID);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null && !cursor.isClosed()){
                cursor.close();
            }
            // Balances the openDatabase() above, even when the query throws.
            dbHelper.closeDatabase();
        }
        return item;
	}

}
