/*
 * Runs the choose-address screen from an ARouter navigation with no extras. Once the location
 * permission is granted by hand, the screen shows the city, centres the map on the faked position
 * and lists nearby places. Typing a key fills the suggestion list, and cancelling clears the field
 * and hides both that list and the cancel button. Tapping a suggestion finishes the activity with
 * RESULT_OK and a JSON string extra named result that holds the place's name, address, city and
 * coordinates.
 */
package com.app.logistics.map

import android.app.Activity
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.logistics.AppTest
import com.app.logistics.AppTest.texts
import com.app.logistics.AppTest.type
import com.app.logistics.AppTest.view
import com.app.logistics.routes.ROUTE_CHOOSE_ADDRESS
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChooseAddressTest {
    @Test
    fun locatesListsNearbySuggestsInCityAndReturnsChoice() {
        AppTest.locateAt(31.2304, 121.4737)
        ARouter.getInstance().build(ROUTE_CHOOSE_ADDRESS).navigation()
        val a = AppTest.next<ChooseAddressActivity>().get()
        fun idle() = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000))
        val req = shadowOf(a).lastRequestedPermission
        // The runtime permission request is answered directly with grant codes of 0, which is
        // PERMISSION_GRANTED, for each requested permission.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, IntArray(req.requestedPermissions.size))
        idle()
        assertEquals("上海市", a.view<TextView>("tv_location").text.toString())
        assertEquals(LatLng(31.2304, 121.4737), a.view<MapView>("map").map.mapStatus.target)
        assertEquals("福州路小区", texts(a.view("recycler_result"))[0])

        val search = a.view<RecyclerView>("recycler_search")
        // type enters text into et_key; the suggestion list then shows a name and an address for
        // each place, two places for 广场.
        a.type("et_key", "广场")
        idle()
        assertEquals(View.VISIBLE, search.visibility)
        assertEquals(listOf("人民广场", "黄浦区人民大道120号", "港汇恒隆广场", "徐汇区虹桥路1号"), texts(search))
        a.view<View>("tv_cancel_search").performClick()
        idle()
        assertEquals("", a.view<TextView>("et_key").text.toString())
        assertEquals(View.GONE, search.visibility)
        assertEquals(View.GONE, a.view<View>("tv_cancel_search").visibility)

        a.type("et_key", "港汇")
        idle()
        // Child 0 is the first suggestion row, and clicking it returns that place at once.
        search.getChildAt(0).performClick()
        assertTrue(a.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        val result = JSONObject(shadowOf(a).resultIntent.getStringExtra("result")!!)
        assertEquals("港汇恒隆广场", result.getString("quickAddress"))
        assertEquals("徐汇区虹桥路1号", result.getString("address"))
        assertEquals("上海市", result.getString("cityName"))
        // The coordinates are read back from the JSON as strings.
        assertEquals("31.1952", result.getString("lat"))
        assertEquals("121.4375", result.getString("lng"))
    }
}
