/*
 * Declares the backend HTTP endpoints as Retrofit methods that return RxJava Observables. Most
 * responses are wrapped in BaseModel, the two token calls in MqttBaseModel, and the pay call
 * returns a raw string. Paths that begin with "/" are resolved from the host root, while the
 * "openapi/..." paths are resolved relative to the base URL's path.
 */
package com.app.logistics.net

import com.app.logistics.model.BaseModel
import com.app.logistics.model.LoginInfoModel
import com.app.logistics.model.MqttAppTokenModel
import com.app.logistics.model.MqttBaseModel
import com.app.logistics.model.SmsCodeModel
import com.app.logistics.model.UrlModel
import com.app.logistics.model.UserInfoModel
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap

/**
 * Lets the Kotlin Map and List parameter types reach Retrofit without wildcard variance in their
 * generic signatures.
 */
@JvmSuppressWildcards
interface ApiService {

    /**
     * The body defaults to the four config keys listed here, so callers can call getUrls() with no
     * arguments.
     */
    @POST("/stage-api/system/config/configKeys")
    fun getUrls(@Body urlKeys: MutableList<String> = mutableListOf(
        "logistics_driver_private",
        "logistics_user_agreement",
        "logistics_user_private",
        "logistics_driver_agreement",
    )): Observable<BaseModel<UrlModel>>

    @POST("/stage-api/auth/login")
    fun login(@Body map: Map<String, String>): Observable<BaseModel<LoginInfoModel>>

    @DELETE("/stage-api/auth/logout")
    fun logout(): Observable<BaseModel<Any>>

    @POST("/stage-api/system/sms/getSmsCode")
    fun getSmsCode(@Body map: Map<String, Any>): Observable<BaseModel<SmsCodeModel>>

    @POST("/stage-api/system/sms/checkSmsCode")
    fun checkSmsCode(@Body map: Map<String, Any>): Observable<BaseModel<Boolean>>

    /**
     * The values are sent as query parameters, not as a request body.
     */
    @PUT("/stage-api/system/user/profile/setNewPwd")
    fun setPwd(@QueryMap map: Map<String, String>): Observable<BaseModel<String>>

    @GET("/stage-api/system/app/user/getInfo")
    fun getUserInfo(): Observable<BaseModel<UserInfoModel>>

    @POST("openapi/rm/app/token")
    fun getMqttAppToken(@Body map: Map<String, Any>): Observable<MqttBaseModel<MqttAppTokenModel>>

    /**
     * The app token is sent as the Authorization header value exactly as it is passed in.
     */
    @POST("openapi/rm/user/token")
    fun getMqttUserToken(@Header("Authorization") appToken: String, @Body map: Map<String, Any>): Observable<MqttBaseModel<MqttAppTokenModel>>

    /**
     * Returns the response body as an unwrapped String through the scalars converter, with no
     * BaseModel.
     */
    @POST("/stage-api/payment/icbc/doPayBySDK")
    fun getPaySdkParam(@Body map: Map<String, Any>): Observable<String>
}
