// Stand-in for the JiGuang verification SDK's click callback of a custom auth-page view (SDK not served).
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
