/*
 * Lists stored exam results for the current question type, or an empty-state view when there are
 * none. The constructor gives RAdapter the examResults list with a single delegate type. onCreate
 * sets up the toolbar, loads rows from ExamDao into that list, attaches the adapter, and then
 * switches visibility between the list and the empty view.
 */
package cn.nortarix.zxjz.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.db.DbName
import app.bloodtype.SettingsStore
import app.db2.ExamDao
import app.core.main.delegate.ExamResultDelegate
import app.question.ui.ClearRecordListener
import app.question.ui.EmptyItemClickListener
import app.question.ui.ExamListFinishListener
import app.base.ui.BaseActivity
import cn.nortarix.base.adapter.RAdapter
import cn.nortarix.base.adapter.RSingleDelegate
import cn.nortarix.zxjz.R
import cn.nortarix.zxjz.bean.ExamResultBean
import java.util.ArrayList

class ExamListActivity : BaseActivity {
    var examResults: MutableList<ExamResultBean>
    val examAdapter: RAdapter<ExamResultBean>

    /**
     * Fields are set here so the adapter exists before onCreate; examResults is passed to it as
     * its data list.
     */
    constructor() : super() {
        this.examResults = ArrayList<ExamResultBean>()
        this.examAdapter = RAdapter(this.examResults, RSingleDelegate(
            ExamResultDelegate::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_exam_list)
        this.setTitleText("历史成绩")
        this.setLayBackClick(ExamListFinishListener(this))
        this.setRightOption("清除记录", ClearRecordListener(this))
        this.showBackButton()
        // Question type 4 picks the class_4 string; every other type keeps class_1.
        var backTitle = this.getString(R.string.class_1)
        if (SettingsStore.getQuestionType() == 4) {
            backTitle = this.getString(R.string.class_4)
        }
        this.setBackTitle(backTitle)

        // The DAO result is cast to ArrayList and each element to ExamResultBean, so any other
        // type throws ClassCastException.
        val tempDataList = ExamDao(this, DbName.questionDB)
            .getExamsByType(SettingsStore.getQuestionType()) as ArrayList<*>
        if (tempDataList.isNotEmpty()) {
            val count = tempDataList.size
            for (index in 0 until count) {
                this.examResults.add(tempDataList[index] as ExamResultBean)
            }
        }

        val rvExamList = findViewById<RecyclerView>(R.id.rv_examList)
        rvExamList.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        rvExamList.setAdapter(this.examAdapter)
        // Called after rows were added to examResults and the adapter was attached, so they are
        // drawn.
        this.examAdapter.notifyDataSetChanged()
        this.examAdapter.setOnSingleViewClickListener(EmptyItemClickListener())
        // Exactly one of the empty view and the list is shown.
        findViewById<LinearLayout>(R.id.lay_no_list).setVisibility(if (!this.examResults.isEmpty()) View.GONE else View.VISIBLE)
        rvExamList.setVisibility(if (this.examResults.isEmpty()) View.GONE else View.VISIBLE)
    }
}
