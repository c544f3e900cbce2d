/*
 * List row holder for a past exam: refresh writes the bound bean's date into one text view and its
 * score followed by 分 into the other.
 */
package app.core.main.delegate

import android.view.View
import android.widget.TextView
import cn.nortarix.base.adapter.RLayout
import cn.nortarix.base.adapter.RViewHolder
import cn.nortarix.zxjz.R
import cn.nortarix.zxjz.bean.ExamResultBean

/**
 * 历史成绩条目：考试日期与得分
 */
@RLayout(R.layout.item_exam_result)
class ExamResultDelegate(item: View) : RViewHolder<ExamResultBean>(item) {
    override fun refresh() {
        itemView.findViewById<TextView>(R.id.tv_date).text = data?.date
        itemView.findViewById<TextView>(R.id.tv_score).text = "${data?.score}分"
    }
}
