/*
 * Handles the privacy dialog's answer in LauncherActivity. Refusing closes the launcher, while
 * agreeing stores the hasShowPrivacyDialog flag, dismisses the dialog and starts MainActivity 50
 * ms later through StartMainTask.
 */
package app.question.ui

import android.os.Handler
import app.bloodtype.PrefsManager
import cn.nortarix.zxjz.activity.LauncherActivity
import cn.nortarix.zxjz.widget.PrivacyDialog

/**
 * PrivacyAgreeListener -- 监听是否同意隐私政策
 * 用于LauncherActivity
 */
class PrivacyAgreeListener(
    private val activity: LauncherActivity
) : PrivacyDialog.OnAgreeClickListener {

    override fun onClick(agreeByUser: Boolean) {
        if (!agreeByUser) {
            // 不同意，关闭页面
            activity.finish()
        } else {
            // 同意，记录已展示过隐私弹窗并进入主页
            PrefsManager.getInstance().getPrefs().edit()
                .putBoolean("hasShowPrivacyDialog", true)
                .commit()
            // privacyDialog must be set before this callback runs.
            activity.privacyDialog!!.dismiss()
            Handler().postDelayed(
                StartMainTask(activity),
                50
            )
        }
    }

}
