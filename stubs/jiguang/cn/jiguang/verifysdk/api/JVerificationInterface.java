// Stand-in for the JiGuang verification SDK (one-tap carrier login; SDK not served, and no carrier network
// is here). A run names the phone's SIM number through the system property "jverify.sim" (read at each call;
// a test sets/clears it, the console may pass -Djverify.sim=...):
//   unset or blank  -> one-tap login unavailable: checkVerifyEnable false, preLogin 7001, loginAuth 6001 at once;
//   11 digits       -> available: preLogin 7000, loginAuth 6000 with token "jv:<number>" and its operator;
//   any other value -> available, but loginAuth fails to get a token: 6001.
// init answers 8000. While loginAuth runs it shows a plain auth page, a dialog over the calling activity: the
// SIM number masked, a login button and the custom views given to setCustomUIWithConfig. The login button
// sends AuthPageEventListener event 8; the answer follows a moment later on the main thread (with isAutoFinish
// the page closes on success). Back or the page's close control answers 6002 (user cancelled);
// dismissLoginAuthActivity() closes the page.
package cn.jiguang.verifysdk.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class JVerificationInterface {
    public static final String SIM_PROPERTY = "jverify.sim";
    public static final String LOGIN_BUTTON_TEXT = "本机号码一键登录";
    public static final int CODE_INIT_SUCCESS = 8000;
    public static final int CODE_PRELOGIN_SUCCESS = 7000;
    public static final int CODE_PRELOGIN_FAIL = 7001;
    public static final int CODE_LOGIN_SUCCESS = 6000;
    public static final int CODE_LOGIN_FAIL = 6001;
    public static final int CODE_LOGIN_CANCEL = 6002;
    public static final int EVENT_LOGIN_BUTTON_CLICKED = 8;
    /** How long the carrier takes to answer after the login button is pressed. */
    static final int ANSWER_DELAY_MS = 500;

    private static final String TAG = "JVerification";
    private static boolean debug;
    private static volatile JVerifyUIConfig uiConfig;
    private static Dialog authPage;

    private JVerificationInterface() {}

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    /**
     * Answers 8000 at once on the caller's thread: both callers block their (main) thread on a latch until
     * this callback runs, so a posted answer would always cost them the latch's full 2 s.
     */
    public static void init(Context context, RequestCallback<String> callback) {
        log("init");
        if (callback != null) callback.onResult(CODE_INIT_SUCCESS, "init success");
    }

    public static boolean checkVerifyEnable(Context context) {
        return sim() != null;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        // The timeout is ignored and the answer is posted at once, whereas the SDK waits up to
        // that timeout for the carrier.
        boolean available = sim() != null;
        log("preLogin available=" + available);
        main().post(() -> {
            if (available) listener.onResult(CODE_PRELOGIN_SUCCESS, "prelogin success");
            else listener.onResult(CODE_PRELOGIN_FAIL, "no SIM card with carrier network");
        });
    }

    /** Shows the auth page (on the main thread, where the SDK's callers are); unavailable answers 6001 at once. */
    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        String sim = sim();
        log("loginAuth sim=" + sim);
        if (sim == null) {
            main().post(() -> listener.onResult(CODE_LOGIN_FAIL, "no SIM card with carrier network", null));
            return;
        }
        AuthPageEventListener events = settings == null ? null : settings.getAuthPageEventListener();
        boolean autoFinish = settings == null || settings.isAutoFinish();
        dismissLoginAuthActivity();
        Dialog page = new Dialog(context, android.R.style.Theme_Material_Light_NoActionBar);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.addView(text(context, "关闭", v -> page.cancel()));
        JVerifyUIConfig config = uiConfig;
        if (config != null && config.navText != null) column.addView(text(context, config.navText, null));
        column.addView(text(context, sim.length() > 7 ? sim.substring(0, 3) + "****" + sim.substring(sim.length() - 4) : sim, null));
        column.addView(text(context, LOGIN_BUTTON_TEXT, v -> {
            if (events != null) events.onEvent(EVENT_LOGIN_BUTTON_CLICKED, "login button clicked");
            main().postDelayed(() -> {
                if (sim.matches("\\d{11}")) {
                    if (autoFinish) page.dismiss();
                    listener.onResult(CODE_LOGIN_SUCCESS, "jv:" + sim, operatorOf(sim));
                } else {
                    listener.onResult(CODE_LOGIN_FAIL, "fetch token failed: SIM number is not 11 digits", null);
                }
            }, ANSWER_DELAY_MS);
        }));
        RelativeLayout root = new RelativeLayout(context);
        root.addView(column, new RelativeLayout.LayoutParams(-1, -2));
        if (config != null) {
            for (JVerifyUIConfig.CustomView custom : config.customViews) {
                if (custom.view.getParent() != null) ((ViewGroup) custom.view.getParent()).removeView(custom.view);
                root.addView(custom.view);
            }
        }
        page.setContentView(root);
        page.setOnCancelListener(d -> listener.onResult(CODE_LOGIN_CANCEL, "user cancelled", null));
        authPage = page;
        page.show();
    }

    public static void dismissLoginAuthActivity() {
        Log.i(TAG, "dismissLoginAuthActivity (auth page was " + (authPage != null ? "showing" : "not showing") + ")");
        if (authPage != null) authPage.dismiss();
        authPage = null;
    }

    private static TextView text(Context context, String text, View.OnClickListener click) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(18);
        view.setPadding(24, 24, 24, 24);
        if (click != null) view.setOnClickListener(click);
        return view;
    }

    private static String sim() {
        String sim = System.getProperty(SIM_PROPERTY);
        return sim == null || sim.trim().isEmpty() ? null : sim.trim();
    }

    /** China Mobile "CM", China Unicom "CU" or China Telecom "CT" by the number's 3-digit prefix. */
    private static String operatorOf(String number) {
        String p = number.substring(0, 3);
        if ("130 131 132 145 155 156 166 175 176 185 186".contains(p)) return "CU";
        if ("133 149 153 173 177 180 181 189 191 199".contains(p)) return "CT";
        return "CM";
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private static void log(String msg) {
        if (debug) Log.d(TAG, msg);
    }
}
