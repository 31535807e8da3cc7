// Stand-in for the JiGuang verification SDK's login-auth callback (SDK not served): receives (code, token or
// message, operator).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
