/*
 * Tab click handler: it marks the clicked view selected and clears the other one, then tells the
 * activity the mode, "answer" for index 0 and "system" for any other index.
 */
package app.base.ui

import android.view.View

/**
 * 标题栏的答题 / 背题切换：0 为答题模式 "answer"，1 为背题模式 "system"
 */
class TabClickListener(
    private val index: Int,
    private val activity: BaseActivity,
    private val clicked: View?,
    private val other: View?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        clicked?.isSelected = true
        other?.isSelected = false
        activity.notifyModeChanged(if (index == 0) "answer" else "system")
    }
}
