/*
 * Sends requests through Requests and checks the entries that EasyObserver's callbacks leave for
 * each one. Logout first fails with 401 when no token is stored, then succeeds once the login
 * answer has been saved.
 */
package com.app.logistics.net

import com.app.logistics.AppTest
import com.app.logistics.model.BaseModel
import com.app.logistics.model.LoginInfoModel
import com.app.logistics.util.LoginInfoUtil
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Requests over Api (NormalInterceptor) to the backend stand-in, as the app joins them, and EasyObserver's paths. */
@RunWith(RobolectricTestRunner::class)
class RequestsTest {
    /**
     * Success and failure entries come before the "finish" entry, so polling for a final "finish"
     * waits for the whole request; "finish null" means onRequestFinish got no throwable.
     */
    private fun <T> call(o: Observable<BaseModel<T>>): List<Any?> {
        val log = mutableListOf<Any?>()
        o.subscribe(object : EasyObserver<T>() {
            override fun onResultSuccess(data: T?) { log.add(listOf("ok", data)) }
            override fun onRequestFinish(e: Throwable?) { log += "finish $e" }
            override fun onResultFail(code: Int, msg: String?, e: Throwable?) {
                super.onResultFail(code, msg, e)
                log.add(listOf(code, msg, e))
            }
        })
        AppTest.until { log.lastOrNull().toString().startsWith("finish") }
        return log
    }

    @Test
    fun logoutNeedsTheStoredTokenAndLoginSucceeds() {
        AppTest.backend
        val expired = "登录状态已过期，请重新登录"
        // A 401 answer reaches onResultFail with its message and no throwable, and the base method
        // toasts that message.
        assertEquals(listOf(listOf(401, expired, null), "finish null"), call(Requests.logout()))
        assertEquals(expired, AppTest.toast())

        val login = call(Requests.pwdLogin("13800000000", "123456"))
        val data = (login[0] as List<*>)[1] as LoginInfoModel
        assertEquals(listOf(listOf("ok", data), "finish null"), login)
        assertEquals("1", data.user_id)
        assertTrue(data.access_token!!.isNotEmpty())

        LoginInfoUtil.saveLoginInfo(data)
        assertEquals(listOf(listOf("ok", null), "finish null"), call(Requests.logout()))
    }
}
