/*
 * A Runnable that starts MainActivity and then finishes LauncherActivity, so the launcher does not
 * remain in the back stack.
 */
package app.question.ui

import app.intent.IntentBuilder
import cn.nortarix.zxjz.activity.LauncherActivity
import cn.nortarix.zxjz.activity.MainActivity

class StartMainTask(
    private val activity: LauncherActivity
) : Runnable {

    override fun run() {
        val builder = IntentBuilder.create(activity)
        builder.setTargetClass(MainActivity::class.java)
        builder.start()
        activity.finish()
    }
}
