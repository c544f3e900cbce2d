/*
 * Asks for confirmation, then deletes the stored exam records for the current question type and
 * closes ExamListActivity. Cancelling leaves everything as it is.
 */
package app.question.ui

import android.view.View
import app.bloodtype.SettingsStore
import app.db.DbName
import app.db2.ExamDao
import app.intent.DialogUtils
import app.ui.dialog.CustomDialog
import cn.nortarix.zxjz.activity.ExamListActivity

/**
 * ClearRecordListener
 * ExamListActivity 清除记录点击事件
 */
class ClearRecordListener(
    private val activity: ExamListActivity
) : View.OnClickListener {

    /**
     * A shared no-op cancel handler, so dismissing the dialog neither deletes records nor closes
     * the screen.
     */
    object CancelCallback : CustomDialog.CancelCallback {
        override fun onCancel() { }
    }


    override fun onClick(v: View) {
        DialogUtils.showAlert(activity, "清除记录",
            "确定清除记录吗？清除后不可恢复", object : CustomDialog.ConfirmCallback {

                override fun onConfirm() {
                    val dao = ExamDao(activity, DbName.questionDB)
                    dao.deleteByType(SettingsStore.getQuestionType())
                    // Finishing right after the delete leaves the cleared list screen.
                    activity.finish()
                }

            }, CancelCallback
        )
    }

}
