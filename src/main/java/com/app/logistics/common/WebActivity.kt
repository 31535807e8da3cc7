/*
 * Shows either a web address or raw HTML in the com.tencent.smtt WebView, under an app bar titled
 * from the injected title extra. It answers the page's file inputs with a single image picked from
 * the gallery. init installs the chrome client first and then loads url. StringUtil.isUrl chooses
 * between loadUrl and loadDataWithBaseURL, so a string that is not an address is rendered as HTML.
 * Picker results reach the page only through the filePathCallback captured in onShowFileChooser.
 */
package com.app.logistics.common

import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.app.logistics.base.BaseActivity
import com.app.logistics.util.GlideEngine
import com.app.logistics.util.showLog
import com.app.logistics.widget.AppBar
import com.allera.library.util.StringUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.io.File

class WebActivity : BaseActivity() {

    @JvmField
    @Autowired
    var title: String = ""

    @JvmField
    @Autowired
    var url: String? = ""

    /**
     * Nullable and set in setView, which BaseActivity calls before init; init does nothing while
     * it is null.
     */
    private var webView: WebView? = null

    override fun setView(): View {
        return WebView(this).apply { webView = this }
    }

    override fun init() {
        webView?.run {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            webChromeClient = object : WebChromeClient() {
                // Returning true tells the WebView the chooser is handled here, so the page waits
                // for filePathCallback.
                override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
                    PictureSelector.create(this@WebActivity)
                          .openGallery(PictureMimeType.ofImage())
                          .selectionMode(PictureConfig.SINGLE)
                          .imageEngine(GlideEngine.createGlideEngine())
                          .isSingleDirectReturn(true)
                          .forResult(object : OnResultCallbackListener<LocalMedia?> {
                              // Selection mode is single, so only the first item is used.
                              override fun onResult(result: List<LocalMedia?>?) {
                                  try {
                                      if (!result.isNullOrEmpty()) {
                                          val localMedia = result[0]
                                          val path = if (TextUtils.isEmpty(localMedia!!.realPath)) localMedia.path else localMedia.realPath
                                          val uri = Uri.fromFile(File(path))
                                          filePathCallback?.onReceiveValue(arrayOf(uri))
                                      }
                                  } catch (e: Exception) {
                                      // An exception while building the Uri is printed and not
                                      // passed on.
                                      e.printStackTrace()
                                  }
                              }

                              override fun onCancel() {
                                  // A null value tells the WebView that no file was chosen.
                                  filePathCallback?.onReceiveValue(null)
                              }
                          })
                    return true
                }
            }
            val url = this@WebActivity.url
            showLog("isUrl:${StringUtil.isUrl(url ?: "")}")
            showLog(url)
            // A null url is tested, and loaded, as an empty string.
            if (StringUtil.isUrl(url ?: "")) {
                loadUrl(url)
            } else {
                // With a null base URL and the text/html type, the string is rendered as markup;
                // for example, <p>Hi</p> shows as a paragraph.
                loadDataWithBaseURL(null, url ?: "", "text/html", "utf-8", null)
            }
        }
    }

    override fun buildAppBar(): AppBar? {
        return AppBar(this).apply {
            setTitle(this@WebActivity.title)
        }
    }
}
