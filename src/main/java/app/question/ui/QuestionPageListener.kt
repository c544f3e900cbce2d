/*
 * On each page change in QuestionListActivity, gives the activity and its answer adapter fresh,
 * empty answer and text maps and clears the answers. It then refreshes the one-based bottom
 * counter and the favorite icon for the new question.
 */
package app.question.ui

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import cn.nortarix.zxjz.R
import cn.nortarix.zxjz.activity.QuestionListActivity

/**
 * QuestionPageListener -- 题目页切换监听
 * 切换后重置作答记录，刷新底部题号与收藏图标
 */
class QuestionPageListener(
    private val activity: QuestionListActivity
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        activity.answerMap = LinkedHashMap()
        activity.textMap = LinkedHashMap()
        activity.answerMap.clear()
        activity.textMap.clear()
        // Clearing the answers as well means no selection carries over from the previous question.
        activity.answers.clear()
        // Hands the adapter the new, empty maps so it records into them and not into the previous
        // page's maps.
        activity.answerAdapter!!.updateData(
            activity.answerMap, activity.textMap
        )
        // For example, page index 4 becomes position 5 and shows as 5 of the list size.
        activity.position = position + 1
        val tvNumber = activity.findViewById<TextView>(R.id.tv_bottom_number)
        tvNumber.text = String.format(
            activity.getString(R.string.question_bottom_cursor),
            activity.position, activity.questionList?.size
        )
        // 未收藏时的图标资源，已收藏时换成另一张
        var nFavor = R.mipmap.false_favor
        // questionList must be non-null and position in range here, and a favor value above zero
        // counts as favorited.
        if (activity.questionList!![position].favor > 0) {
            nFavor = R.mipmap.true_favor
        }
        activity.setFavorIcon(nFavor)
    }
}
