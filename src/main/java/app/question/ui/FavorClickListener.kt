/*
 * Toggles the favourite flag of the question on the current page and saves it. The favor value is
 * flipped with xor 1, so 0 becomes 1 and 1 becomes 0, and the new value is written to the question
 * table by question_id. The in-memory flag and the icon change only if the update did not throw.
 */
package app.question.ui

import android.view.View
import app.db.DbName
import app.db.QuestionDao
import cn.nortarix.zxjz.R
import cn.nortarix.zxjz.activity.QuestionListActivity

/**
 * 点击切换当前题目的收藏状态
 */
class FavorClickListener(private val activity: QuestionListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.questionList != null && !activity.questionList!!.isEmpty()) {
            var isUpdated = false

            // 获取当前问题
            val question = activity.questionList!![activity.position - 1]
            val id = question.question_id

            // 切换收藏状态和更新图标
            var drawableResId = R.mipmap.false_favor
            val favorStatus = question.favor xor 1
            if (favorStatus == 1) {
                drawableResId = R.mipmap.true_favor
            }

            // 更新数据库
            val questionDao = QuestionDao(activity, DbName.questionDB)
            try {
                questionDao.db = questionDao.dbHelper.openDatabase()
                questionDao.db.execSQL(
                    "update question set favor = ? where question_id = ?",
                    arrayOf<Any>(
                        favorStatus,
                        id
                    )
                )
                isUpdated = true
            } catch (e: Exception) {
            } finally {
                questionDao.dbHelper.closeDatabase()
            }

            // 更新UI和内存中的收藏状态
            if (isUpdated) {
                question.favor = favorStatus
                activity.setFavorIcon(drawableResId)
            }
        }
    }
}
