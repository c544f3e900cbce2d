/*
 * Opens QuestionListActivity for one chapter picked in SelectItemActivity. It passes a title, the
 * list type given at construction, and that chapter's chapter_id, which it reads from the
 * activity's chapters list.
 */
package app.question.ui

import android.view.View
import app.bloodtype.SettingsStore
import app.intent.IntentBuilder
import cn.nortarix.zxjz.R
import cn.nortarix.zxjz.activity.QuestionListActivity
import cn.nortarix.zxjz.activity.SelectItemActivity

/**
 * ChapterClickListener -- 章节列表点击监听，启动QuestionListActivity
 */
class ChapterClickListener(
    private val activity: SelectItemActivity,
    private val type: String?,
    private val chapterIndex: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        var title = activity.getString(R.string.class_1)
        // Question type 4 switches to the class_4 title, and every other type keeps class_1.
        if (SettingsStore.getQuestionType() == 4) {
            title = activity.getString(R.string.class_4)
        }
        val builder = IntentBuilder.create(activity)
        builder.putExtra("title", title)
        builder.putExtra("type", type!!)
        // The activity's chapters must already be loaded and chapterIndex must be in range, or
        // this line throws.
        builder.putExtra("chapter_id", activity.chapters!![chapterIndex].chapter_id)
        builder.setTargetClass(QuestionListActivity::class.java)
        builder.start()
    }
}
