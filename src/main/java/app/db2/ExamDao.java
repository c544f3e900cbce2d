/*
 * Stores and reads exam results in an exams table with date, score and type columns. The
 * constructor counts sqlite_master entries for a table named exams and creates the table when that
 * count is zero. After that, deleteByType removes all rows of one type and getExamsByType returns
 * that type's rows newest first. Each method opens the database through the inherited helper and
 * closes it before returning, so no connection is held between calls.
 */
package app.db2;

import android.content.Context;
import android.database.Cursor;

import app.db.BaseDao;
import app.db.DbName;

import cn.nortarix.zxjz.bean.ExamResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装考试记录数据库相关方法类
 */
public class ExamDao extends BaseDao {

   public ExamDao(Context context, DbName dbname){
       super(context, dbname);
       db = dbHelper.openDatabase();
       boolean ishave = false;
       String condition = "type = 'table' AND name='exams'"; // .trim()表示过滤两端的空格
       StringBuilder builder = new StringBuilder();
       builder.append("select count(*) from sqlite_master");
       Cursor cursor = null;
       long count = 0;
       try {
           // The condition is a constant, so the where clause is always appended.
           if (condition.trim().length() > 0) {
               builder.append(" where ");
               builder.append(condition.trim());
           }
           // select count(*) from sqlite_master where type = 'table' AND name='exams'
           cursor = db.rawQuery(String.valueOf(builder), null);
           count = 0;
           // If the query fails or returns no row, count stays 0 and the create step runs; because
           // the statement uses "if not exists", it leaves an existing table unchanged.
           if (cursor.moveToFirst()) {
               count = cursor.getLong(0);
           }

       } catch (Exception ex) {
       } finally {
           if (cursor != null && !cursor.isClosed()) {
               cursor.close();
           }
           // The database is closed here and reopened for the create step.
           dbHelper.closeDatabase();

       }
       if (count > 0) {
           ishave = true;
       }
       if (!ishave) {
           // 表不存在时创建这张表
           try {
               db = dbHelper.openDatabase();
               String sql = "create table if not exists exams(" +
                       "id integer PRIMARY KEY  AUTOINCREMENT  NOT NULL, date varchar(20) , score integer, type integer)";
               db.execSQL(sql);
               dbHelper.closeDatabase();
           } catch (Exception e) {
               dbHelper.closeDatabase();
           }
       }
    }

    // ------------------------------- examsTable-------------------------------------------------------------

    public void deleteByType(int type) {

        try {
            db = dbHelper.openDatabase();
            synchronized (this) {
                String sql = "delete from exams where type = ?";
                // The type is passed as a bind argument, and every row with that type is removed.
                db.execSQL(sql,new Object[]{type});
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            dbHelper.closeDatabase();
        }
    }

    public List<ExamResultBean> getExamsByType(int type) {
        List<ExamResultBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {

            db = dbHelper.openDatabase();
            synchronized (this) {
                // Sorting on the autoincrement id in descending order puts the most recently
                // inserted result first.
                cursor = db.rawQuery("select * from exams where type = ? order by id DESC", new String[]{String.valueOf(type)});
                if (cursor.getCount() > 0) {

                    while (cursor.moveToNext()) {
                        ExamResultBean bean = new ExamResultBean();
                        // Only date and score are copied into the bean; the id and type columns
                        // are not mapped.
                        bean.setDate(cursor.getString(cursor.getColumnIndex("date")));
                        bean.setScore(cursor.getInt(cursor.getColumnIndex("score")));
                        list.add(bean);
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
        return list;
    }
}
