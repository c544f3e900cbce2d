/*
 * Opens the mock exam screen from MainActivity after runWithStoragePermission calls onGranted. It
 * passes the page title and a fixed content title.
 */
package app.question.ui

import android.view.View
import app.intent.IntentBuilder
import cn.nortarix.zxjz.activity.MainActivity
import cn.nortarix.zxjz.activity.MockActivity

/**
 * MockNavListener 启动模拟考试页面
 */
class MockNavListener(
    private val activity: MainActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.runWithStoragePermission(
            object: MainActivity.PermissionCallback {
                override fun onGranted() {
                    val builder = IntentBuilder.create(activity)
                    builder.putExtra("title", activity.pageTitle)
                    // The content title is a fixed string and is not read from resources.
                    builder.putExtra("contentTitle", "模拟考试")
                    builder.setTargetClass(MockActivity::class.java)
                    builder.start()
                }
            }
        )
    }
}
