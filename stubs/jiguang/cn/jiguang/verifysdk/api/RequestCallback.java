// Stand-in for the JiGuang verification SDK's init callback (SDK not served): receives (code, message).
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T msg);
}
