/*
 * Opens the web screens through Navigation and inspects their WebViews through Robolectric
 * shadows. The SDK-backed page must load a URL, send file input to the picture selector, and
 * render text that is no URL as HTML. The plain page must hold a platform WebView.
 */
package com.app.logistics.web

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.TextView
import com.app.logistics.AppTest
import com.app.logistics.AppTest.tap
import com.app.logistics.AppTest.view
import com.app.logistics.routes.Navigation
import com.app.logistics.util.GlideEngine
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The page's WebView: with no X5 core on the host, tbssdk's WebView holds a system WebView. */
private fun Activity.webView(): WebView {
    // Pre-order depth-first search: a view is checked before its children, so the first WebView
    // met is returned, and the non-null assertion fails the test when there is none.
    fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    return find(window.decorView)!!
}

private fun Activity.title() = view<TextView>("tv_title").text.toString()

@RunWith(RobolectricTestRunner::class)
class WebTest {
    @Test
    fun x5PageLoadsUrlAndItsFileInputPicksAPicture() {
        Navigation.navigateToWeb("公告", "https://example.com/notice")
        val web = AppTest.next<Activity>().get()
        assertEquals("公告", web.title())
        val sys = web.webView()
        // The WebView found sits inside the SDK WebView, which, since the search did not stop at
        // it, is no platform WebView itself.
        assertTrue(sys.parent is com.tencent.smtt.sdk.WebView)
        assertEquals("https://example.com/notice", shadowOf(sys).lastLoadedUrl)

        val picked = mutableListOf<Array<Uri>?>()
        val chrome = shadowOf(sys).webChromeClient
        // Returning true claims the chooser; the page is expected to start the picture selector
        // with the shared Glide engine instance.
        assertTrue(chrome.onShowFileChooser(sys, ValueCallback { picked += it }, null))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertEquals(PictureSelectorActivity::class.java.name, app.nextStartedActivity.component!!.className)
        assertSame(GlideEngine.createGlideEngine(), PictureSelectionConfig.imageEngine)
        // A pick of one file must hand the callback exactly one file Uri for its path, and
        // cancelling a second chooser must hand it null.
        PictureSelectionConfig.listener.onResult(listOf(LocalMedia().apply { path = "/sdcard/DCIM/a.jpg" }))
        assertEquals(listOf(Uri.fromFile(File("/sdcard/DCIM/a.jpg"))), picked.single()!!.toList())
        chrome.onShowFileChooser(sys, ValueCallback { picked += it }, null)
        PictureSelectionConfig.listener.onCancel()
        assertNull(picked[1])

        web.tap("iv_navi")
        assertTrue(web.isFinishing)
    }
}

@RunWith(RobolectricTestRunner::class)
class WebHtmlTest {
    @Test
    fun textThatIsNoUrlIsRenderedAsHtml() {
        // The second argument is HTML rather than a URL, so it must go through loadDataWithBaseURL
        // as text/html and loadUrl must never be called.
        Navigation.navigateToWeb("说明", "<p>运费 <b>100</b> 元</p>")
        val web = AppTest.next<Activity>().get()
        val data = shadowOf(web.webView()).lastLoadDataWithBaseURL
        assertEquals("<p>运费 <b>100</b> 元</p>", data.data)
        assertEquals("text/html", data.mimeType)
        assertNull(shadowOf(web.webView()).lastLoadedUrl)
    }
}

@RunWith(RobolectricTestRunner::class)
class NormalWebTest {
    @Test
    fun platformWebViewLoadsUrlUnderTitle() {
        Navigation.navigateToNormalWeb("用户协议", "file:///android_asset/agreement.html")
        val web = AppTest.next<Activity>().get()
        assertEquals("用户协议", web.title())
        // Exact class match: the plain screen must hold a platform WebView, not a subclass.
        assertEquals(WebView::class.java, web.webView().javaClass)
        assertEquals("file:///android_asset/agreement.html", shadowOf(web.webView()).lastLoadedUrl)
    }
}
