package com.app.logistics.model

/**
 * 描述：配置接口返回的协议地址，字段名即 ApiService.getUrls 请求的配置键
 */
data class UrlModel(
        var logistics_driver_private: String?,
        var logistics_user_agreement: String?,
        var logistics_user_private: String?,
        var logistics_driver_agreement: String?
)
