/*
 * Opens SelectItemActivity in "select" mode from MainActivity once runWithStoragePermission calls
 * onGranted, passing the current page title.
 */
package app.question.ui

import android.view.View
import app.intent.IntentBuilder
import cn.nortarix.zxjz.activity.MainActivity
import cn.nortarix.zxjz.activity.SelectItemActivity

/**
 * SelectNavListener
 * MainActivity专属子功能启动器，点击启动SelectItemActivity
 */
class SelectNavListener(
    private val activity: MainActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.runWithStoragePermission(
            object : MainActivity.PermissionCallback {

                override fun onGranted() {
                    val builder = IntentBuilder.create(activity)
                    builder.putExtra("title", activity.pageTitle)
                    // ChapterNavListener opens the same activity with "chapter", so this value
                    // picks the other mode.
                    builder.putExtra("type", "select")
                    builder.setTargetClass(SelectItemActivity::class.java)
                    builder.start()
                }
            }
        )
    }
}
