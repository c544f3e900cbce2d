/*
 * Opens QuestionListActivity from MainActivity with only the page title, after
 * runWithStoragePermission calls onGranted. Because it passes no type extra, it differs from the
 * favorites and wrong-answer entries.
 */
package app.question.ui

import android.view.View
import app.intent.IntentBuilder
import cn.nortarix.zxjz.activity.MainActivity
import cn.nortarix.zxjz.activity.QuestionListActivity

/**
 * QuestionListNavListener
 * MainActivity专属的启动QuestionListActivity点击监听器
 */
class QuestionListNavListener(
    private val activity: MainActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.runWithStoragePermission(
            object : MainActivity.PermissionCallback {

                // Nothing starts unless onGranted is called.
                override fun onGranted() {
                    val builder = IntentBuilder.create(activity)
                    builder.putExtra("title", activity.pageTitle)
                    builder.setTargetClass(QuestionListActivity::class.java)
                    builder.start()
                }
            }
        )
    }
}
