/*
 * Creates the cargo location platform view in the Flutter activity and drives it through the
 * location method on its channel, reading the map's markers back as icon and position pairs. A
 * ship point and a driver point give those two markers and centre the map on the ship. A later
 * call with a receipt point replaces them and centres on the receipt. Once disposed, the view
 * leaves the channel answering notImplemented.
 */
package com.app.logistics.native_.location

import android.os.Looper.getMainLooper
import com.alibaba.android.arouter.launcher.ARouter
import com.app.logistics.AppTest
import com.app.logistics.LogisticsFlutterActivity
import com.app.logistics.R
import com.app.logistics.routes.ROUTE_FLUTTER
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CargoLocationViewTest {
    @Test
    fun drawsFirstPointAndDriverAndCentresOnFirst() {
        ARouter.getInstance().build(ROUTE_FLUTTER).navigation()
        val main = AppTest.next<LogisticsFlutterActivity>().get()
        val view = main.flutterEngine.platformViewsController
            .dartCreateView(main, "plugins.flutter.io/cargo_location_view", 0, null)
        val map = (view.view as MapView).map
        // Each call idles the main looper for one second, so the markers and the map status are
        // updated before the asserts.
        fun location(args: Map<String, Any>) =
            main.flutterEngine.dartExecutor.dartInvoke("com.flutter.currentLocation", "location", args)
                .also { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000)) }
        fun markers() = map.overlays.map { (it as Marker).icon.resourceId to it.position }

        location(mapOf("shipLocation" to mapOf("lat" to 31.2304, "lng" to 121.4737),
            "driverLocation" to mapOf("lat" to "31.2380", "lng" to "121.5030")))
        assertEquals(listOf(R.drawable.ic_location_ship to LatLng(31.2304, 121.4737),
            R.drawable.ic_location_driver to LatLng(31.2380, 121.5030)), markers())
        assertEquals(LatLng(31.2304, 121.4737), map.mapStatus.target)

        // The second call's markers replace the first call's, so exactly two remain.
        location(mapOf("receiptLocation" to mapOf("lat" to 30.2735, "lng" to 120.1650),
            "driverLocation" to mapOf("lat" to 30.2745, "lng" to 120.169)))
        assertEquals(listOf(R.drawable.ic_location_receipt to LatLng(30.2735, 120.1650),
            R.drawable.ic_location_driver to LatLng(30.2745, 120.169)), markers())
        assertEquals(LatLng(30.2735, 120.1650), map.mapStatus.target)

        // Disposed, the view no longer takes the channel's calls.
        view.dispose()
        assertEquals("notImplemented", location(mapOf("receiptLocation" to mapOf("lat" to 30.0, "lng" to 120.0))).kind)
    }
}
