/*
 * Covers the first launch: the privacy dialog on LauncherActivity and its two buttons, the
 * hasShowPrivacyDialog flag that skips the dialog later, and installing the question bank at the
 * path SettingsStore reports. Agreeing, or having the flag already stored, leads on to
 * MainActivity, which the tests reach by advancing the main looper 50 ms. The bank tests make the
 * file unopenable or delete it, then show that ChapterDao works again on a later query and that
 * DatabaseInstaller copies the file again after a failed copy.
 */
package cn.nortarix.zxjz

import android.content.ContextWrapper
import android.content.res.AssetManager
import android.widget.TextView
import app.bloodtype.SettingsStore
import app.db.ChapterDao
import app.db.DatabaseInstaller
import app.db.DbName
import cn.nortarix.zxjz.activity.LauncherActivity
import cn.nortarix.zxjz.activity.MainActivity
import cn.nortarix.zxjz.widget.PrivacyDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

class StartTest : AppTest() {

    @Test
    fun firstStartShowsThePrivacyDialog() {
        start(LauncherActivity::class.java)
        val dialog = latestDialog()
        assertTrue(dialog is PrivacyDialog && dialog.isShowing)
    }

    @Test
    fun disagreeClosesTheAppAndStoresNothing() {
        val launcher = start(LauncherActivity::class.java).get()
        // Cancel finishes the launcher without writing the flag or starting any other screen.
        click(latestDialog()!!.findViewById<TextView>(R.id.tv_cancel))
        assertTrue(launcher.isFinishing)
        assertFalse(prefs.contains("hasShowPrivacyDialog"))
        assertNull(nextStarted(launcher))
    }

    @Test
    fun agreeStoresTheFlagAndOpensTheMainScreen() {
        val launcher = start(LauncherActivity::class.java).get()
        click(latestDialog()!!.findViewById<TextView>(R.id.tv_confirm))
        shadowOf(launcher.mainLooper).idleFor(Duration.ofMillis(50))
        assertTrue(prefs.getBoolean("hasShowPrivacyDialog", false))
        assertEquals(MainActivity::class.java.name, nextStarted(launcher)!!.component!!.className)
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun laterStartGoesStraightToTheMainScreen() {
        prefs.edit().putBoolean("hasShowPrivacyDialog", true).commit()
        val launcher = start(LauncherActivity::class.java).get()
        // Once the flag is set, no dialog is created at all.
        assertNull(latestDialog())
        shadowOf(launcher.mainLooper).idleFor(Duration.ofMillis(50))
        assertEquals(MainActivity::class.java.name, nextStarted(launcher)!!.component!!.className)
    }

    @Test
    fun bankIsCopiedOnFirstStartWhereTheHelperOpensIt() {
        // The bank sits in the app's databases directory as jiakao2.db and is already non-empty
        // before any test touches it.
        assertEquals(app.getDatabasePath("jiakao2.db").path, SettingsStore.dbFilePath)
        assertTrue(File(SettingsStore.dbFilePath).length() > 0)
        val chapters = ChapterDao(app, DbName.questionDB).queryChapters(1, 0)
        assertEquals("道路交通安全法律、法规和规章", chapters[0].chapter_name)
        assertEquals(3, chapters[0].question_count)
    }

    @Test
    fun bankThatFailsToOpenOnceOpensOnTheNextQuery() {
        // A directory with the bank's name makes the open fail. The query then returns an empty
        // list instead of throwing, and once the file is back the next query opens it.
        val file = File(SettingsStore.dbFilePath)
        val bank = File(file.path + ".bank")
        file.renameTo(bank)
        file.mkdir()
        assertTrue(ChapterDao(app, DbName.questionDB).queryChapters(1, 0).isEmpty())
        file.delete()
        bank.renameTo(file)
        assertEquals(3, ChapterDao(app, DbName.questionDB).queryChapters(1, 0)[0].question_count)
    }

    @Test
    fun failedCopyLeavesNoFileSoItIsCopiedAgain() {
        File(SettingsStore.dbFilePath).delete()
        val installer = DatabaseInstaller.getInstance()
        // A context whose getAssets returns null makes the copy fail. isInstalled stays false, so
        // a second copy with the real context writes the file.
        installer.copyAsset(object : ContextWrapper(app) { override fun getAssets(): AssetManager? = null })
        assertFalse(installer.isInstalled)
        installer.copyAsset(app)
        assertTrue(File(SettingsStore.dbFilePath).length() > 0)
    }
}
