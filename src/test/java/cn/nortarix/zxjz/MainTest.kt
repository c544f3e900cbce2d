/*
 * Tests the home screen and the in-app web screen. Entry clicks are checked for the screen, title
 * and extras they launch. The favourite and failure counts must follow direct database writes,
 * both on resume and after a subject switch from the drawer. The city label's order of preference
 * and the picker's result are checked too. So are the feedback, review and privacy hand-offs, and
 * the web screen's history-aware back.
 */
package cn.nortarix.zxjz

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import app.bloodtype.SettingsStore
import cn.nortarix.zxjz.activity.CityListActivity
import cn.nortarix.zxjz.activity.ExamListActivity
import cn.nortarix.zxjz.activity.MainActivity
import cn.nortarix.zxjz.activity.MockActivity
import cn.nortarix.zxjz.activity.QuestionListActivity
import cn.nortarix.zxjz.activity.SelectItemActivity
import cn.nortarix.zxjz.activity.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MainTest : AppTest() {

    /**
     * Entries open only with storage permission, and deniedStorageOpensNothing starts without it.
     */
    private fun grantStorage() = shadowOf(app).grantPermissions(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    private fun main() = start(MainActivity::class.java).get()

    /**
     * Each entry view holds its own number text, so the count is looked up inside that entry.
     */
    private fun count(activity: Activity, id: Int) =
        text(activity.findViewById<View>(id).findViewById<TextView>(R.id.home_entrance_number_text))

    private fun text(view: TextView) = view.text.toString()

    @Test
    fun entriesShowTheirTextAndOpenTheirScreensWithTheirExtras() {
        grantStorage()
        val main = main()
        // Each entry with the screen it must open and the extras it must carry. Every launch here
        // must also carry the title 科目一.
        val expected = listOf(
            Triple(R.id.order_main, QuestionListActivity::class.java, mapOf<String, Any?>()),
            Triple(R.id.chapter_main, SelectItemActivity::class.java, mapOf("type" to "chapter")),
            Triple(R.id.zhuanxiang_main, SelectItemActivity::class.java, mapOf("type" to "select")),
            Triple(R.id.favor_main, QuestionListActivity::class.java, mapOf("type" to "favor", "favor_id" to 1, "contentTitle" to "我的收藏")),
            Triple(R.id.failure_main, QuestionListActivity::class.java, mapOf("type" to "correct", "correct_id" to -1, "contentTitle" to "我的错题")),
            Triple(R.id.mock_main, MockActivity::class.java, mapOf("contentTitle" to "模拟考试")),
            Triple(R.id.result_main, ExamListActivity::class.java, mapOf<String, Any?>()))
        for ((id, screen, extras) in expected) {
            click(main.findViewById(id))
            // nextStarted takes the started intent off the shadow's queue, so each click's intent
            // is read once.
            val intent = nextStarted(main)!!
            assertEquals(screen.name, intent.component!!.className)
            assertEquals("科目一", intent.getStringExtra("title"))
            for ((key, value) in extras) assertEquals(value, intent.extras!!.get(key))
        }
        assertEquals("顺序练习", text(main.findViewById<View>(R.id.order_main).findViewById(R.id.home_entrance_text)))
        assertEquals("v1.0.0", text(main, R.id.tv_displayVersion))
    }

    @Test
    fun deniedStorageOpensNothing() {
        val main = main()
        click(main.findViewById(R.id.order_main))
        // Draining every started intent shows that none of them targets a screen; instead, the
        // click requests permission with code 258.
        assertTrue(generateSequence { nextStarted(main) }.all { it.component == null })
        assertEquals(258, shadowOf(main).lastRequestedPermission.requestCode)
    }

    @Test
    fun countsFollowChangesMadeElsewhereOnResume() {
        // The controller is kept so the same activity can be paused and resumed.
        val controller = start(MainActivity::class.java)
        assertEquals("0", count(controller.get(), R.id.favor_main))
        // The writes go straight to the database file, bypassing the screen, so the new counts can
        // only come from the reload on resume.
        val db = android.database.sqlite.SQLiteDatabase.openDatabase(SettingsStore.dbFilePath, null, 0)
        db.execSQL("update question set favor = 1 where question_id in (1001, 1002)")
        db.execSQL("update question set correct = -1 where question_id = 1003")
        db.close()
        // After resume the counts read 2 and 1, one for each updated row.
        controller.pause().resume()
        assertEquals("2", count(controller.get(), R.id.favor_main))
        assertEquals("1", count(controller.get(), R.id.failure_main))
    }

    @Test
    fun cityLabelPrefersTheChosenCityThenTheLocatedOneThenShanghai() {
        // Each check starts a new screen. With nothing stored the label is 上海市; a located "loc"
        // wins over that, and a chosen "disCity" wins over both.
        assertEquals("上海市", text(main(), R.id.tv_right_opt))
        prefs.edit().putString("loc", "浙江省").commit()
        assertEquals("浙江省", text(main(), R.id.tv_right_opt))
        prefs.edit().putString("disCity", "北京市").commit()
        assertEquals("北京市", text(main(), R.id.tv_right_opt))
    }

    @Test
    fun tappingTheCityPicksANewOneForResult() {
        val main = main()
        click(main.findViewById(R.id.tv_right_opt))
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(CityListActivity::class.java.name, request.intent.component!!.className)
        // The picker is started for result with request code 4097, and the "city" in its reply is
        // stored as disCity and shown.
        assertEquals(4097, request.requestCode)
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("city", "广东省"))
        assertEquals("广东省", prefs.getString("disCity", ""))
        assertEquals("广东省", text(main, R.id.tv_right_opt))
    }

    /** The drawer slides as it is drawn; nothing draws here, so its scroll is run by hand. */
    private fun settle(drawer: DrawerLayout) = repeat(60) {
        // Each step advances the looper by one 16 ms frame and lets the drawer scroll; 60 steps
        // make about one second.
        shadowOf(drawer.context.mainLooper).idleFor(java.time.Duration.ofMillis(16))
        drawer.computeScroll()
    }

    @Test
    fun drawerSwitchesTheQuestionTypeForTitleAndCounts() {
        val main = main()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawerLayout)
        // lay_back toggles the drawer; gravity 3 is Gravity.LEFT.
        click(main.findViewById(R.id.lay_back))
        settle(drawer)
        assertTrue(drawer.isDrawerOpen(3))
        val db = android.database.sqlite.SQLiteDatabase.openDatabase(SettingsStore.dbFilePath, null, 0)
        // Question 4001 is marked as a favourite, so subject 4 counts 1 while subject 1 stays at
        // 0.
        db.execSQL("update question set favor = 1 where question_id = 4001")
        db.close()
        click(main.findViewById(R.id.lay_class_4))
        assertEquals(4, SettingsStore.getQuestionType())
        assertEquals("科目四", text(main, R.id.tv_title))
        assertEquals("1", count(main, R.id.favor_main))
        settle(drawer)
        // Switching the subject also closes the drawer.
        assertFalse(drawer.isDrawerOpen(3))
        click(main.findViewById(R.id.lay_class_1))
        assertEquals(1, SettingsStore.getQuestionType())
        assertEquals("0", count(main, R.id.favor_main))
    }

    @Test
    fun feedbackReviewAndPrivacyHandOff() {
        val main = main()
        click(main.findViewById(R.id.lay_feedback))
        assertEquals(Intent.ACTION_SENDTO, nextStarted(main)!!.action)
        click(main.findViewById(R.id.lay_review))
        // The review link is built from the package name.
        assertEquals("market://details?id=cn.nortarix.zxjz", nextStarted(main)!!.dataString)
        click(main.findViewById(R.id.lay_privacy))
        val privacy = nextStarted(main)!!
        assertEquals(WebViewActivity::class.java.name, privacy.component!!.className)
        val web = start(WebViewActivity::class.java, privacy).get()
        val webView = web.findViewById<WebView>(R.id.webview)
        assertEquals("file:///android_asset/privacy.html", shadowOf(webView).lastLoadedUrl)
        // The title bar copies the title the page reports through the chrome client.
        shadowOf(webView).webChromeClient.onReceivedTitle(webView, "隐私政策")
        assertEquals("隐私政策", text(web, R.id.tv_title))
    }

    @Test
    fun webBackWalksTheHistoryThenCloses() {
        val web = start(WebViewActivity::class.java, Intent().putExtra("url", "file:///android_asset/privacy.html")).get()
        val webView = web.findViewById<WebView>(R.id.webview)
        assertTrue(shadowOf(webView).webViewClient is app.question.ui.PageWebViewClient)
        // With history, back goes back one page and keeps the screen open; without history, back
        // finishes the screen.
        shadowOf(webView).setCanGoBack(true)
        web.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(web.isFinishing)
        shadowOf(webView).setCanGoBack(false)
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }

    @Test
    fun webWithoutUrlLoadsNothing() {
        val web = start(WebViewActivity::class.java).get()
        // Without a "url" extra, nothing is loaded.
        assertNull(shadowOf(web.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }
}
