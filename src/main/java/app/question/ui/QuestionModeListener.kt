package app.question.ui

import app.base.ui.BaseActivity
import cn.nortarix.zxjz.activity.QuestionListActivity

class QuestionModeListener(private val activity: QuestionListActivity) : BaseActivity.ModeChangeListener {
    /**
     * The mode is stored on the activity and pushed to the adapter, which is redrawn if it exists.
     */
    override fun onModeChanged(mode: String) {
        activity.answerKey = mode
        val answerAdapter = activity.answerAdapter
        if (answerAdapter != null) {
            answerAdapter.mode = mode
            answerAdapter.notifyDataSetChanged()
        }
    }
}
