package com.app.logistics.model

/**
 * 描述：登录返回的用户信息
 */
data class LoginInfoModel(
        var access_token: String?,
        var user_id: String?
)
