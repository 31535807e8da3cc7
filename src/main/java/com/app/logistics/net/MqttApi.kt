/*
 * Configured like Api but with a fixed base URL and no interceptor, so requests carry none of the
 * app or bearer headers and response bodies are not rewritten. It exposes the same ApiService
 * interface.
 */
package com.app.logistics.net

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

object MqttApi {

    private val api by lazy {
        val okHttp = OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
        Retrofit.Builder()
            .baseUrl("https://api.cn1.mqtt.chat/app/YOUR_APP_ID/")
            .client(okHttp)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    fun get(): ApiService {
        return api
    }

}
