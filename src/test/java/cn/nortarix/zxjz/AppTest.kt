package cn.nortarix.zxjz

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.bloodtype.PrefsManager
import app.db.DatabaseHelper
import app.intent.HttpUtils
import app.util.LocationManager
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.IOException
import java.time.Duration
import okhttp3.OkHttpClient

/**
 * Base of the app's tests: each test gets a fresh application, so the app's singletons that hold
 * the previous one are let go first.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * Read each time, since every test gets a new application.
     */
    val app get() = RuntimeEnvironment.getApplication()
    val prefs get() = PrefsManager.getInstance().getPrefs()

    @Before
    fun resetSingletons() {
        PrefsManager.prefs = null
        DatabaseHelper.instances.clear()
        LocationManager.instance = null
        // no update service unless a test starts the stand-in
        HttpUtils.client = OkHttpClient.Builder().addInterceptor { throw IOException("no update service") }.build()
    }

    /** Runs the main looper, a frame at a time, until the condition holds; the app loads its data on pool threads. */
    fun waitUntil(condition: () -> Boolean) {
        // Ten seconds of real time, not looper time. A condition that never holds fails the test.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Looper time moves 16 ms a pass, so posted delays such as the location timeout also
            // come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (condition()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            // A short real sleep gives pool threads time to post their results.
            Thread.sleep(5)
        }
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup()

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    fun click(view: View) {
        // performClick is false when no listener is set, so a view that ignores clicks fails here.
        assertTrue(view.performClick())
        // Idling after the click lets the work it posts run before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
