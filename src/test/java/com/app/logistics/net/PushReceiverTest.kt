/*
 * Sets an alias with sequence 0, then logs in and out, idling the main looper each time so the
 * receiver's callbacks run. It then reads the receiver's log lines under tag "TAG" that start with
 * onAliasOperatorResult.
 */
package com.app.logistics.net

import android.os.Looper
import cn.jpush.android.api.JPushInterface
import com.app.logistics.util.LoginInfoUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Alias results of setAlias and of logout's deleteAlias reach the manifest's PushReceiver. */
@RunWith(RobolectricTestRunner::class)
class PushReceiverTest {
    private fun results() = ShadowLog.getLogsForTag("TAG").map { it.msg }.filter { it.startsWith("onAliasOperatorResult") }

    @Test
    fun aliasResultsReachReceiver() {
        JPushInterface.setAlias(RuntimeEnvironment.getApplication(), 0, "7")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("onAliasOperatorResult: JPushMessage{alias=7, sequence=0, errorCode=0}"), results())

        // Logout is expected to delete the alias with the next sequence, 1, reported as alias
        // null, leaving exactly two results and no login.
        LoginInfoUtil.saveToken("t")
        LoginInfoUtil.logout()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("onAliasOperatorResult: JPushMessage{alias=null, sequence=1, errorCode=0}", results().last())
        assertEquals(2, results().size)
        assertFalse(LoginInfoUtil.hasLogin())
    }
}
