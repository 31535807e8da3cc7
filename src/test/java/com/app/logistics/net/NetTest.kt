/*
 * Starts a loopback HTTP server on a port the system picks, whose handler records four request
 * headers and answers a fixed JSON body per path. It calls that server through an OkHttp client
 * carrying NormalInterceptor to check the headers the interceptor adds and how it reshapes bodies.
 * The handler overwrites headers on each request, so assertions read the latest request only.
 * JUnit builds a new instance, and so a new server, per test, and stop shuts it.
 */
package com.app.logistics.net

import android.os.Looper
import com.app.logistics.AppTest
import com.app.logistics.model.UrlModel
import com.app.logistics.util.LoginInfoUtil
import com.app.logistics.util.toast
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket

/** NormalInterceptor against a local server, and EasyObserver's network-error path. */
@RunWith(RobolectricTestRunner::class)
class NetTest {
    /**
     * Paths the handler knows; any other path, such as "/", is answered with "{}".
     */
    private val bodies = mapOf(
        "/rows" to """{"code":200,"msg":"ok","rows":[1,2],"total":2}""",
        "/fail" to """{"code":500,"msg":"bad","data":{"a":1}}""",
        "/empty" to "",
    )
    private var headers: Map<String, String?> = emptyMap()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { ex ->
            val h = ex.requestHeaders
            headers = listOf("appVersion", "platform", "appPlatform", "Authorization").associateWith { h.getFirst(it) }
            val b = (bodies[ex.requestURI.path] ?: "{}").toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            // HttpServer reads -1 as no body and 0 as a chunked one, so the empty body is sent
            // with -1 while the others give their byte count.
            ex.sendResponseHeaders(200, if (b.isEmpty()) -1 else b.size.toLong())
            ex.responseBody.use { it.write(b) }
        }
        start()
    }
    private val client = OkHttpClient.Builder().addInterceptor(NormalInterceptor()).build()

    @After
    fun stop() = server.stop(0)

    private fun get(path: String) = client.newCall(
        Request.Builder().url("http://127.0.0.1:${server.address.port}$path").build()
    ).execute()

    @Test
    fun headersCarryAppInfoAndTokenOnlyWhenStored() {
        LoginInfoUtil.clearToken()
        get("/").close()
        assertEquals(mapOf("appVersion" to "1.0.2", "platform" to "Android", "appPlatform" to "6", "Authorization" to null), headers)
        LoginInfoUtil.saveToken("tk1")
        get("/").close()
        // Once a token is stored it must be sent as "Bearer " plus the token, so "tk1" becomes
        // "Bearer tk1".
        assertEquals("Bearer tk1", headers["Authorization"])
        assertEquals("Android", headers["platform"])
    }

    @Test
    fun bodyRowsBecomeDataAndDataNeedsCode200() {
        // The interceptor is expected to rename rows to data while keeping total, to drop data
        // when code is 500 but keep msg, and to pass an empty body through unchanged.
        val rows = JSONObject(get("/rows").body!!.string())
        assertEquals("[1,2]", rows.get("data").toString())
        assertEquals(2, rows.getInt("total"))
        val fail = JSONObject(get("/fail").body!!.string())
        assertFalse(fail.has("data"))
        assertEquals("bad", fail.getString("msg"))
        get("/empty").use {
            assertEquals("", it.body!!.string())
            assertEquals("application/json", it.body!!.contentType()!!.let { t -> "${t.type}/${t.subtype}" })
        }
    }

    @Test
    fun networkErrorFinishesThenFailsWithMinusOne() {
        // Binding port 0 and then closing the socket leaves a free port nobody listens on, so the
        // call is expected to fail with an IOException.
        val dead = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1:$dead/").client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiService::class.java)
        val log = mutableListOf<Any?>()
        RetrofitHelper.create(api.getUrls()).subscribe(object : EasyObserver<UrlModel>() {
            override fun onResultSuccess(data: UrlModel?) { log += "success" }
            override fun onRequestFinish(e: Throwable?) { log += e }
            override fun onResultFail(code: Int, msg: String?, e: Throwable?) {
                super.onResultFail(code, msg, e)
                log.add(listOf(code, msg, e))
            }
        })
        AppTest.until { log.size >= 2 }
        // Expected order: onRequestFinish gets the IOException, then onResultFail gets -1, its
        // message and the same exception, no success follows, and the base onResultFail toasts
        // that message.
        val e = log[0] as Throwable
        assertTrue(e.toString(), e is IOException)
        assertEquals(listOf(-1, e.message, e), log[1])
        assertEquals(2, log.size)
        assertEquals(e.message, AppTest.toast())
    }

    @Test
    fun failureToastFromAWorkerThreadShowsAndReturns() {
        // join waits at most two seconds, so a thread still alive would mean toast blocked off the
        // main thread; the toast itself appears only once the main looper runs.
        val worker = Thread { toast("网络错误") }.apply { isDaemon = true; start(); join(2000) }
        assertFalse(worker.isAlive)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("网络错误", AppTest.toast())
    }
}
