/*
 * Follows SplashActivity through first launch: the consent dialog, refusing (which exits the
 * process), agreeing, and a later launch with a saved token. launch() starts a fresh
 * SplashActivity each time. dialogButton finds buttons in the current dialog by resource name.
 * Agreeing must record consent, set the map SDK coordinate type to GCJ02 and open LoginActivity.
 * With a token saved, no dialog appears and Flutter main opens.
 */
package com.app.logistics

import android.content.Intent
import android.view.View
import com.app.logistics.AppTest.dialogRoot
import com.app.logistics.AppTest.texts
import com.app.logistics.module_login.ui.LoginActivity
import com.app.logistics.util.LoginInfoUtil
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun launch() = AppTest.start<SplashActivity>(Intent(app, SplashActivity::class.java)).get()

    private fun dialogButton(name: String): View =
        dialogRoot()!!.findViewById(app.resources.getIdentifier(name, "id", app.packageName))

    @Test
    fun consentDecidesTheFirstLaunchAndATokenOpensFlutterMain() {
        launch()
        val shown = texts(dialogRoot()!!)
        assertTrue(shown.toString(), shown.containsAll(listOf("欢迎使用云帆货运", "拒绝", "同意")))
        // Refusing ends the process: trap the exit instead of letting it end the test JVM.
        System.setSecurityManager(object : SecurityManager() {
            // An empty permission check lets everything else through, so only the exit is trapped.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            // assertThrows returns the exception, whose message carries the exit status, here 0.
            assertEquals("exit 0", assertThrows(SecurityException::class.java) { dialogButton("tv_cancel").performClick() }.message)
        } finally {
            System.setSecurityManager(null)
        }
        // Refusing stores no consent and starts no activity.
        assertFalse(LoginInfoUtil.hasAgree())
        assertNull(AppTest.nextStartedClass())

        val splash = launch()
        dialogButton("tv_confirm").performClick()
        assertTrue(LoginInfoUtil.hasAgree())
        assertEquals(CoordType.GCJ02, SDKInitializer.getCoordType())
        assertEquals(LoginActivity::class.java.name, AppTest.nextStartedClass())
        assertTrue(splash.isFinishing)

        // Consent is already stored from the tap above, so only the saved token decides where the
        // next launch goes.
        LoginInfoUtil.saveToken("token")
        launch()
        assertNull(dialogRoot())
        assertEquals(LogisticsFlutterActivity::class.java.name, AppTest.nextStartedClass())
    }
}
