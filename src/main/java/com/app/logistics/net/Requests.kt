/*
 * Builds the login, SMS-code, password and logout requests. Each method packs its arguments into a
 * map of form keys, passes that map to the matching Api.get() endpoint, and wraps the returned
 * Observable with RetrofitHelper.create. That wrapping subscribes on the IO scheduler and delivers
 * results on the main thread, so callers can update UI directly in their subscriber.
 */
package com.app.logistics.net

import com.app.logistics.model.BaseModel
import com.app.logistics.model.LoginInfoModel
import com.app.logistics.model.LoginType
import com.app.logistics.model.SmsCodeModel

import io.reactivex.Observable

object Requests {
    /**
     * 快速登录-使用本机号码一键登录等功能
     */
    fun quickLogin(loginToken: String): Observable<BaseModel<LoginInfoModel>> {
        // The one-tap token is sent under the "username" key, and loginType is sent as a string,
        // so the same login endpoint tells the three login modes apart by this field.
        return RetrofitHelper.create(
            Api.get()
                .login(
                    mapOf(
                        "username" to loginToken,
                        "loginType" to LoginType.LOGIN_QUICK.type.toString()
                    )
                )
        )
    }

    /**
     * 验证码登录
     */
    fun codeLogin(username: String, code: String): Observable<BaseModel<LoginInfoModel>> {
        // This call differs from quickLogin by carrying the real username plus a "code" key
        // alongside the code-login type.
        return RetrofitHelper.create(
            Api.get()
                .login(
                    mapOf(
                        "username" to username,
                        "code" to code,
                        "loginType" to LoginType.LOGIN_CODE.type.toString()
                    )
                )
        )
    }

    /**
     * 账号密码登录
     */
    fun pwdLogin(username: String, pwd: String): Observable<BaseModel<LoginInfoModel>> {
        // Unlike the other two login calls, this one sends no "loginType" key, only "username" and
        // "password".
        return RetrofitHelper.create(
            Api.get()
                .login(mapOf("username" to username, "password" to pwd))
        )
    }

    /**
     * The map mixes an Int (busType) and a String, so its value type is inferred as Any.
     */
    fun getSmsCode(busType: Int, tel: String): Observable<BaseModel<SmsCodeModel>> {
        return RetrofitHelper.create(
            Api.get()
                .getSmsCode(mapOf("busType" to busType, "tel" to tel))
        )
    }

    fun checkSmsCode(tel: String, code: String): Observable<BaseModel<Boolean>> {
        return RetrofitHelper.create(
            Api.get()
                .checkSmsCode(mapOf("code" to code, "tel" to tel))
        )
    }

    /**
     * The new password goes under "newPassword" and is paired with "tel". No old password is sent.
     */
    fun setPwd(tel: String, pwd: String): Observable<BaseModel<String>> {
        return RetrofitHelper.create(
            Api.get()
                .setPwd(mapOf("newPassword" to pwd, "tel" to tel))
        )
    }

    fun logout(): Observable<BaseModel<Any>> {
        return RetrofitHelper.create(
            Api.get()
                .logout()
        )
    }
}
