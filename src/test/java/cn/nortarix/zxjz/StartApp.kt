package cn.nortarix.zxjz

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.widget.TextView
import app.intent.HttpUtils
import cn.nortarix.zxjz.activity.LauncherActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import update.UpdateServer
import java.io.File
import java.time.Duration

/**
 * The README's start: launches the app as a user would, through the privacy dialog to the main
 * screen and on to sequential practice, where the update check asks the stand-in of the update
 * service (stubs/update), and writes a PNG of each screen it shows under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    /**
     * Every HTTP request goes through the local server built from releases.json.
     */
    @Test
    fun start() = UpdateServer(File("stubs/update/releases.json")).use { updates ->
        HttpUtils.client = updates.client()
        val launcher = start(LauncherActivity::class.java).get()
        screenshot(launcher, "1-launcher-privacy")
        click(latestDialog()!!.findViewById<TextView>(R.id.tv_confirm))
        // The launcher starts the main screen after a short delay. Fifty milliseconds of looper
        // time covers it.
        shadowOf(launcher.mainLooper).idleFor(Duration.ofMillis(50))
        // Robolectric only records started intents, so each next screen is built by hand from the
        // recorded intent.
        val main = open(nextStarted(launcher)!!)
        screenshot(main, "2-main")
        // the user allows storage, then opens sequential practice, where the update check runs
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        click(main.findViewById(R.id.order_main))
        val practice = open(nextStarted(main)!!)
        // The update check answers asynchronously. The screenshot waits for its dialog.
        waitUntil { latestDialog()?.isShowing == true }
        screenshot(practice, "3-practice-update")
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** The activity's window, with a showing dialog drawn over it. */
    fun screenshot(activity: Activity, name: String) {
        val decor = activity.window.decorView
        // The decor view must already be laid out, because createBitmap throws for a zero width or
        // height.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        val dialog = latestDialog()
        if (dialog != null && dialog.isShowing) {
            // The dim layer uses alpha 120 out of 255.
            canvas.drawColor(Color.argb(120, 0, 0, 0))
            val top = dialog.window!!.decorView
            // This centres the dialog. For example, a 1080-wide window and a 900-wide dialog give
            // an offset of 90.
            canvas.translate(((decor.width - top.width) / 2).toFloat(), ((decor.height - top.height) / 2).toFloat())
            top.draw(canvas)
        }
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
