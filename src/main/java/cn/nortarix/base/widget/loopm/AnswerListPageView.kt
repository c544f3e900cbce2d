/*
 * Inflates a layout holding a RecyclerView and shows questions in it as a grid answer card. Call
 * initParams first to set the column count and list height. The first setDatas then builds the
 * adapter, grid and spacing once. Later setDatas or update calls only hand the adapter a new list.
 */
package cn.nortarix.base.widget.loopm

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nortarix.base.R
import cn.nortarix.base.bean.QuestionBean

class AnswerListPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0):LinearLayout(context,attrs,defStyleAttr) {
    var mContext: Context
    var answerListAdapter: AnswerListAdapter? =null
    private val inflater: LayoutInflater


    var imageWidth =0
    var spanCount =0
    private val recyclerView: RecyclerView


    init{
        inflater=LayoutInflater.from(context)
        mContext=context
        // Six columns are used unless initParams changes this before the first setDatas, because
        // the grid reads spanCount only when it is built.
        spanCount=6
        val rootView=inflater.inflate(R.layout.layout_answer_list,this)
        recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)

    }
    /**
     * 初始化参数
     */
    fun initParams(imageWidth: Int, spanCount: Int,height: Int){
        this.imageWidth=imageWidth
        this.spanCount=spanCount
        setViewPagerHeight(height)
    }

    fun setDatas(mDatas: List<QuestionBean>?, listener: AnswerListListener){

        // Only the first call's listener is kept; later calls pass just the list to the existing
        // adapter.
        if (answerListAdapter==null){
            answerListAdapter= AnswerListAdapter(mContext,mDatas,imageWidth,listener)
            val gridLayoutManager=GridLayoutManager(mContext,spanCount)

            recyclerView.setLayoutManager(gridLayoutManager)
            recyclerView.setAdapter(answerListAdapter)
            // Added only in this first-call branch, so repeated setDatas calls do not stack
            // decorations.
            val line = SpaceItemDecoration(0,30)
            recyclerView.addItemDecoration(line)
        }else{
            //调用adpter的刷新数据
            answerListAdapter?.update(mDatas)
        }
    }

    fun setViewPagerHeight(height: Int){
        // Height is in pixels and replaces the list's layout params; width always fills this view.
        val mlp=LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height)
        recyclerView.setLayoutParams(mlp)
    }

    fun update(mDatas: List<QuestionBean>?){
        // Does nothing before setDatas has created the adapter.
        answerListAdapter?.update(mDatas)
    }


}
