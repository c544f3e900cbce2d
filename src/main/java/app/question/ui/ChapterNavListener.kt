/*
 * Sends MainActivity to SelectItemActivity in chapter mode, but only once runWithStoragePermission
 * calls back onGranted.
 */
package app.question.ui

import android.view.View
import app.intent.IntentBuilder
import cn.nortarix.zxjz.activity.MainActivity
import cn.nortarix.zxjz.activity.SelectItemActivity

/**
 * ChapterNavListener -- 导航至 SelectItemActivity 选择章节
 */
class ChapterNavListener(
    private val activity: MainActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.runWithStoragePermission(
            object: MainActivity.PermissionCallback {

                override fun onGranted() {
                    val builder = IntentBuilder.create(activity)
                    builder.putExtra("title", activity.pageTitle)
                    // This value separates this entry from SelectNavListener, which opens the same
                    // activity with "select".
                    builder.putExtra("type", "chapter")
                    builder.setTargetClass(SelectItemActivity::class.java)
                    builder.start()
                }
            }
        )
    }
}
