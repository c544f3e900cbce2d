/*
 * Home screen that wires the practice entrance tiles and drawer menu, shows a city option in the
 * toolbar, and starts location once permissions allow. onCreate picks the displayed city, sets
 * each tile's look and listener, then requests whatever location and storage permissions are
 * missing. onRequestPermissionsResult continues with location and the question database install.
 * The chosen city comes back from CityListActivity through onActivityResult and is stored under
 * "disCity". onResume refreshes the favor and failure counts each time the screen returns.
 */
package cn.nortarix.zxjz.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.db.DatabaseInstaller
import app.db.DbName
import app.core.base.db.QuestionCountDao
import app.intent.IntentBuilder
import app.bloodtype.PrefsManager
import app.bloodtype.SettingsStore
import app.question.ui.ChapterNavListener
import app.question.ui.ExamNavListener
import app.question.ui.FavorNavListener
import app.question.ui.MapLocationListener
import app.question.ui.MockNavListener
import app.question.ui.QuestionListNavListener
import app.question.ui.SelectNavListener
import app.question.ui.WrongNavListener
import app.util.LocationManager
import app.base.ui.BaseActivity
import cn.nortarix.zxjz.R
import cn.nortarix.zxjz.widget.HomeEntranceItem
import app.util.Utils
import java.util.ArrayList

class MainActivity : BaseActivity() {
    /**
     * Starts as class_1 and becomes class_4 when the question type is 4.
     */
    var pageTitle: String = ""
    /**
     * The two request codes only route results in onRequestPermissionsResult, so they just need to
     * differ.
     */
    val locationRequestCode = 257
    val storageRequestCode = 258

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_main)
        this.pageTitle = this.getString(R.string.class_1)
        findViewById<TextView>(R.id.tv_displayVersion).setText("v" + Utils.getVersionName(this))
        // City precedence is disCity, then loc, then a fixed default. With disCity empty and loc
        // "X", the option shows "X".
        val location = PrefsManager.getInstance().getString("loc", "")
        val disCity = PrefsManager.getInstance().getString("disCity", "")
        if (!Utils.isEmpty(disCity)) {
            this.setupCityEntry(disCity)
        } else if (!Utils.isEmpty(location)) {
            this.setupCityEntry(location)
        } else {
            this.setupCityEntry("上海市")
        }

        if (SettingsStore.getQuestionType() == 4) {
            this.pageTitle = this.getString(R.string.class_4)
        }

        setTitleText(this.pageTitle)
        // Each tile's look and listener are set in separate calls; ?. skips any tile missing from
        // the layout.
        findViewById<HomeEntranceItem>(R.id.order_main)?.initParams(R.drawable.bg_home_entrance, "顺序练习", R.mipmap.icon_order)
        findViewById<HomeEntranceItem>(R.id.order_main)?.setOnClickListener(QuestionListNavListener(this))
        findViewById<HomeEntranceItem>(R.id.chapter_main)?.setOnClickListener(ChapterNavListener(this))
        findViewById<HomeEntranceItem>(R.id.zhuanxiang_main)?.setOnClickListener(SelectNavListener(this))
        findViewById<HomeEntranceItem>(R.id.result_main)?.setOnClickListener(ExamNavListener(this))
        findViewById<HomeEntranceItem>(R.id.mock_main)?.setOnClickListener(MockNavListener(this))
        findViewById<HomeEntranceItem>(R.id.favor_main)?.setOnClickListener(FavorNavListener(this))
        findViewById<HomeEntranceItem>(R.id.failure_main)?.setOnClickListener(WrongNavListener(this))
        findViewById<HomeEntranceItem>(R.id.zhuanxiang_main)?.initParams(R.drawable.bg_home_entrance, "专项练习", R.mipmap.icon_special)
        findViewById<HomeEntranceItem>(R.id.chapter_main)?.initParams(R.drawable.bg_home_entrance, "章节练习", R.mipmap.icon_chapter)
        findViewById<HomeEntranceItem>(R.id.favor_main)?.initParams(R.drawable.bg_home_entrance, "我的收藏", R.mipmap.icon_favor)
        findViewById<HomeEntranceItem>(R.id.failure_main)?.initParams(R.drawable.bg_home_entrance, "我的错题", R.mipmap.icon_failure)
        findViewById<HomeEntranceItem>(R.id.mock_main)?.initParams(R.drawable.bg_home_entrance, "模拟考试", R.mipmap.icon_mock)
        findViewById<HomeEntranceItem>(R.id.result_main)?.initParams(R.drawable.bg_home_entrance, "历史成绩", R.mipmap.icon_result)
        // Each of the six controls gets its own integer code, 0 to 5, in a MainClickListener.
        this.setLayBackClick(MainClickListener(0, this))
        this.findViewById<LinearLayout>(R.id.lay_class_1).setOnClickListener(MainClickListener(1, this))
        this.findViewById<LinearLayout>(R.id.lay_class_4).setOnClickListener(MainClickListener(2, this))
        this.findViewById<LinearLayout>(R.id.lay_feedback).setOnClickListener(MainClickListener(3, this))
        this.findViewById<LinearLayout>(R.id.lay_review).setOnClickListener(MainClickListener(4, this))
        this.findViewById<LinearLayout>(R.id.lay_privacy).setOnClickListener(MainClickListener(5, this))
        // Collects only permissions not yet granted, so all that are missing go out in one
        // request.
        val permissionList = ArrayList<String?>()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // All missing permissions share locationRequestCode, so their result takes the location
        // branch, which also runs the database copy. When nothing is missing, location starts at
        // once and no copy is triggered here.
        if (permissionList.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                permissionList.toTypedArray(),
                this.locationRequestCode
            )
        } else {
            LocationManager.getInstance(this).start(MapLocationListener(this))
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The branch depends only on the request code; grantResults is not read, so location
        // starts whatever the user answered.
        if (requestCode == this.locationRequestCode) {
            LocationManager.getInstance(this).start(MapLocationListener(this))
            if (!DatabaseInstaller.getInstance().isInstalled) {
                DatabaseInstaller.getInstance().copyAsset(this)
            }
        } else if (requestCode == this.storageRequestCode && !DatabaseInstaller.getInstance().isInstalled) {
            DatabaseInstaller.getInstance().copyAsset(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A missing "city" extra would make the cast below throw.
        if (requestCode == 4097 && resultCode == Activity.RESULT_OK && data != null) {
            val disCity = data.getStringExtra("city")
            // commit writes synchronously, so the choice is stored before the option updates and
            // is read back by the next onCreate.
            PrefsManager.getInstance().prefs.edit().putString("disCity", disCity).commit()
            this.setupCityEntry(data.getStringExtra("city") as String)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Each call replaces the right option with the given label. Tapping it opens CityListActivity
     * with request code 4097, the same code onActivityResult checks.
     */
    fun setupCityEntry(city: String) {
        this.setRightOption(city) {
            val builder = IntentBuilder.create(this@MainActivity)
            builder.setTargetClass(CityListActivity::class.java)
            if (builder.context is Activity) {
                val intent = builder.build()

                try {
                    builder.context.startActivityForResult(intent, 4097)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // This path does not pass request code 4097, so onActivityResult will not match
                // its result.
                builder.start()
            }
        }
    }

    /**
     * Requests missing storage permissions under storageRequestCode. The callback runs here only
     * when both are already granted, and it is not kept for the later permission result.
     */
    fun runWithStoragePermission(callback: PermissionCallback?) {
        val permissionList = ArrayList<String?>()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (permissionList.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                permissionList.toTypedArray(),
                this.storageRequestCode
            )
        } else {
            callback?.onGranted()
        }
    }

    interface PermissionCallback {
        fun onGranted()
    }

    /**
     * Both drawer methods act on the drawer at Gravity.LEFT.
     */
    fun closeDrawer() {
        val drawerLayout = this.findViewById<DrawerLayout>(R.id.drawerLayout)
        drawerLayout.closeDrawer(Gravity.LEFT)
    }

    fun toggleDrawer() {
        val drawerLayout = this.findViewById<DrawerLayout>(R.id.drawerLayout)
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            this.closeDrawer()
        } else {
            this.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(Gravity.LEFT)
        }
    }

    /**
     * Two separate DAO instances query the counts for the current question type, and the tiles
     * show them as text.
     */
    fun refreshCounts() {
        val favorCount: Int =
            QuestionCountDao(this, DbName.questionDB).getFavorCount(SettingsStore.getQuestionType())
        val failureCount: Int =
            QuestionCountDao(this, DbName.questionDB).getFailureCount(SettingsStore.getQuestionType())
        this.findViewById<HomeEntranceItem>(R.id.favor_main)?.updateCount(favorCount.toString())
        this.findViewById<HomeEntranceItem>(R.id.failure_main)?.updateCount(failureCount.toString())
    }

    /**
     * Runs on every return to this screen, so counts changed elsewhere show up here.
     */
    override fun onResume() {
        super.onResume()
        this.refreshCounts()
    }

}
