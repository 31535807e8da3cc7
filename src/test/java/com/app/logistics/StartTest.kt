package com.app.logistics

import com.app.logistics.AppTest.dialogRoot
import com.app.logistics.AppTest.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstLaunchShowsPrivacyDialog() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val shown = texts(dialogRoot()!!)
        assertTrue(shown.toString(), shown.contains("欢迎使用云帆货运"))
        assertTrue(shown.contains("同意"))
    }
}
