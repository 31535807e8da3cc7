// Stand-in for the JiGuang verification SDK (one-tap carrier login; SDK not served, and no carrier network
// is here). A run names the phone's SIM number through the system property "jverify.sim" (read at each call;
// a test sets/clears it, the console may pass -Djverify.sim=...):
//   unset or blank  -> one-tap login unavailable: checkVerifyEnable false, preLogin 7001, loginAuth 6001;
//   11 digits       -> available: preLogin 7000, loginAuth 6000 with token "jv:<number>" and its operator;
//   any other value -> available, but loginAuth fails to get a token: 6001.
// init answers 8000. There is no auth activity: loginAuth "opens" a virtual auth page whose login button is
// pressed at once (AuthPageEventListener event 8), dismissLoginAuthActivity() closes it (isAuthPageShowing()).
// The config given to setCustomUIWithConfig is kept; getCustomUIConfig() returns it, so a test or the console
// can reach the auth page's custom views.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class JVerificationInterface {
    public static final String SIM_PROPERTY = "jverify.sim";
    public static final int CODE_INIT_SUCCESS = 8000;
    public static final int CODE_PRELOGIN_SUCCESS = 7000;
    public static final int CODE_PRELOGIN_FAIL = 7001;
    public static final int CODE_LOGIN_SUCCESS = 6000;
    public static final int CODE_LOGIN_FAIL = 6001;
    public static final int EVENT_LOGIN_BUTTON_CLICKED = 8;

    private static final String TAG = "JVerification";
    private static boolean debug;
    private static volatile JVerifyUIConfig uiConfig;
    private static volatile boolean authPageShowing;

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

    /** The config last given to setCustomUIWithConfig (null if none). */
    public static JVerifyUIConfig getCustomUIConfig() {
        return uiConfig;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        boolean available = sim() != null;
        log("preLogin available=" + available);
        main().post(() -> {
            if (available) listener.onResult(CODE_PRELOGIN_SUCCESS, "prelogin success");
            else listener.onResult(CODE_PRELOGIN_FAIL, "no SIM card with carrier network");
        });
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        String sim = sim();
        log("loginAuth sim=" + sim);
        if (sim == null) {
            main().post(() -> listener.onResult(CODE_LOGIN_FAIL, "no SIM card with carrier network", null));
            return;
        }
        authPageShowing = true;
        AuthPageEventListener events = settings == null ? null : settings.getAuthPageEventListener();
        boolean autoFinish = settings == null || settings.isAutoFinish();
        main().post(() -> {
            if (events != null) events.onEvent(EVENT_LOGIN_BUTTON_CLICKED, "login button clicked");
        });
        main().post(() -> {
            if (autoFinish) authPageShowing = false;
            if (sim.matches("\\d{11}")) listener.onResult(CODE_LOGIN_SUCCESS, "jv:" + sim, operatorOf(sim));
            else listener.onResult(CODE_LOGIN_FAIL, "fetch token failed: SIM number is not 11 digits", null);
        });
    }

    public static void dismissLoginAuthActivity() {
        Log.i(TAG, "dismissLoginAuthActivity (auth page was " + (authPageShowing ? "showing" : "not showing") + ")");
        authPageShowing = false;
    }

    /** Whether loginAuth's virtual auth page is open (not auto-finished, not dismissed). */
    public static boolean isAuthPageShowing() {
        return authPageShowing;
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
