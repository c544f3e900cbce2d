/*
 * Entry screen without a toolbar. While the "hasShowPrivacyDialog" preference is false or missing,
 * it shows a privacy dialog; otherwise it posts StartMainTask after 50 ms.
 */
package cn.nortarix.zxjz.activity

import android.os.Bundle
import android.os.Handler
import app.bloodtype.PrefsManager
import app.question.ui.PrivacyAgreeListener
import app.question.ui.StartMainTask
import app.base.ui.BaseActivity
import cn.nortarix.zxjz.R
import cn.nortarix.zxjz.widget.PrivacyDialog

class LauncherActivity : BaseActivity() {
    var privacyDialog: PrivacyDialog? = null

    override fun hasToolbar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_launcher)
        val prefs = PrefsManager.getInstance().prefs
        if (!prefs.getBoolean("hasShowPrivacyDialog", false)) {
            this.privacyDialog = PrivacyDialog(this, PrivacyAgreeListener(
                this))
            this.privacyDialog!!.show()
        } else {
            // A no-argument Handler binds to the calling thread's looper, here the main thread, so
            // the task runs there.
            val handler = Handler()
            handler.postDelayed(StartMainTask(this), 50L)
        }
    }
}
