/*
 * Checks under Robolectric that ARouter navigation reaches a registered activity route, and that
 * the path /app/Second is stopped before any activity starts. The test first goes through
 * Navigation.navigateToNormalWeb and polls AppTest until a started class appears. It then
 * registers a /app/Second group by hand and navigates to it with a callback that records either
 * arrival or interruption.
 */
package com.app.logistics.library

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.app.logistics.AppTest
import com.app.logistics.common.NormalWebActivity
import com.app.logistics.routes.Navigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** LoginInterceptor lets routes through and stops /app/Second, under ARouter's own navigation. */
@RunWith(RobolectricTestRunner::class)
class LoginInterceptorTest {
    @Test
    fun routesPassExceptSecond() {
        Navigation.navigateToNormalWeb("标题", "http://127.0.0.1/x")
        var started: String? = null
        // The started class is polled with AppTest.until rather than read right after the call;
        // the also block keeps the first non-null value for the assert.
        AppTest.until { AppTest.nextStartedClass().also { started = it } != null }
        assertEquals(NormalWebActivity::class.java.name, started)

        // /app/Second is no route of the app: the test registers one, as a page of the app would be.
        assertTrue(ARouter.getInstance().addRouteGroup { it["/app/Second"] = RouteMeta.build(RouteType.ACTIVITY, NormalWebActivity::class.java, "/app/second", "app", null, -1, Int.MIN_VALUE) })
        val events = mutableListOf<String>()
        // The callback's onInterrupt receives the postcard, so recording its path also proves
        // which route was stopped.
        ARouter.getInstance().build("/app/Second").navigation(RuntimeEnvironment.getApplication(), object : NavCallback() {
            override fun onArrival(postcard: Postcard) { events += "arrival" }
            override fun onInterrupt(postcard: Postcard) { events += "interrupt ${postcard.path}" }
        })
        AppTest.until { events.isNotEmpty() }
        // settle(300) lets any later callback run, so the one-element list shows the route was
        // only interrupted and never arrived.
        AppTest.settle(300)
        assertEquals(listOf("interrupt /app/Second"), events)
        // The interrupted route must not have started an activity.
        assertNull(AppTest.nextStartedClass())
    }
}
