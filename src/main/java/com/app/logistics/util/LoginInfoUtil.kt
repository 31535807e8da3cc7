/*
 * Saves and reads login state in one private SharedPreferences file, through a singleton object.
 * Each getter falls back to a default. Each writer returns the result of commit, or false when
 * preferences are unavailable. saveLoginInfo and clearLoginInfo write or remove the token and the
 * user ID together. hasLogin judges login state from the token alone. logout clears local data
 * before it deletes the push alias.
 */
package com.app.logistics.util

import android.content.Context
import android.content.SharedPreferences
import cn.jpush.android.api.JPushInterface
import com.app.logistics.LogisticsApp
import com.app.logistics.model.LoginInfoModel

/**
 * 描述：用户相关信息的存取
 */
object LoginInfoUtil {
    /**
     * Saved values are looked up by this file name and the key strings below, so renaming any of
     * them leaves earlier data unreachable.
     */
    private const val KEY_LOGIN_INFO = "FlutterSharedPreferences"//保存的文件名称
    private const val KEY_AGREE = "flutter.agree" //是否同意协议
    private const val KEY_TOKEN = "flutter.token" //用户token
    private const val KEY_ADDRESS = "flutter.address" //当前网络地址
    private const val KEY_USER_ID = "flutter.userId" //用户ID
    private const val KEY_DEPT_NAME = "flutter.dept_name" //部门名称
    private const val KEY_DEPT = "flutter.dept" //部门ID
    private const val KEY_NOTIFICATION_REMIND = "flutter.notificationRemind" //是否通知提醒


    /**
     * lazy runs its initializer once. If application is still null on first access, the null is
     * kept, every later read returns its default and every write returns false.
     */
    private val loginInfo: SharedPreferences? by lazy {
        LogisticsApp.application?.getSharedPreferences(KEY_LOGIN_INFO, Context.MODE_PRIVATE)
    }


    /**
     * 是否同意协议
     */
    fun hasAgree(): Boolean {
        return loginInfo?.getBoolean(KEY_AGREE, false) ?: false
    }

    /**
     * 同意协议
     */
    fun agree(): Boolean {
        // commit writes synchronously on the calling thread and returns whether the write
        // succeeded.
        return loginInfo?.edit()?.putBoolean(KEY_AGREE, true)?.commit() ?: false
    }



    /**
     * 获取Token
     */
    fun getToken(): String? {
        // Returns an empty string when no token was saved, and null only when preferences are
        // unavailable; hasLogin treats both as logged out.
        return loginInfo?.getString(KEY_TOKEN, "")
    }

    /**
     * 是否登录了
     */
    fun hasLogin(): Boolean {
        val token = getToken()
        return !token.isNullOrEmpty()
    }

    /**
     * 保存登录信息
     */
    fun saveLoginInfo(model: LoginInfoModel?) {
        // A null model or null fields store empty strings, so hasLogin reports false afterwards.
        val token = model?.access_token ?: ""
        saveToken(token)
        val userId = model?.user_id ?: ""
        saveUserId(userId)
    }

    /**
     * 退出登录
     */
    fun clearLoginInfo() {
        clearToken()
        clearUserId()
    }



    /**
     * 存Token
     */
    fun saveToken(token: String): Boolean {
        return loginInfo?.edit()?.putString(KEY_TOKEN, token)?.commit() ?: false
    }

    /**
     * 清除Token
     */
    fun clearToken(): Boolean {
        return loginInfo?.edit()?.remove(KEY_TOKEN)?.commit() ?: false
    }


    /**
     * 保存用户ID
     */
    fun saveUserId(userId: String): Boolean {
        return loginInfo?.edit()?.putString(KEY_USER_ID, userId)?.commit() ?: false
    }

    /**
     * 获取用户ID
     */
    fun getUserId(): String {
        return loginInfo?.getString(KEY_USER_ID, "") ?: ""
    }

    /**
     * 清除用户ID
     */
    fun clearUserId(): Boolean {
        return loginInfo?.edit()?.remove(KEY_USER_ID)?.commit() ?: false
    }



    fun logout() {
        clearLoginInfo()//清除用户信息
        // The !! throws if application is null, after local data has already been cleared.
        JPushInterface.deleteAlias(LogisticsApp.application!!, 1)
    }
}
