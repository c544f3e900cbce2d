/*
 * Runs app-wide startup in a fixed order. It records itself as the static instance and stores the
 * database directory and file paths in SettingsStore. It then checks that the bundled config
 * parses, copies the database asset when DatabaseInstaller reports it is not installed, and
 * registers the lifecycle observer.
 */
package app

import android.app.Application
import android.content.Context
import app.bloodtype.SettingsStore
import app.db.DatabaseInstaller
import app.util.Utils
import org.json.JSONObject
import java.io.File

/**
 * Application class.
 */
open class ExamApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        instance = this

        SettingsStore.dbDirPath = getDatabasePath("jiakao2.db").parent
        SettingsStore.dbFilePath =
                SettingsStore.dbDirPath + File.separator + "jiakao2.db"

        // A missing or malformed config only prints a stack trace, and startup continues.
        try {
            val configsJson = Utils.readStream(assets.open("configs.json"))
            if (!Utils.isEmpty(configsJson)) {
                // only checks that the config parses
                JSONObject(configsJson)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (!DatabaseInstaller.getInstance().isInstalled) {
            DatabaseInstaller.getInstance().copyAsset(this)
        }

        registerActivityLifecycleCallbacks(ActivityLifecycleObserver())
    }

    companion object {

        var instance: ExamApplication? = null
            private set

        fun getApplicationContext(): Context {
            // Throws NullPointerException if called before onCreate has assigned instance.
            return instance!!
        }
    }

}
