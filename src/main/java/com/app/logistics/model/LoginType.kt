package com.app.logistics.model

/**
 * 描述：登录方式，type 为接口的 loginType；账号密码登录不传
 */
enum class LoginType(val type: Int) {
    /**
     * The numbers go to the server as-is; changing them changes the request.
     */
    LOGIN_QUICK(1), //一键登录
    LOGIN_CODE(2) //验证码登录
}
