package com.app.logistics.model

/**
 * 描述：MQTT 开放接口的返回（暂无字段被读取）
 */
class MqttBaseModel<T>
