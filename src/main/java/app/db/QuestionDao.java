/*
 * Reads questions from the question table into QuestionBean lists. The practice query builds its
 * where clause from optional filters. Each filter adds a clause and a bound argument only when its
 * value differs from that filter's sentinel. The mock-exam query draws a random paper instead.
 * Both pass through one mapper that opens the database, copies each row's columns into a bean,
 * tags it with the mock flag and closes the database.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;

import cn.nortarix.base.bean.QuestionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目查询：练习列表按章节、专项、收藏、答题结果筛选，模拟考试随机抽题
 */
public class QuestionDao extends BaseDao {

    public QuestionDao(Context context, DbName dbName) {
        super(context, dbName);
    }

    /**
     * Questions of one type; -1 leaves chapterId, selectId and favorId unfiltered, -2 correctId.
     */
    public List<QuestionBean> queryQuestions(int type, int chapterId, int selectId, int favorId, int correctId) {
        // Values are bound as ? arguments and never spliced into the SQL, and args keeps the same
        // order as the placeholders appended below.
        StringBuilder sql = new StringBuilder("select * from question where subject_id = ?");
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(type));
        addFilter(sql, args, "chapter_id", chapterId, -1);
        addFilter(sql, args, "special_id", selectId, -1);
        addFilter(sql, args, "favor", favorId, -1);
        // correct uses -2 as its sentinel because -1 is a real value that selects failed
        // questions. For example, queryQuestions(1, -1, -1, 1, -2) builds "… subject_id = ? and
        // favor = ? order by id" with the args ["1", "1"].
        addFilter(sql, args, "correct", correctId, -2);
        return query(sql.append(" order by id").toString(), args.toArray(new String[0]), false);
    }

    /**
     * 模拟考试试卷：当前类型随机抽取最多100题
     */
    public List<QuestionBean> queryQuestions(int type) {
        // random() reshuffles the subject's rows on every call, and limit 100 caps the paper. A
        // subject with fewer rows yields all of them, shuffled.
        return query("select * from question where subject_id = ? order by random() limit 100",
                new String[]{String.valueOf(type)}, true);
    }

    /**
     * Appends " and column = ?" together with its argument; when value equals none, neither is
     * added, so the column is left unfiltered.
     */
    private static void addFilter(StringBuilder sql, List<String> args, String column, int value, int none) {
        if (value != none) {
            sql.append(" and ").append(column).append(" = ?");
            args.add(String.valueOf(value));
        }
    }

    /**
     * Columns are looked up by name with getColumnIndexOrThrow, so a missing column throws on the
     * first row and the method returns an empty list.
     */
    private List<QuestionBean> query(String sql, String[] args, boolean mock) {
        List<QuestionBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = dbHelper.openDatabase();
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                QuestionBean bean = new QuestionBean();
                bean.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                bean.setQuestion_id(cursor.getInt(cursor.getColumnIndexOrThrow("question_id")));
                bean.setSubject_id(cursor.getInt(cursor.getColumnIndexOrThrow("subject_id")));
                bean.setQ_type(cursor.getInt(cursor.getColumnIndexOrThrow("q_type")));
                bean.setChapter_id(cursor.getInt(cursor.getColumnIndexOrThrow("chapter_id")));
                bean.setQuestion(cursor.getString(cursor.getColumnIndexOrThrow("question")));
                bean.setAnswer1(cursor.getString(cursor.getColumnIndexOrThrow("answer1")));
                bean.setAnswer2(cursor.getString(cursor.getColumnIndexOrThrow("answer2")));
                bean.setAnswer3(cursor.getString(cursor.getColumnIndexOrThrow("answer3")));
                bean.setAnswer4(cursor.getString(cursor.getColumnIndexOrThrow("answer4")));
                bean.setAnswer(cursor.getInt(cursor.getColumnIndexOrThrow("answer")));
                bean.setImage_type(cursor.getInt(cursor.getColumnIndexOrThrow("image_type")));
                bean.setComment(cursor.getString(cursor.getColumnIndexOrThrow("comment")));
                bean.setFavor(cursor.getInt(cursor.getColumnIndexOrThrow("favor")));
                // The correct column is stored through setIncorrect.
                bean.setIncorrect(cursor.getInt(cursor.getColumnIndexOrThrow("correct")));
                // mock is true only for the random exam paper.
                bean.setMock(mock);
                list.add(bean);
            }
        } catch (Exception e) {
            // Errors are printed, not thrown, so the caller gets whatever rows were mapped before
            // the failure, possibly none.
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            dbHelper.closeDatabase();
        }
        return list;
    }
}
