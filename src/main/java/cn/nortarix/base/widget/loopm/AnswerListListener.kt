/*
 * Receives the zero-based position and the question of a tapped answer-card cell.
 */
package cn.nortarix.base.widget.loopm

import cn.nortarix.base.bean.QuestionBean

interface AnswerListListener {

    fun onItemClick(position: Int, bean: QuestionBean)
}
