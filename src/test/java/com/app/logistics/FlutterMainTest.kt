/*
 * Checks that the Flutter activity reached through ROUTE_FLUTTER runs on the cached engine and
 * wires native features into it. It creates both platform view types through the engine's platform
 * views controller. It then calls channel methods as Dart would and inspects the intents they
 * start. The chooseAddress call stays unanswered until ChooseAddressActivity is run by hand and a
 * row is clicked. Its result is then fed back to the Flutter activity, and the channel reply must
 * carry that result's JSON string.
 */
package com.app.logistics

import android.content.Intent
import android.os.Looper.getMainLooper
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.logistics.AppTest.view
import com.app.logistics.common.WebActivity
import com.app.logistics.map.ChooseAddressActivity
import com.app.logistics.native_.NativeMapLocationView
import com.app.logistics.native_.location.CargoLocationMapView
import com.app.logistics.preview.PhotoPreviewActivity
import com.app.logistics.routes.ROUTE_FLUTTER
import io.flutter.embedding.engine.FlutterEngineCache
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FlutterMainTest {
    /**
     * Polls until the application shadow hands out a started intent and returns that first one.
     */
    private fun nextIntent(): Intent {
        var i: Intent? = null
        AppTest.until { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { i = it } != null }
        return i!!
    }

    @Test
    fun mainRunsCachedEngineWithPluginsAndAnswersChannel() {
        ARouter.getInstance().build(ROUTE_FLUTTER).navigation()
        val main = AppTest.next<LogisticsFlutterActivity>().get()
        val engine = main.flutterEngine
        // The activity must use the engine stored under "logistics_engine" rather than a new one.
        assertSame(FlutterEngineCache.getInstance().get("logistics_engine"), engine)
        val views = engine.platformViewsController
        // The two view types get distinct ids. Both a creation-params map and null params must be
        // accepted.
        assertTrue(views.dartCreateView(main, "plugins.flutter.io/address_map_platform_view", 1, mapOf<String, Any>())
                is NativeMapLocationView)
        assertTrue(views.dartCreateView(main, "plugins.flutter.io/cargo_location_view", 2, null) is CargoLocationMapView)
        fun call(method: String, args: Any?) = engine.dartExecutor.dartInvoke(MethodChannels.METHOD_NAME, method, args)

        assertEquals("success", call("gotoAppWebView", mapOf("title" to "帮助", "url" to "http://127.0.0.1/help")).kind)
        nextIntent().let {
            assertEquals(WebActivity::class.java.name, it.component?.className)
            assertEquals("帮助", it.getStringExtra("title"))
            assertEquals("http://127.0.0.1/help", it.getStringExtra("url"))
        }
        call("photoPreview", mapOf("imgUrls" to listOf("a.png", "b.png"), "index" to 1))
        nextIntent().let {
            assertEquals(PhotoPreviewActivity::class.java.name, it.component?.className)
            assertEquals(listOf("a.png", "b.png"), it.getStringArrayListExtra("imgUrls"))
            assertEquals(1, it.getIntExtra("index", -1))
        }
        // A method name with no handler is answered with notImplemented, not an error.
        assertEquals("notImplemented", call("scan", null).kind)

        // This reply is still pending. It is answered only once the chooser's result reaches the
        // Flutter activity below.
        val reply = call("chooseAddress", mapOf("lat" to 31.2380, "lng" to 121.5030))
        val request = nextIntent()
        val chooser = AppTest.start<ChooseAddressActivity>(request).get()
        // One simulated second on the main looper lets the chooser fill its result list before the
        // first row is clicked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000))
        chooser.view<RecyclerView>("recycler_result").getChildAt(0).performClick()
        assertTrue(chooser.isFinishing)
        val result = shadowOf(chooser).resultIntent
        // Robolectric does not route activity results by itself, so the chooser's result code and
        // intent are handed to the Flutter activity explicitly.
        shadowOf(main).receiveResult(request, shadowOf(chooser).resultCode, result)
        // The reply value is exactly the chooser's "result" extra, a JSON string with the chosen
        // address fields.
        assertEquals(result.getStringExtra("result"), reply.value)
        assertEquals("东昌路花园", JSONObject(reply.value as String).getString("quickAddress"))
    }
}
