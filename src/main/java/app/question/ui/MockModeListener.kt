/*
 * A mode-change callback for MockActivity that ignores every change, so switching modes has no
 * effect here.
 */
package app.question.ui

import app.base.ui.BaseActivity
import cn.nortarix.zxjz.activity.MockActivity

/**
 * MockModeListener -- 模式切换回调，不做处理
 */
class MockModeListener(
    private val activity: MockActivity
) : BaseActivity.ModeChangeListener {

    override fun onModeChanged(type: String) { }

}
