/*
 * Shows a page in the platform WebView with JavaScript enabled, under an app bar titled from the
 * injected title extra.
 */
package com.app.logistics.common

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.app.logistics.base.BaseActivity
import com.app.logistics.widget.AppBar

class NormalWebActivity : BaseActivity() {

    @JvmField
    @Autowired
    var title: String = ""

    @JvmField
    @Autowired
    var url: String? = ""

    private lateinit var webView: WebView

    override fun setView(): View {
        return WebView(this).apply { webView = this }
    }

    override fun init() {
        webView.run {
            settings.javaScriptEnabled = true
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webViewClient = WebViewClient()
            // Injection in BaseActivity.onCreate has already run, so url holds the extra when one
            // was sent; a null url loads an empty string.
            loadUrl(this@NormalWebActivity.url ?: "")
        }
    }

    override fun buildAppBar(): AppBar? {
        return AppBar(this)
              .apply {
                  setTitle(this@NormalWebActivity.title)
              }
    }
}
