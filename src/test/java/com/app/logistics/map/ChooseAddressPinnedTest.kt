/*
 * Opens the choose-address screen through ARouter with a given point, address and quick address
 * while the faked device position is elsewhere, and checks that the given place stays pinned. The
 * passed quick address and address head the result list, ahead of nearby places. Granting the
 * permission sets the city label but leaves the map on the given point. Relocating moves the map
 * to the device position, where the fake data holds no nearby result, so the empty view shows and
 * the list hides.
 */
package com.app.logistics.map

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.logistics.AppTest
import com.app.logistics.AppTest.texts
import com.app.logistics.AppTest.view
import com.app.logistics.routes.ROUTE_CHOOSE_ADDRESS
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChooseAddressPinnedTest {
    @Test
    fun pinsGivenAddressKeepsMapOnItAndRelocatesToNoResult() {
        AppTest.locateAt(31.3530, 121.5950)
        ARouter.getInstance().build(ROUTE_CHOOSE_ADDRESS).withString("lat", "31.2304").withString("lng", "121.4737")
            .withString("address", "黄浦区西藏中路1号").withString("quickAddress", "我的仓库").navigation()
        val a = AppTest.next<ChooseAddressActivity>().get()
        // idleFor moves the main looper clock on by one second, so delayed posts run too.
        fun idle() = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000))
        val map = a.view<MapView>("map").map
        idle()
        assertEquals(listOf("我的仓库", "黄浦区西藏中路1号", "福州路小区"), texts(a.view("recycler_result")).take(3))

        val req = shadowOf(a).lastRequestedPermission
        // The permission request is answered by hand with grant codes of 0, which is
        // PERMISSION_GRANTED, for every requested permission.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, IntArray(req.requestedPermissions.size))
        idle()
        assertEquals("上海市", a.view<TextView>("tv_location").text.toString())
        assertEquals(LatLng(31.2304, 121.4737), map.mapStatus.target)

        a.view<View>("iv_relocation").performClick()
        idle()
        assertEquals(LatLng(31.3530, 121.5950), map.mapStatus.target)
        assertEquals(View.VISIBLE, a.view<View>("layout_no_result").visibility)
        assertEquals(View.GONE, a.view<View>("recycler_result").visibility)

        // A suggestion for an area comes without a point: it is returned without coordinates.
        a.onAddressChoose(PoiInfo().apply { name = "浦东新区"; city = "上海市" })
        val result = JSONObject(shadowOf(a).resultIntent.getStringExtra("result")!!)
        // The returned JSON carries the name as quickAddress and the city, and has no lat key.
        assertEquals(listOf("浦东新区", "上海市", false), listOf(result.getString("quickAddress"), result.getString("cityName"), result.has("lat")))
    }
}
