package com.app.logistics.model

/**
 * 描述：获取验证码结果，status 为 1 表示发送成功
 */
data class SmsCodeModel(
        var status: Int
)
