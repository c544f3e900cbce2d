/*
 * One click handler per code runs the home screen's title bar and drawer actions. Codes 1 and 2
 * store question type 1 or 4, retitle the page, reload the counts and close the drawer. Codes 3
 * and 4 hand off to another app through an implicit intent. Code 5 opens the bundled privacy page
 * in the in-app web screen. Any other code does nothing.
 */
package cn.nortarix.zxjz.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import app.bloodtype.SettingsStore
import app.intent.IntentBuilder
import cn.nortarix.zxjz.R

/**
 * 首页标题栏与侧边栏点击：0 开关侧边栏，1 科目一，2 科目四，3 意见反馈，4 给个好评，5 隐私政策
 */
class MainClickListener(private val code: Int, private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (code) {
            0 -> activity.toggleDrawer()
            1, 2 -> {
                // Code 1 maps to type 1 and code 2 to type 4. The type is stored before
                // refreshCounts runs.
                SettingsStore.setQuestionType(if (code == 1) 1 else 4)
                activity.pageTitle = activity.getString(if (code == 1) R.string.class_1 else R.string.class_4)
                activity.setTitleText(activity.pageTitle)
                activity.refreshCounts()
                activity.closeDrawer()
            }
            // The mailto: URI has no address, so the mail app asks for the recipient; only the
            // subject is preset.
            3 -> handOff(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " 意见反馈"))
            // Opens the store listing for this package name.
            4 -> handOff(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
            5 -> {
                val builder = IntentBuilder.create(activity)
                builder.putExtra("url", "file:///android_asset/privacy.html")
                builder.setTargetClass(WebViewActivity::class.java)
                builder.start()
            }
        }
    }

    /** Another app takes over; with none installed nothing happens. */
    private fun handOff(intent: Intent) {
        // If no app takes the intent, startActivity throws; the exception is printed and the click
        // does nothing.
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
