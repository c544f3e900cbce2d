/*
 * Handles a click by opening the answer-list dialog and, once the user confirms, clearing every
 * question's answer state before closing the activity. The confirm callback walks questionList,
 * collects the ids of questions whose incorrect value is -1 or 1 into a quoted comma-separated
 * list, and sets every incorrect to 0. When any id was collected, it refreshes answerListView and
 * runs one UPDATE that sets correct to 0 for those ids. Database errors are swallowed, and
 * closeDatabase runs in the finally block.
 */
package app.question.ui

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.base.ui.BaseDialogActivity
import app.db.DbName
import app.db.QuestionDao
import cn.nortarix.zxjz.R
import cn.nortarix.zxjz.activity.QuestionListActivity

/**
 * 对话框的确认事件：重置答题记录并退出
 */
class AnswerResetClickListener(private val activity: QuestionListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val questionList = activity.questionList
        val viewPager = activity.findViewById<ViewPager2>(R.id.viewpager2)

        activity.showAnswerListDialog(
            questionList,
            viewPager,
            object : BaseDialogActivity.ConfirmListener {
                override fun onConfirm() {
                    // An absent or empty list returns before finish is reached, so the activity
                    // stays open.
                    if (activity.questionList == null ||
                        activity.questionList!!.isEmpty()
                    ) {
                        return
                    }

                    // 收集已作答题目的id
                    val sb = StringBuilder()
                    var i = 0
                    val s = activity.questionList!!.size
                    while (i < s) {
                        val question = activity.questionList!![i]
                        // This redraws the adapter once per question, and throws if the adapter is null.
                        activity.answerAdapter!!.notifyDataSetChanged()


                        // Example: incorrect values -1, 0, 1 for ids 7, 8, 9 give '7','9', once
                        // the trailing comma is removed below.
                        if ((question.incorrect
                                    == -1) || (question.incorrect
                                    == 1)
                        ) {
                            sb.append("'")
                                .append(question.id)
                                .append("'")
                                .append(",")
                        }
                        question.incorrect = 0
                        i++
                    }

                    if (sb.isNotEmpty()) {
                        sb.deleteCharAt(sb.length - 1)

                        if (activity.answerListView != null) {
                            activity.answerListView!!.update(activity.questionList)
                        }

                        if (sb.isNotEmpty()) {
                            val questionDao = QuestionDao(activity, DbName.questionDB)
                            val ids = sb.toString()
                            try {
                                questionDao.db = questionDao.dbHelper.openDatabase()
                                questionDao.db.execSQL("update question set correct = 0 where id in ($ids)")
                            } catch (e: Exception) {
                            } finally {
                                questionDao.dbHelper.closeDatabase()
                            }
                        }
                    }

                    activity.finish()
                }
            })
    }
}
