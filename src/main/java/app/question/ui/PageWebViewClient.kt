package app.question.ui

import android.webkit.WebViewClient

/**
 * Keeps links inside the WebView, so back walks the page history.
 */
class PageWebViewClient : WebViewClient()
