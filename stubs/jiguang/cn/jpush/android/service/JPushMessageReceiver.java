// Stand-in for the JPush SDK's JPushMessageReceiver (SDK not served): the app's manifest-declared receiver of
// JPushInterface's result broadcasts; turns an alias result into onAliasOperatorResult.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_RECEIVER_MESSAGE.equals(intent.getAction())) return;
        JPushMessage message = new JPushMessage(intent.getStringExtra(JPushInterface.EXTRA_ALIAS),
                intent.getIntExtra(JPushInterface.EXTRA_SEQUENCE, 0),
                intent.getIntExtra(JPushInterface.EXTRA_ERROR_CODE, 0));
        onAliasOperatorResult(context, message);
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }
}
