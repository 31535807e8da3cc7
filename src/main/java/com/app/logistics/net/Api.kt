/*
 * Creates a single Retrofit ApiService on first use and returns it from get(). Every request goes
 * through NormalInterceptor, with 30-second read and write timeouts. Responses are wrapped in
 * RxJava 2 Observables and converted either to plain strings or to Gson-parsed objects.
 */
package com.app.logistics.net

import com.app.logistics.LogisticsApp
import com.allera.library.util.MetaDataUtil
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

object Api {

    private val api by lazy {
        val okHttp = OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(NormalInterceptor())
            .build()
        // The base URL is read from the application meta-data key BASE_URL.
        // LogisticsApp.application must already be set when get() is first called, or the !!
        // throws. The scalars converter is added first so that String return types are read raw
        // before Gson is tried.
        Retrofit.Builder()
            .baseUrl(MetaDataUtil.getApplicationMetaData(LogisticsApp.application!!, "BASE_URL") ?: "")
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
