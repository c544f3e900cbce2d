/*
 * Opens QuestionListActivity on the wrong-answer list once runWithStoragePermission calls
 * onGranted. It passes the page title, a fixed content title, the "correct" type and a correct_id.
 */
package app.question.ui

import android.view.View
import app.intent.IntentBuilder
import cn.nortarix.zxjz.activity.MainActivity
import cn.nortarix.zxjz.activity.QuestionListActivity

/**
 * WrongNavListener -- 启动 QuestionListActivity 查看错题
 */
class WrongNavListener(
    private val activity: MainActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.runWithStoragePermission(
            object : MainActivity.PermissionCallback {

                override fun onGranted() {
                    val builder = IntentBuilder.create(activity)
                    builder.putExtra("title", activity.pageTitle)
                    builder.putExtra("contentTitle", "我的错题")
                    builder.putExtra("type", "correct")
                    // correct_id is fixed at -1, while FavorNavListener passes favor_id 1 for its
                    // list.
                    builder.putExtra("correct_id", -1)
                    builder.setTargetClass(QuestionListActivity::class.java)
                    builder.start()
                }
            }
        )
    }
}
