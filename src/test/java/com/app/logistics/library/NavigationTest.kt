/*
 * Checks that Navigation.tel and navigationToBrowser do nothing for empty input, show a toast when
 * no activity resolves the intent, and start the intent once one does. The shadow package manager
 * starts with no handlers. The test then registers fake components with dial and https intent
 * filters, so the same calls reach startActivity.
 */
package com.app.logistics.library

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.app.logistics.AppTest
import com.app.logistics.routes.Navigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Navigation.tel and navigationToBrowser start the intent when something handles it, else toast. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    @Test
    fun telAndBrowser() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val started = shadowOf(activity)
        // An empty number and a null URL are dropped before any intent is built: no toast and no
        // start.
        Navigation.tel("", activity)
        Navigation.navigationToBrowser(null, activity)
        assertNull(AppTest.toast())
        Navigation.tel("10086", activity)
        assertEquals("拨打电话失败", AppTest.toast())
        Navigation.navigationToBrowser("https://a.com/x", activity)
        assertEquals("链接错误或无浏览器", AppTest.toast())
        // Neither failed call may have started an activity.
        assertNull(started.nextStartedActivity)

        val pm = shadowOf(activity.packageManager)
        for ((action, scheme) in listOf(Intent.ACTION_DIAL to "tel", Intent.ACTION_VIEW to "https")) {
            val c = ComponentName("com.other", "com.other.$scheme")
            pm.addActivityIfNotPresent(c)
            // Each filter needs CATEGORY_DEFAULT, because implicit activity intents resolve only
            // to filters that declare it.
            pm.addIntentFilterForActivity(c, IntentFilter(action).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(scheme) })
        }
        Navigation.tel("10086", activity)
        // The dial intent carries the number as a tel: URI, so 10086 becomes tel:10086.
        assertEquals(Intent.ACTION_DIAL to "tel:10086", started.nextStartedActivity.let { it.action to it.dataString })
        Navigation.navigationToBrowser("https://a.com/x", activity)
        assertEquals(Intent.ACTION_VIEW to "https://a.com/x", started.nextStartedActivity.let { it.action to it.dataString })
    }
}
