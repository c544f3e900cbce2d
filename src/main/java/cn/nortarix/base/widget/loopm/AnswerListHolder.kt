/*
 * Caches the three views of an answer-card cell from item_answer_list. Each is looked up once per
 * holder, so binding only sets the number text, the background and the result icon.
 */
package cn.nortarix.base.widget.loopm

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.nortarix.base.R

/**
 * 描述：答题卡列表Holder
 */
class AnswerListHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    val tv_number: TextView = itemView.findViewById<TextView>(R.id.tv_number)
    val lay_answer_number: LinearLayout=itemView.findViewById<LinearLayout>(R.id.lay_answer_number)
    val iv_icon_answer: ImageView=itemView.findViewById<ImageView>(R.id.iv_icon_answer)




}
