/*
 * Finishes ResultActivity when the view this is set on is clicked.
 */
package app.question.ui

import android.view.View
import cn.nortarix.zxjz.activity.ResultActivity

/**
 * ResultFinishListener -- 结果页点击关闭Activity
 */
class ResultFinishListener(
    private val activity: ResultActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()
    }

}
