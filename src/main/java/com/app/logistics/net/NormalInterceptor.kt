/*
 * Adds app identification headers, and a bearer token when one exists, to every request. It then
 * rewrites JSON response bodies before Retrofit parses them. After the rewrite, BaseModel always
 * finds a list result under "data", and finds no "data" when the code is not success.
 */
package com.app.logistics.net

import com.app.logistics.util.LoginInfoUtil
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject

class NormalInterceptor : Interceptor {

    companion object {
        const val APP_LOGISTICS = "6"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = LoginInfoUtil.getToken()
        val request = chain.request().newBuilder()
            .addHeader("appVersion", "1.0.2")
            .addHeader("platform", "Android").addHeader("appPlatform", APP_LOGISTICS)
        // A null or empty token means the request is sent without an Authorization header.
        return if (token.isNullOrEmpty()) {
            handleResponse(chain, request.build())
        } else {
            handleResponse(
                chain, request.addHeader("Authorization", "Bearer $token").build()
            )
        }
    }

    private fun handleResponse(chain: Interceptor.Chain, request: Request): Response {
        val response = chain.proceed(request)
        // Reading the body consumes it, so a new body is built from the rewritten text. An empty
        // body becomes null here and is replaced by "".
        var bodyContent: String? =
            response.body?.string()?.takeIf { it.isNotEmpty() }
                ?.let {
                    val json = JSONObject(it)
                    // A paged reply such as {"code":200,"rows":[…]} gains "data":[…], with the
                    // same array under both keys.
                    if (json.opt("rows") != null) {
                        json.put("data", json.opt("rows"))
                    }
                    // optInt gives 0 when "code" is missing, so data is removed in that case too;
                    // for example {"code":500,"msg":"x","data":{}} becomes {"code":500,"msg":"x"}.
                    if (json.optInt("code") != REQUEST_SUCCESS) {
                        json.remove("data")
                    }
                    json.toString()
                }
        return response.newBuilder()
            .body(ResponseBody.create(response.body?.contentType(), bodyContent ?: ""))
            .build()
    }
}
