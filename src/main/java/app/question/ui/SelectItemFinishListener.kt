/*
 * Finishes SelectItemActivity on any click of the view this is set on.
 */
package app.question.ui

import android.view.View
import cn.nortarix.zxjz.activity.SelectItemActivity

/**
 * SelectItemFinishListener
 * 点击后关闭SelectItemActivity
 */
class SelectItemFinishListener(
    private val activity: SelectItemActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()
    }
}
