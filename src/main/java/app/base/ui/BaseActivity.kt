/*
 * Base activity that sets up status bar styling in onCreate, wraps each content view under a
 * toolbar layout, and offers helpers for the toolbar's title, back and right-hand views. On API
 * 23+ onCreate picks one of four status bar modes and applies dark icons through the matching
 * route, using reflection for modes 1 and 2. setContentView stacks the toolbar layout (layoutId)
 * above the caller's view and grows the toolbar by the status bar height. onPostCreate then
 * installs the toolbar as the action bar and pads its top by that same height. The toolbar helpers
 * look views up by id, so they work only after setContentView and while hasToolbar returns true.
 */
package app.base.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import cn.nortarix.zxjz.R
import app.util.Utils
import java.io.File
import java.io.FileInputStream
import java.util.Properties

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Single-method callback that receives the mode string passed to notifyModeChanged.
     */
    public interface ModeChangeListener {
        public fun onModeChanged(mode:String)
    }

    /**
     * Only one listener is kept: setModeChangeListener replaces it, and null removes it, after
     * which notifyModeChanged does nothing.
     */
    private var modeChangeListener:BaseActivity.ModeChangeListener? = null

    /**
     * Toolbar layout inflated by setContentView; a subclass must change it before calling
     * setContentView for the change to take effect.
     */
    protected var layoutId:Int = R.layout.toolbar_layout

    public fun setModeChangeListener(modeChangeListener: ModeChangeListener?) {
        this.modeChangeListener = modeChangeListener
    }

    protected var answerType = "answer";

    fun notifyModeChanged(mode: String) {
        modeChangeListener?.onModeChanged(mode)
    }

    private val mHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android 6.0以上全屏显示时，设置状态栏文字及图标为深色，需要以下代码
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Subclasses returning true take the Utils.setDarkStatusBar route; otherwise the
            // window draws its own status bar background in R.color.default_text_color.
            if (isStatusBarDark()) {
                Utils.setDarkStatusBar(this)
            } else {
                val window = window

                // The translucent flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                // added, or the status bar colour set below is not drawn.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

               window.setStatusBarColor(resources.getColor(R.color.default_text_color))
               window.setStatusBarColor(ContextCompat.getColor(this, R.color.default_text_color))
            }

            // 判断系统类型：1 MIUI，2 Flyme，3 Android 6.0+，4 其他
            var statusBarMode: Int
            // The system type is only probed when Utils.isLightStatusBarSupported() is false; otherwise mode 3 is used
            // directly.
            if (!Utils.isLightStatusBarSupported()) {
                // Starts as mode 4, which has no branch in the when below, so if no check matches,
                // the status bar is left as it was set above.
                statusBarMode = 4
                var isMiui: Boolean
                try {
                    val properties = Properties()
                    // Loads the system build.prop into Properties. A missing or unreadable file,
                    // or a non-numeric version code, lands in the catch and counts as not mode 1.
                    // A code of "4" or higher gives mode 1; "3" does not.
                    FileInputStream(File(Environment.getRootDirectory(), "build.prop")).use { properties.load(it) }
                    val versionCode = properties.getProperty("ro.miui.ui.version.code", null)
                    isMiui = versionCode != null && Integer.parseInt(versionCode) >= 4
                } catch (e: Exception) {
                    isMiui = false
                }
                if (isMiui) {
                    statusBarMode = 1
                } else {
                    var isFlyme = false
                    val display = Build.DISPLAY
                    if (!TextUtils.isEmpty(display) && display.contains("Flyme")) {
                        for (part in display.split(" ")) {
                            if (part.matches(Regex("^[4-9]\\.(\\d+\\.)+\\S*"))) {
                                isFlyme = true
                                break
                            }
                        }
                    }
                    if (isFlyme) {
                        statusBarMode = 2
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        statusBarMode = 3
                    }
                }
            } else {
                statusBarMode = 3
            }

            // Modes 1 and 2 set vendor window flags found by reflection, and any missing class,
            // field or method is swallowed, leaving the status bar unchanged. Mode 3 uses the
            // platform light-status-bar flag.
            when (statusBarMode) {
                1 -> {
                    // MIUI：通过反射设置状态栏深色模式
                    val miuiWindow = window
                    if (miuiWindow != null) {
                        val windowClass = miuiWindow.javaClass
                        try {
                            val layoutParamsClass = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                            val darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass)
                            windowClass.getMethod("setExtraFlags", Int::class.java, Int::class.java)
                                .invoke(miuiWindow, darkModeFlag, darkModeFlag)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Utils.isLightStatusBarSupported()) {
                                window.decorView.systemUiVisibility =
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                2 -> {
                    // Flyme：通过反射设置状态栏深色图标
                    try {
                        val attributes = window.attributes
                        val darkFlagField = WindowManager.LayoutParams::class.java
                            .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                        val meizuFlagsField = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
                        darkFlagField.isAccessible = true
                        meizuFlagsField.isAccessible = true
                        // ORs the static dark-icon flag into the instance's existing flags value,
                        // which keeps any bits already set. Reassigning attributes afterwards
                        // makes the window apply the change.
                        meizuFlagsField.setInt(attributes, darkFlagField.getInt(null) or meizuFlagsField.getInt(attributes))
                        window.attributes = attributes
                    } catch (e: Exception) {
                    }
                }
                3 -> {
                    // LAYOUT_FULLSCREEN lets content draw under the status bar, which is why the
                    // toolbar later grows and pads by the status bar height.
                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
        }
    }

    /**
     * 是否显示深色背景，默认否
     */
    public open fun isStatusBarDark() : Boolean{
        return false;
    }

    /**
     * Returns the colour for id through ContextCompat on API 23+ and through Resources.getColor
     * below that.
     */
    public fun getCompatColor(context: Context, id:Int) : Int{
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context,id);
        }else{
            return context.getResources().getColor(id);
        }
    }

    override fun setContentView(view: View?) {
        // A null view throws here.
        var customView:View = view!!;
        if(hasToolbar()){
            // Vertical wrapper: the toolbar layout goes in first, and the caller's view fills the
            // space below it.
            val base = LinearLayout(this);
            base.orientation = LinearLayout.VERTICAL;

            // Inflated against base without attaching, so it gets suitable layout params but is
            // added explicitly further down.
            val contentView = LayoutInflater.from(this).inflate(layoutId, base, false)
            var toolbar = contentView.findViewById<Toolbar>(R.id.toolbar);

            val title_bar_layout = toolbar.getLayoutParams();


                // 通过反射获取状态栏高度
                var statusBarHeight = 0;
                try {

                    // Reads the platform's internal status_bar_height dimension id by reflection.
                    // If that lookup fails, the stack trace is printed and the height stays 0,
                    // leaving the toolbar at its base height.
                    val c = Class.forName("com.android.internal.R\$dimen");
                    val obj = c.newInstance();
                    val field = c.getField("status_bar_height");
                    val x = Integer.parseInt(field.get(obj).toString());
                    statusBarHeight = getResources().getDimensionPixelSize(x);
                } catch (e:Exception) {
                    e.printStackTrace();
                }

                try {
                    // Converts 45 dp to pixels, rounding to nearest: at density 3.0 this is 135.5,
                    // truncated to 135, and with a 72 px status bar the toolbar becomes 207 px
                    // tall. Missing layout params fall into the empty catch and keep the inflated
                    // height.
                    val height = (45 * resources.displayMetrics.density + 0.5f).toInt()
                    title_bar_layout!!.height = height + statusBarHeight
                    toolbar.layoutParams = title_bar_layout
                } catch (e:Exception) {
                }



            var tv_left:TextView? = contentView.findViewById(R.id.tv_left);
            var tv_right:TextView? = contentView.findViewById(R.id.tv_right);


            // Each tab listener gets its own index (0 for left, 1 for right), with its own view
            // first and the other tab second; either tab may be absent from the layout.
            tv_left?.setOnClickListener(TabClickListener(0, this, tv_left, tv_right))
            tv_right?.setOnClickListener(TabClickListener(1, this, tv_right, tv_left))

            base.addView(contentView)
            // The caller's view is added with MATCH_PARENT in both directions, so it takes the
            // space left below the toolbar.
            base.addView(customView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

            // With a toolbar, only the wrapper reaches super.setContentView; otherwise the
            // caller's view is set directly.
            customView = base;
        }
        super.setContentView(customView)
    }
    override fun onPause() {
        super.onPause()
    }
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Runs after onCreate, once setContentView has placed the toolbar, so findViewById can
        // reach it here.
        if(hasToolbar()){
            val commonToolBar :Toolbar? = findViewById(R.id.toolbar);

            if (commonToolBar != null) {
                this.setSupportActionBar(commonToolBar);//设置支持ToolBar并且替换默认的ActionBar
                // The action bar shows no title and no up button; titles go to tv_title through
                // setTitleText instead.
                supportActionBar!!.setDisplayHomeAsUpEnabled(false);
                supportActionBar!!.setTitle("")
            }


            //得到ToolBar的布局
            val titleBar = findViewById<Toolbar>(R.id.toolbar);
            val leftPadding:Int = titleBar.getPaddingLeft();
            val rightPadding:Int = titleBar.getPaddingRight();
            val bottomPadding:Int = titleBar.getPaddingBottom();

            // 通过反射获取状态栏高度
            var statusBarHeight = 0;
            try {

                val c = Class.forName("com.android.internal.R\$dimen");
                val obj = c.newInstance();
                val field = c.getField("status_bar_height");
                val x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (e:Exception) {
                e.printStackTrace();
            }

            // Only the top padding is replaced, by the status bar height, so the toolbar's 45 dp
            // content sits below the status bar inside the extra height added in setContentView.
            titleBar.setPadding(leftPadding,statusBarHeight,rightPadding,bottomPadding);
        }

    }
    override fun setContentView(layoutResID: Int) {
        // Inflated with no parent, then routed through the View overload so that layout ids get
        // the same toolbar wrapping.
        setContentView(LayoutInflater.from(this).inflate(layoutResID,null))
    }

    public fun setTitleText(title:String?) {
       // Does nothing when the layout has no tv_title. The activity title is set first and read
       // back, so tv_title shows whatever getTitle returns.
       if(findViewById<TextView>(R.id.tv_title) != null){
           setTitle(title)
           findViewById<TextView>(R.id.tv_title).text = getTitle()
       }
    }

    public fun showBackButton(){
        // Needs the toolbar layout's iv_back view, so it must run after setContentView.
        Utils.setVisible(findViewById<ImageView>(R.id.iv_back),true)
        findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.arrow_return)
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Override to return false so that setContentView and onPostCreate skip the toolbar wrapper
     * entirely.
     */
    public open fun hasToolbar() : Boolean{
        return true;
    }

    public fun setLayBackClick(click: View.OnClickListener){
        Utils.setVisible(findViewById(R.id.lay_back),true);
        findViewById<LinearLayout>(R.id.lay_back).setOnClickListener(click);
    }

    /**
     * A null listener removes any earlier click handler from tv_right_opt.
     */
    public fun setRightOption(text:String, onClickListener: View.OnClickListener?) {
        Utils.setVisible(findViewById(R.id.tv_right_opt), true);
        findViewById<TextView>(R.id.tv_right_opt).text = text;
        findViewById<TextView>(R.id.tv_right_opt).setOnClickListener(onClickListener);

    }

    public fun setCloseImage(click: View.OnClickListener){
    }

    public fun setBackTitle(text:String?){
        Utils.setVisible(findViewById(R.id.tv_backtitle),true);
        findViewById<TextView>(R.id.tv_backtitle).text = text;
    }

}
