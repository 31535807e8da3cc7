// Stand-in for the JiGuang verification SDK's auth-page event listener (SDK not served). The stand-in sends
// event 8 when its auth page's login button is pressed.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
