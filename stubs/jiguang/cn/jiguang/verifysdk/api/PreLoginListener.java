// Stand-in for the JiGuang verification SDK's pre-login callback (SDK not served): receives (code, content).
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content);
}
