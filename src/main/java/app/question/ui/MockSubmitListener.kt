/*
 * Shows a confirmation dialog for handing in the mock exam and calls activity.finishExam() only if
 * the user confirms. Cancelling does nothing.
 */
package app.question.ui

import android.view.View
import app.intent.DialogUtils
import app.ui.dialog.CustomDialog
import cn.nortarix.zxjz.activity.MockActivity

/**
 * MockSubmitListener -- 模拟考试确认交卷按钮点击监听器
 */
class MockSubmitListener(private val activity: MockActivity) : View.OnClickListener {

    /**
     * A shared no-op cancel handler, so the exam continues unchanged.
     */
    object SubmitCancelCallback : CustomDialog.CancelCallback {
        override fun onCancel() { }
    }

    override fun onClick(v: View) {
        DialogUtils.showAlert(activity, "结束考试", "确定完成考试吗？",
            object : CustomDialog.ConfirmCallback {

                override fun onConfirm() {
                    activity.finishExam()
                }
            }, SubmitCancelCallback
        )
    }
}
