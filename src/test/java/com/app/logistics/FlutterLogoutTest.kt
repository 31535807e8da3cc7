/*
 * Runs a full logout through the Flutter method channel against the local backend and checks each
 * of its effects. The backend helper sends raw HTTP to the stage-api prefix on AppTest.backend's
 * port. The test logs in there, stores the token and user id through LoginInfoUtil, sets the push
 * alias and opens the Flutter route. It then invokes "logout" as Dart would and waits for the
 * reply. Finally it checks that local login data and the alias are cleared, LoginActivity is
 * started, the Flutter activity is finishing, and the old token now gets code 401.
 */
package com.app.logistics

import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.app.logistics.module_login.ui.LoginActivity
import com.app.logistics.routes.ROUTE_FLUTTER
import com.app.logistics.util.LoginInfoUtil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class FlutterLogoutTest {
    /**
     * Sends one request and parses the whole response body as one JSON object. A body is written
     * only when given, which also turns on output and sets the JSON content type. A token only
     * adds a Bearer Authorization header.
     */
    private fun backend(method: String, path: String, body: String? = null, token: String? = null): JSONObject {
        val c = URL("http://127.0.0.1:${AppTest.backend.port()}/stage-api/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        body?.let { c.doOutput = true; c.setRequestProperty("Content-Type", "application/json"); c.outputStream.use { o -> o.write(it.toByteArray()) } }
        // Reading inputStream throws on an HTTP error status, so a 401 seen by a caller must come
        // in the JSON code field of a non-error response.
        return JSONObject(c.inputStream.bufferedReader().readText())
    }

    @Test
    fun logoutEndsSessionClearsLoginAndAliasAndOpensLogin() {
        val data = backend("POST", "auth/login", """{"username":"13800000000","password":"123456"}""").getJSONObject("data")
        val token = data.getString("access_token")
        LoginInfoUtil.saveToken(token)
        LoginInfoUtil.saveUserId(data.getString("user_id"))
        // The alias is set to the user id here so that the assertion after logout can show it was
        // cleared.
        JPushInterface.setAlias(RuntimeEnvironment.getApplication(), 0, data.getString("user_id"))
        ARouter.getInstance().build(ROUTE_FLUTTER).navigation()
        val main = AppTest.next<LogisticsFlutterActivity>().get()

        val reply = main.flutterEngine.dartExecutor.dartInvoke(MethodChannels.METHOD_NAME, "logout", null)
        // The channel reply arrives asynchronously, so poll until it is answered before reading
        // its kind.
        AppTest.until { reply.isAnswered }
        assertEquals("success", reply.kind)
        assertTrue(LoginInfoUtil.getToken().isNullOrEmpty())
        assertEquals("", LoginInfoUtil.getUserId())
        assertNull(JPushInterface.getAlias())
        var opened: String? = null
        // Poll because the start is recorded some time after the reply; the first non-null class
        // name is kept.
        AppTest.until { AppTest.nextStartedClass()?.also { opened = it } != null }
        assertEquals(LoginActivity::class.java.name, opened)
        assertTrue(main.isFinishing)
        // Logging out again with the old token returns code 401, so the logout also ended the
        // session on the backend.
        assertEquals(401, backend("DELETE", "auth/logout", token = token).getInt("code"))
    }
}
