/*
 * Finishes ExamListActivity when the view this is set on is clicked.
 */
package app.question.ui

import android.view.View
import cn.nortarix.zxjz.activity.ExamListActivity

class ExamListFinishListener(
    private val activity: ExamListActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()
    }
}
