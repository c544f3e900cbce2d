/*
 * Shows a web page from the "url" extra in a WebView. onCreate reads the url, configures the
 * WebView settings, attaches the chrome and page clients and calls loadPage. onNewIntent replaces
 * the url and calls loadPage again, so a reused activity shows the new page. The system back key
 * steps back through the WebView history before closing, while the title-bar back button closes at
 * once.
 */
package cn.nortarix.zxjz.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import app.base.ui.BaseActivity
import app.question.ui.PageWebViewClient
import app.question.ui.WebViewChromeClient
import cn.nortarix.zxjz.R
import app.util.Utils

// 继承自BaseActivity的WebViewActivity类
public class WebViewActivity : BaseActivity() {
    // 用于存储WebView当前加载的URL
    var url: String? = ""

    // 根据当前URL加载页面
    fun loadPage() {
        // 如果URL为空，则直接返回，不执行任何操作
        if (Utils.isEmpty(url)) {
            // Returns without loading when Utils.isEmpty(url) holds. The url!! below depends on this check.
            return
        }
        // 在id为webview的WebView中加载当前URL
        val webview = findViewById<WebView>(R.id.webview)
        webview.loadUrl(url!!)
    }

    // 重写onBackPressed方法，用于处理后退操作
    public override fun onBackPressed() {
        // 当WebView可以后退时，执行后退操作
        val webview = findViewById<WebView>(R.id.webview)
        // Walks back through pages visited inside the WebView; the activity closes only when there
        // is no history left.
        if (webview.canGoBack()) {
            webview.goBack()
        } else {
            // 如果无法后退，则结束当前Activity
            finish()
        }
    }

    // 重写onCreate方法，在Activity创建时初始化内容
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化intent，用于接收启动此Activity的Intent
        val intent = getIntent()
        // Without a "url" extra, url becomes null and loadPage skips loading.
        if (intent != null) {
            // 如果intent不为空，则从intent中获取URL
            this.url = intent.getStringExtra("url")
        }
        // The layout must be set before the WebView is looked up below.
        setContentView(R.layout.web)

        val webview = findViewById<WebView>(R.id.webview)

        // 设置WebView属性
        webview.getSettings().setJavaScriptEnabled(true) // 启用JavaScript
        webview.getSettings().setUseWideViewPort(true) // 支持宽视口
        webview.getSettings().setLoadWithOverviewMode(true)
        webview.getSettings().setSupportZoom(false)
        webview.getSettings().setBuiltInZoomControls(true)
        webview.getSettings().setDisplayZoomControls(true)

        // 加载控制缓存设置。LOAD_CACHE_ELSE_NETWORK 优先使用缓存
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)

        // 设置WebView允许访问文件
        webview.getSettings().setAllowFileAccess(true)

        // 设置JavaScript是否可以自动打开窗口
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true)

        // 设置WebView是否可以自动加载图片
        webview.getSettings().setLoadsImagesAutomatically(true)

        // 设置默认编码
        webview.getSettings().setDefaultTextEncodingName("utf-8")

        // 启用DOM存储
        webview.getSettings().setDomStorageEnabled(true)

        // 设置WebView文本缩放
        webview.getSettings().setTextZoom(100)

        // The chrome client gets a reference to this activity.
        val client = WebViewChromeClient(this)
        webview.setWebChromeClient(client)
        // 设置WebViewClient
        webview.setWebViewClient(PageWebViewClient())

        // 加载页面
        loadPage()
        showBackButton()

        // 设置返回按钮点击事件监听器
        setLayBackClick(
            object : View.OnClickListener {
                // Unlike the back key, this closes the screen regardless of WebView history.
                override fun onClick(view: View) {
                    this@WebViewActivity.finish()
                }
            }
        )
    }

    // 重写onDestroy方法，在Activity销毁时执行清理操作
    public override fun onDestroy() {
        super.onDestroy()
    }

    // 重写onNewIntent方法，在intent改变时重新加载页面
    public override fun onNewIntent(intent: Intent?) {
        // 更新当前intent
        super.onNewIntent(intent)
        // 如果新的intent不为空，则从intent中获取URL
        if (intent != null) {
            // A new intent without a "url" extra sets url to null, so loadPage returns and the
            // previous page stays on screen.
            this.url = intent.getStringExtra("url")
        }
        // 重新加载页面
        loadPage()
    }

    override fun isStatusBarDark(): Boolean {
        return true
    }
}
