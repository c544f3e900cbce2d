/*
 * Opens QuestionListActivity on the favorites list once the storage permission is granted. It
 * passes the page title, a fixed content title and the "favor" type.
 */
package app.question.ui

import android.view.View
import app.intent.IntentBuilder
import cn.nortarix.zxjz.activity.MainActivity
import cn.nortarix.zxjz.activity.QuestionListActivity

/**
 * FavorNavListener -- 启动QuestionListActivity的listener
 * 该Activity用于显示收藏的题目
 */
class FavorNavListener(
    private val activity: MainActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.runWithStoragePermission(
            object : MainActivity.PermissionCallback {
                override fun onGranted() {
                    val builder = IntentBuilder.create(activity)
                    builder.putExtra("title", activity.pageTitle)
                    builder.putExtra("contentTitle", "我的收藏")
                    builder.putExtra("type", "favor")
                    // favor_id is fixed at 1, while WrongNavListener uses the same screen with
                    // type "correct" and correct_id -1.
                    builder.putExtra("favor_id", 1)
                    builder.setTargetClass(QuestionListActivity::class.java)
                    builder.start()
                }
            }
        )
    }
}
