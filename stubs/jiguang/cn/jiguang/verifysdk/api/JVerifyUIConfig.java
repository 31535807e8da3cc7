// Stand-in for the JiGuang verification SDK's auth-page UI config (SDK not served): the builder stores each
// value as given; the stand-in's plain auth page shows the nav text and the custom views.
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class JVerifyUIConfig {
    /** A view added to the auth page, with whether a click closes the page and its click callback. */
    public static final class CustomView {
        public final View view;
        public final boolean finishFlag;
        public final JVerifyUIClickCallback callback;

        CustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            this.view = view;
            this.finishFlag = finishFlag;
            this.callback = callback;
        }
    }

    boolean statusBarColorWithNav, statusBarDarkMode, navTextBold, hintToastEnabled;
    boolean privacyWithBookTitleMark, privacyStatusBarColorWithNav;
    int numberColor, logBtnHeight, privacyCheckboxSize, privacyTextSize, navColor, navTextColor;
    int privacyBaseColor, privacyLinkColor, privacyTopOffsetY;
    String navText, logoImgPath, logBtnImgPath, navReturnImgPath, checkedImgPath, uncheckedImgPath;
    String privacyOneName, privacyOneUrl, privacyTwoName, privacyTwoUrl;
    String[] privacyText;
    Toast hintToast;
    final List<CustomView> customViews = new ArrayList<>();

    public static class Builder {
        private final JVerifyUIConfig c = new JVerifyUIConfig();

        public Builder setStatusBarColorWithNav(boolean v) { c.statusBarColorWithNav = v; return this; }
        public Builder setNumberColor(int v) { c.numberColor = v; return this; }
        public Builder setLogBtnHeight(int v) { c.logBtnHeight = v; return this; }
        public Builder setPrivacyCheckboxSize(int v) { c.privacyCheckboxSize = v; return this; }
        public Builder setPrivacyTextSize(int v) { c.privacyTextSize = v; return this; }
        public Builder setNavColor(int v) { c.navColor = v; return this; }
        public Builder setStatusBarDarkMode(boolean v) { c.statusBarDarkMode = v; return this; }
        public Builder setNavText(String v) { c.navText = v; return this; }
        public Builder setLogoImgPath(String v) { c.logoImgPath = v; return this; }
        public Builder setLogBtnImgPath(String v) { c.logBtnImgPath = v; return this; }
        public Builder setNavReturnImgPath(String v) { c.navReturnImgPath = v; return this; }
        public Builder setCheckedImgPath(String v) { c.checkedImgPath = v; return this; }
        public Builder setUncheckedImgPath(String v) { c.uncheckedImgPath = v; return this; }
        public Builder setNavTextColor(int v) { c.navTextColor = v; return this; }
        public Builder enableHintToast(boolean enable, Toast toast) { c.hintToastEnabled = enable; c.hintToast = toast; return this; }

        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            c.customViews.add(new CustomView(view, finishFlag, callback));
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) { c.privacyOneName = name; c.privacyOneUrl = url; return this; }
        public Builder setAppPrivacyTwo(String name, String url) { c.privacyTwoName = name; c.privacyTwoUrl = url; return this; }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { c.privacyBaseColor = baseColor; c.privacyLinkColor = linkColor; return this; }

        public Builder setPrivacyText(String before, String separator1, String separator2, String after) {
            c.privacyText = new String[] {before, separator1, separator2, after};
            return this;
        }

        public Builder setPrivacyWithBookTitleMark(boolean v) { c.privacyWithBookTitleMark = v; return this; }
        public Builder setPrivacyStatusBarColorWithNav(boolean v) { c.privacyStatusBarColorWithNav = v; return this; }
        public Builder setPrivacyTopOffsetY(int v) { c.privacyTopOffsetY = v; return this; }
        public Builder setNavTextBold(boolean v) { c.navTextBold = v; return this; }

        public JVerifyUIConfig build() { return c; }
    }
}
