/*
 * Binds a list of questions to numbered cells of an answer card. In practice mode each cell is
 * styled by its result; in mock exams it is styled only by whether an answer was given. The owner
 * passes the list and a click listener at construction and swaps the list through update, which
 * redraws every cell. Taps are debounced and then forwarded with the position and the question.
 */
package cn.nortarix.base.widget.loopm

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.DebouncedClickListener
import app.ExamApplication
import cn.nortarix.base.R
import cn.nortarix.base.bean.QuestionBean

/**
 * 描述：答题卡列表Adapter
 */
class AnswerListAdapter(private val mContext: Context, private var mDatas: List<QuestionBean>?,
                        private var imageSize:Int,
                        private var listener: AnswerListListener?): RecyclerView.Adapter<AnswerListHolder>() {
    var mLayoutInflater: LayoutInflater?

    init{
        mLayoutInflater=LayoutInflater.from(mContext)
    }

    override fun getItemCount(): Int {
        // The list must be non-null before the RecyclerView lays out, or this throws.
        return mDatas!!.size

    }

    //刷新数据
    fun update(datas: List<QuestionBean>?){
        mDatas=datas
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AnswerListHolder, position: Int) {

        // Cells are numbered from one, so position 0 shows "1".
        holder.tv_number.text=(position+1).toString()
        val bean=mDatas!![position]
        val answers=bean.answerList
        // In practice mode, incorrect is read as a state: 0 is unanswered, 1 is right and -1 is
        // wrong. Any other nonzero value only makes the icon visible.
        if (!bean.isMock){//不是模拟考试
            if (bean.incorrect==0){
                holder.iv_icon_answer.visibility=View.INVISIBLE
                holder.lay_answer_number.setBackgroundResource(R.drawable.bg_answer_circle)
            }else{
                holder.iv_icon_answer.visibility=View.VISIBLE
                if (bean.incorrect==1){
                    holder.lay_answer_number.setBackgroundResource(R.drawable.bg_answer_right_blue_circle)
                    holder.iv_icon_answer.setImageResource(R.mipmap.icon_question_right_check)
                }else if (bean.incorrect==-1){
                    holder.iv_icon_answer.setImageResource(R.mipmap.icon_question_fail_close)
                    holder.lay_answer_number.setBackgroundResource(R.drawable.bg_answer_error_red_circle)
                }
            }
        }else{//模拟考试
            // Mock exams hide the result icon and show only answered, meaning a non-empty
            // answerList, against unanswered.
            holder.iv_icon_answer.visibility=View.GONE
            if (answers.isNullOrEmpty()){
                holder.lay_answer_number.setBackgroundResource(R.drawable.bg_answer_circle)
                holder.tv_number.setTextColor(ContextCompat.getColor(ExamApplication.getApplicationContext(), R.color.darkGray))
            }else{
                holder.lay_answer_number.setBackgroundResource(R.drawable.bg_answer_right_blue_circle)
                holder.tv_number.setTextColor(ContextCompat.getColor(ExamApplication.getApplicationContext(), R.color.black))

            }
        }


        // The list is read again at click time, so after update the click reports whatever
        // question now sits at that position.
        holder.itemView.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View?) {
                //跳转至指定题目
                listener?.onItemClick(position,mDatas!![position])
            }

            override fun onFastClick(view: View?) {
            }
        })

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerListHolder {
        // Inflating with a null parent means the root layout attributes of item_answer_list are
        // not applied to the cell.
        val view=mLayoutInflater!!.inflate(R.layout.item_answer_list,null)
        return AnswerListHolder(view)
    }

    override fun getItemId(i: Int): Long {
        // Ids equal positions, so an id follows the position rather than the question.
        return i.toLong()
    }



}
