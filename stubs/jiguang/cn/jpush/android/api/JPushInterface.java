// Stand-in for the JPush SDK's entry point (push service not served): keeps the device's alias in memory and
// hands each alias result to the app's JPushMessageReceiver declared in the manifest, as a broadcast with
// action ACTION_RECEIVER_MESSAGE limited to the app's package, extras EXTRA_SEQUENCE (int), EXTRA_ALIAS
// (the alias in effect afterwards; null after a delete) and EXTRA_ERROR_CODE (0 = success; ERROR_INVALID_ALIAS
// when setAlias gets an empty alias, which leaves the alias unchanged).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {
    public static final String ACTION_RECEIVER_MESSAGE = "cn.jpush.android.intent.RECEIVER_MESSAGE";
    public static final String EXTRA_SEQUENCE = "sequence";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_ERROR_CODE = "errorCode";
    public static final int ERROR_INVALID_ALIAS = 6002;

    private static volatile String alias;

    private JPushInterface() {}

    public static void setAlias(Context context, int sequence, String newAlias) {
        int error = newAlias == null || newAlias.isEmpty() ? ERROR_INVALID_ALIAS : 0;
        if (error == 0) alias = newAlias;
        deliver(context, sequence, error);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        deliver(context, sequence, 0);
    }

    /** The alias in effect (null when none is set). */
    public static String getAlias() {
        return alias;
    }

    private static void deliver(Context context, int sequence, int errorCode) {
        Intent intent = new Intent(ACTION_RECEIVER_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_SEQUENCE, sequence)
                .putExtra(EXTRA_ALIAS, alias)
                .putExtra(EXTRA_ERROR_CODE, errorCode);
        context.sendBroadcast(intent);
    }
}
