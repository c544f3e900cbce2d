/*
 * Runs when the mock-exam questions finish loading. On the UI thread it hides the loading dialog,
 * then either sets up the pager, bottom counter, page listener and countdown, or hides the bottom
 * bar when no questions came back. MockAnswerListener refreshes the pager through
 * activity.questionAdapter, and MockPageChangeListener keeps the counter current after this first
 * fill.
 */
package app.question.ui

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.intent.CountdownHelper
import app.intent.DialogUtils
import app.ui.adapter.QuestionAdapter
import app.util.Utils
import cn.nortarix.zxjz.R
import cn.nortarix.zxjz.activity.MockActivity
import cn.nortarix.zxjz.activity.QuestionListActivity

/**
 * MockDataListener -- 模拟考试页面接收数据监听器
 */
class MockDataListener(
    private val activity: MockActivity
) : QuestionListActivity.Callback {

    override fun onLoaded() {
        // All view work is posted with runOnUiThread, so this callback can be invoked from any
        // thread.
        activity. runOnUiThread {
            DialogUtils.dismissLoading(activity)
            if (activity.questionList != null && activity.questionList!!.isNotEmpty()) {
                val layBottom = activity.findViewById<LinearLayout>(R.id.layMockBottomView)
                Utils.setVisible(layBottom, true)
                val tvBottomNumber = activity.findViewById<TextView>(R.id.tvMockBottomNumber)
                // The counter shows activity.position against the list size, for example position
                // 1 of 50 questions.
                tvBottomNumber.text = String.format(activity.getString(R.string.question_bottom_cursor),
                    activity.position, activity.questionList?.size)
                // The adapter is stored on the activity so answer clicks can refresh it through
                // questionAdapter.
                activity.questionAdapter = QuestionAdapter(activity, activity.questionList,
                    activity.findViewById<ViewPager2>(R.id.mockViewPager),
                    MockAnswerListener(activity))
                val mockViewPager = activity.findViewById<ViewPager2>(R.id.mockViewPager)
                mockViewPager.adapter = activity.questionAdapter
                activity.findViewById<ViewPager2>(R.id.mockViewPager)
                    .registerOnPageChangeCallback(MockPageChangeListener(activity))
                // 45分钟考试倒计时
                val countdown = CountdownHelper(activity.findViewById(R.id.tv_countdown),
                    2700000L,
                    MockTimeoutListener(activity))
                // Resets the remaining time to the full total before the handler message is sent;
                // MockTimeoutListener, passed in above, receives the ticks.
                countdown.remainingMillis = countdown.totalMillis
                countdown.handler.sendEmptyMessage(10_010)
            } else {
                // Hiding the bottom bar keeps an empty counter from showing when no questions were
                // loaded.
                val layBottom = activity.findViewById<LinearLayout>(R.id.layMockBottomView)
                Utils.setVisible(layBottom, false)
            }
        }
    }
}
