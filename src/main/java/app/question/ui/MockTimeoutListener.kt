package app.question.ui

import app.intent.CountdownHelper
import cn.nortarix.zxjz.activity.MockActivity

/**
 * MockTimeoutListener -- 考试时间到，直接结束考试
 */
class MockTimeoutListener(
    private val activity: MockActivity
) : CountdownHelper.CountdownListener {

    /**
     * Ends the exam only on the final tick and ignores every earlier one; the countdown reports
     * the end on two ticks, so an exam already ended is not ended again.
     */
    override fun onCountdownTick(isCountdownEnd: Boolean) {
        if (isCountdownEnd && !activity.isFinishing) {
            activity.finishExam()
        }
    }
}
