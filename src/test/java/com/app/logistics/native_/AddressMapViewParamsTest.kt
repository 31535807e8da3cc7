/*
 * Opens the address map platform view with lat and lng params while the faked position is
 * elsewhere. The map must centre on the params, and getLocation must answer the position's city
 * without moving the map. Neither resetLocation nor a drag to a place without nearby results sends
 * anything on the channel, while a drag back onto the listed area sends one message with the
 * nearest place.
 */
package com.app.logistics.native_

import android.os.Looper.getMainLooper
import com.app.logistics.AppTest
import com.baidu.mapapi.model.LatLng
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AddressMapViewParamsTest {
    @Test
    fun requestedMovesAndEmptyAreasSendNothing() {
        AppTest.locateAt(30.2735, 120.1650)
        val (main, mapView) = openAddressMap(mapOf("lat" to 31.2304, "lng" to 121.4737))
        val dart = main.flutterEngine.dartExecutor
        val map = mapView.map
        val ch = "com.flutter.guide.addressMapView"
        fun idle() = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000))

        idle()
        assertEquals(LatLng(31.2304, 121.4737), map.mapStatus.target)
        val reply = dart.dartInvoke(ch, "getLocation", null)
        idle()
        assertEquals("杭州市", reply.value)
        assertEquals(LatLng(31.2304, 121.4737), map.mapStatus.target)
        dart.dartInvoke(ch, "resetLocation", mapOf("lat" to 31.2380, "lng" to 121.5030))
        idle()
        assertEquals(LatLng(31.2380, 121.5030), map.mapStatus.target)
        map.dragTo(LatLng(31.3530, 121.5950))
        idle()
        // No message may have arrived after either the requested move or the drag.
        assertEquals(listOf<Any>(), dart.dartReceived(ch))

        map.dragTo(LatLng(31.2304, 121.4737))
        idle()
        assertEquals("福州路小区", JSONObject(dart.dartReceived(ch).single().arguments as String).getString("quickAddress"))
    }
}
