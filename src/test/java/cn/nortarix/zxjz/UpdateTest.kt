/*
 * Tests the update check that runs when practice opens, which goes through HttpUtils and ends in
 * the dialog BaseDialogActivity shows. The first tests point HttpUtils.client at an UpdateServer
 * built from a releases file with minCode rewritten, so the app's version falls either below the
 * minimum or not. practiceAgainst waits for the question adapter, for one answered request and for
 * an idle AsyncTask pool before it looks for the dialog. The last tests call HttpUtils.post
 * directly to check how form values are sent and that failures reach the callback as code 201 with
 * no update.
 */
package cn.nortarix.zxjz

import android.content.Intent
import android.os.AsyncTask
import android.widget.TextView
import app.base.ui.BaseDialogActivity
import app.intent.HttpUtils
import cn.nortarix.zxjz.activity.QuestionListActivity
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import update.UpdateServer
import java.io.File
import java.util.concurrent.ThreadPoolExecutor

class UpdateTest : AppTest() {

    /**
     * The replace only matches the exact text "minCode": 2. With any other spacing, the file is
     * copied unchanged.
     */
    private fun releases(minCode: Int) = File.createTempFile("releases", ".json").apply {
        writeText(File("stubs/update/releases.json").readText().replace("\"minCode\": 2", "\"minCode\": $minCode"))
    }

    /** Opens a practice screen against the stand-in; gives the update dialog's button, or null. */
    private fun practiceAgainst(minCode: Int): Pair<QuestionListActivity, TextView?> = UpdateServer(releases(minCode)).use { server ->
        var answered = 0
        // The interceptor counts responses, so the wait below can tell when the check has been
        // answered.
        HttpUtils.client = server.client().newBuilder().addInterceptor { it.proceed(it.request()).also { answered++ } }.build()
        val activity = start(QuestionListActivity::class.java).get()
        val pool = AsyncTask.THREAD_POOL_EXECUTOR as ThreadPoolExecutor
        // The check counts as finished only when one response has come back and the AsyncTask pool
        // has no active thread.
        waitUntil { activity.answerAdapter != null && answered == 1 && pool.activeCount == 0 }
        waitUntil { true }
        // Gives the update button only if the latest dialog is still showing, and null otherwise.
        activity to latestDialog()?.takeIf { it.isShowing }?.findViewById(R.id.tv_update)
    }

    @Test
    fun oldVersionIsToldToUpdateAndTheButtonOpensTheUrl() {
        // minCode 2 puts the app below the minimum, so the dialog shows. Its button starts a VIEW
        // intent for the release download.
        val (activity, button) = practiceAgainst(2)
        val dialog = latestDialog()!!
        assertEquals("发现新版本 1.1.0", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("题库已更新，请升级后继续练习。", dialog.findViewById<TextView>(R.id.tv_content).text.toString())
        click(button!!)
        val intent = nextStarted(activity)!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://download.update.example/zxjz-1.1.0.apk", intent.dataString)
    }

    @Test
    fun currentVersionGetsNoDialog() {
        // With minCode 1 the app's version meets the minimum, and no dialog shows.
        assertNull(practiceAgainst(1).second)
    }

    @Test
    fun forcedUpdateOverTheAnswerCardTakesItsPlace() {
        val activity = start(QuestionListActivity::class.java).get()
        waitUntil { activity.answerAdapter != null }
        click(activity.findViewById(R.id.tv_bottom_number))
        // An update requested while the answer card is open becomes the latest dialog and is
        // showing.
        BaseDialogActivity.showUpdateDialog(activity, false, "发现新版本 1.1.0", "", "", "https://download.update.example/zxjz-1.1.0.apk")
        val dialog = latestDialog()!!
        assertTrue(dialog.isShowing)
        assertEquals("发现新版本 1.1.0", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun formValuesReachTheServiceWhole() {
        // The channel contains &, =, +, a space and non-ASCII text, and the release file's channel
        // is renamed to it. force comes back true only when the service matches the value exactly
        // as sent.
        val channel = "a&b=c+d 官方"
        var force = false
        UpdateServer(releases(2).apply { writeText(readText().replace("official", channel)) }).use { server ->
            HttpUtils.client = server.client()
            HttpUtils.post("https://api.update.example/api/version/check", mapOf("code" to "1", "platform" to "android", "channel" to channel)) { _, f, _, _, _ -> force = f }
        }
        assertTrue(force)
    }

    @Test
    fun postFailuresAnswer201WithoutUpdate() {
        val answers = ArrayList<String>()
        val callback = HttpUtils.ResultCallback { code, force, url, _, _ -> answers.add("$code $force $url") }
        UpdateServer(releases(2)).use { server ->
            HttpUtils.client = server.client()
            HttpUtils.post("https://api.update.example/api/version/check", mapOf("platform" to "android"), callback)
            HttpUtils.post("https://api.update.example/api/version/check", mapOf("code" to "1", "platform" to "ios", "channel" to "official"), callback)
        }
        // This client answers every request itself with an HTML body, so no server is involved.
        HttpUtils.client = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(null, "<html>not json</html>")).build()
        }.build()
        HttpUtils.post("https://api.update.example/api/version/check", mapOf("code" to "1"), callback)
        // A missing code, an unknown platform and a 200 reply that is not JSON each reach the
        // callback with code 201, force false and an empty url.
        assertEquals(listOf("201 false ", "201 false ", "201 false "), answers)
    }
}
