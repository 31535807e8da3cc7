/*
 * Receives JPush callbacks and logs each alias operation result at error level under tag "TAG",
 * after the base class has handled it.
 */
package com.app.logistics.net

import android.content.Context
import android.util.Log
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.service.JPushMessageReceiver

class PushReceiver : JPushMessageReceiver() {
    override fun onAliasOperatorResult(context: Context, message: JPushMessage) {
        super.onAliasOperatorResult(context, message)
        Log.e("TAG", "onAliasOperatorResult: " + message)
    }
}
