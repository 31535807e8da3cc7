package com.app.logistics.model

/**
 * 描述：MQTT 令牌（暂无字段被读取）
 */
class MqttAppTokenModel
