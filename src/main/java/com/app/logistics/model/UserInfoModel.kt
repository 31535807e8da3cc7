package com.app.logistics.model

/**
 * 描述：用户信息（暂无字段被读取）
 */
class UserInfoModel
