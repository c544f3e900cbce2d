/*
 * Forwards page titles from the WebView to WebViewActivity's title text and leaves JavaScript
 * prompts to the default handling.
 */
package app.question.ui

import android.webkit.JsPromptResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import cn.nortarix.zxjz.activity.WebViewActivity

/**
 * WebViewChromeClient -- 收到网页标题时，标题不含标签文本才更新页面标题
 */
class WebViewChromeClient(
    private val activity: WebViewActivity
) : WebChromeClient() {

    override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
        return super.onJsPrompt(view, url, message, defaultValue, result)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // A title such as "<span>Loading" is skipped because it contains "span", and a null title
        // is skipped too.
        if (title != null && !title.contains("span") && !title.contains("div")) {
            activity.setTitleText(title)
        }
    }
}
