/*
 * Opens ExamListActivity from MainActivity with the current page title, after
 * runWithStoragePermission reports the grant through onGranted.
 */
package app.question.ui

import android.view.View
import app.intent.IntentBuilder
import cn.nortarix.zxjz.activity.ExamListActivity
import cn.nortarix.zxjz.activity.MainActivity

/**
 * ExamNavListener -- 启动ExamListActivity
 */
class ExamNavListener(
    private val activity: MainActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.runWithStoragePermission(
            object: MainActivity.PermissionCallback {
                override fun onGranted() {
                    val builder = IntentBuilder.create(activity)
                    // Only the title is passed, with no type or id extras.
                    builder.putExtra("title", activity.pageTitle)
                    builder.setTargetClass(ExamListActivity::class.java)
                    builder.start()
                }
            }
        )
    }
}
