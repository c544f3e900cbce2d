/*
 * Reacts to an option tap on a question page. It checks the chosen answer, records the outcome on
 * the activity, and then either moves the pager on or flags the page so the adapter reveals the
 * answer. A choice of "R" and every non-multi-choice type go through Utils.checkAnswer. A right
 * answer records 1 and advances; a wrong one records -1 and sets textMap[order] to
 * "manual_system". Multi-choice type 3 only toggles the option in the shared answers list and
 * redraws, without checking. In "system" mode taps are ignored.
 */
package app.question.ui

import androidx.viewpager2.widget.ViewPager2
import app.toast.Toaster
import app.ui.adapter.AnswerAdapter
import cn.nortarix.base.bean.QuestionBean
import cn.nortarix.zxjz.R
import cn.nortarix.zxjz.activity.QuestionListActivity
import app.util.Utils

/**
 * 选择答案监听器
 */
class ChooseAnswerListener(private val activity: QuestionListActivity) : AnswerAdapter.OnOptionClickListener {
    override fun onOptionClick(questionBean: QuestionBean, chooseAnswer: String, order: Int) {
        // system 模式下不处理作答
        if (activity.answerKey == "system") {
            return
        }

        if (chooseAnswer == "R") {
            val result = Utils.checkAnswer(questionBean, chooseAnswer, order, activity.answerMap)
            if (result.isRight) {
                activity.recordCorrectness(1)
                // Once position has reached the list size the page is the last one, so a hint is
                // shown instead of advancing.
                if (activity.position >= activity.questionList!!.size) {
                    Toaster.DEFAULT.show(activity.lastQuestionHint)
                    return
                }
                val viewPager = activity.findViewById<ViewPager2>(R.id.viewpager2)
                // order is used as the page index, so for order 4 the pager animates to page 5.
                viewPager.setCurrentItem(order + 1, true)
            } else {
                // A wrong answer marks this order as "manual_system" so the adapter can show the
                // answer.
                activity.textMap[order] = "manual_system"
                if (activity.answerAdapter != null) {
                    activity.answerAdapter!!.updateData(activity.answerMap, activity.textMap)
                }
                activity.recordCorrectness(-1)
            }
            return
        }

        // 选择一个答案
        when (questionBean.q_type) {
            // 答案为多选
            3 -> {
                // 选择答案
                if (activity.answers.contains(chooseAnswer)) {
                    activity.answers.remove(chooseAnswer)
                } else {
                    activity.answers.add(chooseAnswer)
                }
                // The map stores the answers list object itself, so later toggles also change this
                // entry.
                activity.answerMap[order] = activity.answers
                // 更新数据
                if (activity.answerAdapter != null) {
                    activity.answerAdapter!!.answerLists = activity.answerMap
                    activity.answerAdapter!!.notifyDataSetChanged()
                }
            }

            else -> {
                // Single choice keeps only the current pick: entries for every page are dropped
                // before the answer is stored under order.
                activity.answerMap.clear()
                activity.textMap.clear()
                activity.answers.clear()
                activity.answers.add(chooseAnswer)
                activity.answerMap[order] = activity.answers

                if (Utils.checkAnswer(questionBean, chooseAnswer, order, activity.answerMap).isRight) {
                    activity.recordCorrectness(1)
                    if (activity.position >= (activity.questionList!!.size)) {
                        Toaster.DEFAULT.show(activity.lastQuestionHint)
                        return
                    }
                    val viewPager = activity.findViewById<ViewPager2>(R.id.viewpager2)
                    viewPager.setCurrentItem(order + 1, true)
                } else {
                    activity.textMap[order] = "manual_system"
                    if (activity.answerAdapter != null) {
                        activity.answerAdapter!!.updateData(
                            activity.answerMap,
                            activity.textMap
                        )
                    }
                    activity.recordCorrectness(-1)
                }
            } // 其它答案单选
        }
    }
}
