/*
 * Records the option a user taps in a mock exam into the question's answerList. It then refreshes
 * the activity's question adapter so the new selection shows.
 */
package app.question.ui

import app.util.QuestionClickListener
import cn.nortarix.base.bean.QuestionBean
import cn.nortarix.zxjz.activity.MockActivity

/**
 * MockAnswerListener -- 答案选择点击监听
 */
class MockAnswerListener(
    private val activity: MockActivity
) : QuestionClickListener {
    override fun onQuestionClick(questionBean: QuestionBean, chooseAnswer: String, index: Int) {
        // 题型3可选多个答案，点击切换选中状态；其余题型只保留一个答案
        if (questionBean.q_type == 3) {
            // A toggle example: answerList [A] plus a tap on B gives [A, B], and a tap on A then
            // gives [B].
            val answers = questionBean.answerList
            if (answers.contains(chooseAnswer)) {
                answers.remove(chooseAnswer)
            } else {
                answers.add(chooseAnswer)
            }
            activity.questionAdapter?.notifyDataSetChanged()
        } else {
            // A single-choice example: [A] followed by a tap on B gives [B].
            questionBean.answerList.clear()
            questionBean.answerList.add(chooseAnswer)
            activity.questionAdapter?.notifyDataSetChanged()
        }
    }

}
