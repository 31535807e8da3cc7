// Stand-in for the JiGuang share SDK's entry point (SDK not served; no WeChat app or WeChat service is here):
// nothing is ever authorized, and authorize answers onError(platform, Platform.ACTION_AUTHORIZING,
// ERROR_NOT_AVAILABLE, Throwable("此环境不支持微信登录")) on the main looper.
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;

public class JShareInterface {
    public static final int ERROR_NOT_AVAILABLE = 40009;
    public static final String MESSAGE_NOT_AVAILABLE = "此环境不支持微信登录";

    private JShareInterface() {}

    public static boolean isAuthorize(String platformName) {
        return false;
    }

    public static void authorize(String platformName, AuthListener listener) {
        Platform platform = new Platform(platformName);
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(platform, Platform.ACTION_AUTHORIZING,
                ERROR_NOT_AVAILABLE, new UnsupportedOperationException(MESSAGE_NOT_AVAILABLE)));
    }
}
