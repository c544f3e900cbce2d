/*
 * Finishes the question list activity when the bound view is clicked.
 */
package app.question.ui

import android.view.View
import cn.nortarix.zxjz.activity.QuestionListActivity

/**
 * 点击后关闭题目列表页
 */
class QuestionBackListener(private val activity: QuestionListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
