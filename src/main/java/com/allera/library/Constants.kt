/*
 * Defines string keys that name event-bus events, plus two integer level constants, 5 and 15.
 */
package com.allera.library

// 事件总线
const val EVENT_LOGIN_IN = "loginEvent"
const val EVENT_LOGOUT = "logoutEvent"
const val EVENT_ICBC_PAY_RESULT = "payResult" //工行支付回调
const val EVENT_RESET_IM_NUM = "resetImNum"//重置消息器
const val EVENT_SHOW_LOADING = "showLoading"//显示loading框
const val EVENT_HIDE_LOADING = "hideLoading"//隐藏loading框

const val CHECKED_LEVEL = 5
const val UNCHECKED_LEVEL = 15
