package com.app.logistics.model

/**
 * 描述：验证码业务类型，type 为接口的 busType
 */
enum class SmsType(val type: Int) {
    /**
     * Sent as busType unchanged; the numbers must match the server's.
     */
    SMS_LOGIN(1), //登录
    SMS_SET_PWD(2) //设置密码
}
