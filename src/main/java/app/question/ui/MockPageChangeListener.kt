/*
 * Keeps the mock exam's bottom counter in step with the pager and stores a one-based page number
 * in activity.position.
 */
package app.question.ui

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import cn.nortarix.zxjz.R
import cn.nortarix.zxjz.activity.MockActivity

/**
 * MockPageChangeListener -- 监听模拟考试页面滚动时候的回调
 * 用于处理页面更新后刷新底部题目数据
 */
class MockPageChangeListener(
    private val activity: MockActivity
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) { }

    /**
     * The counter updates on every scroll callback, and the selection callback is left empty. Page
     * index 0 shows as 1.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        activity.position = position + 1
        val tvBottomNumber = activity.findViewById<TextView>(R.id.tvMockBottomNumber)
        tvBottomNumber.text = String.format(activity.getString(R.string.question_bottom_cursor),
            activity.position, activity.questionList?.size)
    }
}
