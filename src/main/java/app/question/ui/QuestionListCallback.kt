/*
 * Fills QuestionListActivity's screen once its question list has loaded, running on the UI thread
 * whatever thread calls onLoaded. A non-empty list hides the empty-state text, shows the bottom
 * bar and binds a new AnswerAdapter to the pager. A null or empty list shows contentTitle instead
 * and hides the bottom bar.
 */
package app.question.ui

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.intent.DialogUtils
import app.ui.adapter.AnswerAdapter
import cn.nortarix.zxjz.R
import cn.nortarix.zxjz.activity.QuestionListActivity
import app.util.Utils

class QuestionListCallback(private val activity: QuestionListActivity) : QuestionListActivity.Callback {
    override fun onLoaded() {
        activity.runOnUiThread {
            DialogUtils.dismissLoading(activity)
            if (activity.questionList != null && !activity.questionList!!.isEmpty()) {
                activity.findViewById<TextView>(R.id.tv_no_content).text = ""
                Utils.setVisible(activity.findViewById<TextView>(R.id.tv_no_content), false)
                Utils.setVisible(activity.findViewById<LinearLayout>(R.id.lay_bottom), true)
                // The counter passes activity.position and the list size as the two format
                // arguments of question_bottom_cursor.
                activity.findViewById<TextView>(R.id.tv_bottom_number).text =
                    String.format(activity.getString(R.string.question_bottom_cursor), activity.position, activity.questionList?.size)
                activity.answerAdapter = AnswerAdapter(

                    activity,
                    activity.questionList,
                    activity.findViewById<ViewPager2>(R.id.viewpager2),
                    ChooseAnswerListener(activity)
                )
                activity.findViewById<ViewPager2>(R.id.viewpager2).setAdapter(activity.answerAdapter)
                // The mode is applied after setAdapter, and the adapter is then refreshed so the
                // pages bind with activity.answerKey.
                activity.answerAdapter!!.setMode(activity.answerKey)
                activity.answerAdapter!!.notifyDataSetChanged()
                // Each onLoaded call with data registers another page listener; earlier ones are
                // not removed.
                activity.findViewById<ViewPager2>(R.id.viewpager2).registerOnPageChangeCallback(QuestionPageListener(activity))
            } else {
                activity.findViewById<TextView>(R.id.tv_no_content).text = activity.contentTitle
                Utils.setVisible(activity.findViewById<LinearLayout>(R.id.lay_bottom), false)
                Utils.setVisible(activity.findViewById<TextView>(R.id.tv_no_content), true)
            }
        }
    }
}
