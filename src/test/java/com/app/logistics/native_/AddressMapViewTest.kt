/*
 * Tests the Flutter address map platform view. openAddressMap starts the Flutter activity through
 * ARouter, has its platform views controller create the view by type name, and adds the resulting
 * MapView to the activity. One test calls getLocation over the method channel and expects the city
 * as the reply, the map centred on the position, a single marker and a sendLocation message; a
 * drag then sends the nearest place with that place's own coordinates. The other test disposes the
 * view before idling and expects no message.
 */
package com.app.logistics.native_

import android.os.Looper.getMainLooper
import android.view.ViewGroup.LayoutParams
import com.alibaba.android.arouter.launcher.ARouter
import com.app.logistics.AppTest
import com.app.logistics.LogisticsFlutterActivity
import com.app.logistics.routes.ROUTE_FLUTTER
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.model.LatLng
import io.flutter.plugin.platform.PlatformView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Opens Flutter main by its route and the address map view in it, as the Dart side does. */
internal fun openAddressMap(params: Map<String, Any>): Triple<LogisticsFlutterActivity, MapView, PlatformView> {
    ARouter.getInstance().build(ROUTE_FLUTTER).navigation()
    // AppTest.next takes the activity the route started, and its engine's controller then creates
    // the view with id 0 and the given params.
    val main = AppTest.next<LogisticsFlutterActivity>().get()
    val view = main.flutterEngine.platformViewsController
        .dartCreateView(main, "plugins.flutter.io/address_map_platform_view", 0, params)
    val mapView = view.view as MapView
    // Adding the MapView with MATCH_PARENT, written -1, on both sides puts it into the activity's
    // window.
    main.addContentView(mapView, LayoutParams(-1, -1))
    return Triple(main, mapView, view)
}

@RunWith(RobolectricTestRunner::class)
class AddressMapViewTest {
    @Test
    fun answersCityAndSendsNearestHomeAfterMapMove() {
        AppTest.locateAt(31.2304, 121.4737)
        val (main, mapView) = openAddressMap(mapOf<String, Any>())
        val dart = main.flutterEngine.dartExecutor
        val ch = "com.flutter.guide.addressMapView"
        // Every message on the channel must be a sendLocation call, and its string argument is
        // parsed as JSON.
        fun sent() = dart.dartReceived(ch).map { assertEquals("sendLocation", it.method); JSONObject(it.arguments as String) }

        val reply = dart.dartInvoke(ch, "getLocation", null)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals("上海市", reply.value)
        assertEquals(LatLng(31.2304, 121.4737), mapView.map.mapStatus.target)
        assertEquals("福州路小区", sent().last().getString("quickAddress"))
        assertTrue(mapView.map.overlays.single() is Marker)

        // The sent lat 31.2368 and lng 121.5045 differ from the drag target, so they come from the
        // nearest place and not from the map centre.
        mapView.map.dragTo(LatLng(31.2380, 121.5030))
        shadowOf(getMainLooper()).idle()
        val home = sent().last()
        assertEquals("东昌路花园", home.getString("quickAddress"))
        assertEquals("浦东新区东昌路568弄", home.getString("address"))
        assertEquals("上海市", home.getString("cityName"))
        assertEquals("31.2368", home.getString("lat"))
        assertEquals("121.5045", home.getString("lng"))
    }
}

@RunWith(RobolectricTestRunner::class)
class AddressMapViewDisposeTest {
    @Test
    fun aViewDisposedBeforeItsFixLocatesAndSendsNothing() {
        AppTest.locateAt(31.2304, 121.4737)
        val (main, _, view) = openAddressMap(mapOf<String, Any>())
        val dart = main.flutterEngine.dartExecutor
        dart.dartInvoke("com.flutter.guide.addressMapView", "getLocation", null)
        // Disposed before the main looper runs, the view must send nothing once the position
        // arrives.
        view.dispose()
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(listOf<Any>(), dart.dartReceived("com.flutter.guide.addressMapView"))
    }
}
