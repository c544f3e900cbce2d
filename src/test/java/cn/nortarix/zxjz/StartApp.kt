package cn.nortarix.zxjz

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.widget.TextView
import cn.nortarix.zxjz.activity.LauncherActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The README's start: launches the app as a user would, through the privacy dialog to the main
 * screen, and writes a PNG of each screen it shows under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    @Test
    fun start() {
        val launcher = start(LauncherActivity::class.java).get()
        screenshot(launcher, "1-launcher-privacy")
        click(latestDialog()!!.findViewById<TextView>(R.id.tv_confirm))
        shadowOf(launcher.mainLooper).idleFor(Duration.ofMillis(50))
        val main = Robolectric.buildActivity(Class.forName(nextStarted(launcher)!!.component!!.className) as Class<Activity>).setup().get()
        screenshot(main, "2-main")
    }

    /** The activity's window, with a showing dialog drawn over it. */
    fun screenshot(activity: Activity, name: String) {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        val dialog = latestDialog()
        if (dialog != null && dialog.isShowing) {
            canvas.drawColor(Color.argb(120, 0, 0, 0))
            val top = dialog.window!!.decorView
            canvas.translate(((decor.width - top.width) / 2).toFloat(), ((decor.height - top.height) / 2).toFloat())
            top.draw(canvas)
        }
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
