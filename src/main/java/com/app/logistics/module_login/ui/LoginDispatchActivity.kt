/*
 * Routes the user into login: when the device supports the one-tap verification SDK, it shows the
 * SDK's authorization page with a custom row of other login buttons; otherwise it opens
 * LoginActivity directly. The one-tap path runs preLogin, then loginAuth, then sends the returned
 * token to the server through Requests.quickLogin. On success it saves the login info, sets the
 * push alias, posts a loginEvent and replaces the task with the Flutter main route. Failures at
 * each stage post a hideLoading event and either fall back to another login screen or just finish.
 * The activity has no UI of its own and also handles clicks on the custom login buttons.
 */
package com.app.logistics.module_login.ui

import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.app.logistics.LogisticsApp
import com.app.logistics.base.BaseActivity
import com.app.logistics.model.LoginInfoModel
import com.app.logistics.net.EasyObserver
import com.app.logistics.net.Requests
import com.app.logistics.util.LoginInfoUtil
import com.app.logistics.util.showLog
import com.app.logistics.util.toast
import com.allera.library.MessageEvent
import com.allera.library.widget.LoginTypeLayout
import org.greenrobot.eventbus.EventBus

class LoginDispatchActivity : BaseActivity(), LoginTypeLayout.OnLoginTypeClickListener {
    override fun init() {
        // Checked once per launch; the one-tap flow below is entered only when this returns true.
        val support = JVerificationInterface.checkVerifyEnable(this)
        showLog("verify support :$support")
        if (support) {
            configVerifyUi()
        } else {
            // Finishing right after starting LoginActivity keeps this dispatcher out of the back
            // stack.
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
    }

    /**
     * Returns a blank view because everything the user sees comes from the SDK's authorization
     * page or the screen opened next.
     */
    override fun setView(): View {
        return View(this)
    }

    private fun configVerifyUi() {
        val activity = this
        // This row of login options is handed to the SDK page through addCustomView below, and
        // this activity receives its clicks. The quick-login entry is hidden because the page
        // itself already offers quick login.
        val navigation = LoginTypeLayout(activity)
        navigation.setupTypeClickListener(this)
        navigation.showQuickLogin(false)
        navigation.showBottomRemind(true)
        val navigationLayout = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        navigationLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        // 30dp is converted to pixels for the current screen, for example 90px at a density of
        // 3.0, which lifts the row off the bottom edge.
        navigationLayout.setMargins(0, 0, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, navigation.resources.displayMetrics).toInt())
        navigation.layoutParams = navigationLayout
        val config = JVerifyUIConfig.Builder()
            .setStatusBarColorWithNav(true)
            .setNumberColor(Color.BLACK)
            .setLogBtnHeight(40)
            .setPrivacyCheckboxSize(14)
            .setPrivacyTextSize(12)
            .setNavColor(Color.TRANSPARENT)
            .setStatusBarDarkMode(true)
            .setNavText("登录")
            .setLogoImgPath("ic_logo_round")
            .setLogBtnImgPath("sp_normal_btn_bg")
            .setNavReturnImgPath("ic_close")
            .setCheckedImgPath("ic_checkbox_checked")
            .setUncheckedImgPath("ic_checkbox_unchecked")
            .setNavTextColor(Color.parseColor("#333333"))
            .enableHintToast(true, null)
            .addCustomView(navigation, false, null)
            .setAppPrivacyOne("《用户协议》", "https://legal.example/h5/agreement_user.html")
            .setAppPrivacyTwo("《隐私政策》", "https://legal.example/h5/private_user.html")
            .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#222222"))
            .setPrivacyText("我已阅读并同意示例平台","和","、","")
            .setPrivacyWithBookTitleMark(true)
            .setPrivacyStatusBarColorWithNav(true)
            .setPrivacyTopOffsetY(305)
            .setNavTextBold(true)
            .build()

        // Must be applied before loginAuth so the authorization page opens with this layout.
        JVerificationInterface.setCustomUIWithConfig(config)
        val loginSettings = LoginSettings()
        // With auto-finish off, the SDK page is not closed for the app, so the 6001 branch
        // dismisses it explicitly.
        loginSettings.isAutoFinish = false
        // 15 * 1000 gives loginAuth a limit of 15000 ms.
        loginSettings.timeout = 15 * 1000
        loginSettings.authPageEventListener = object : AuthPageEventListener() {
            override fun onEvent(cmd: Int, msg: String?) {
                // Only event code 8 opens LoadingActivity; every other auth-page event is ignored.
                if (cmd==8){
                    startActivity(Intent(this@LoginDispatchActivity,LoadingActivity::class.java))
                }
            }
        }
        // preLogin gets 3000 ms. Only result code 7000 goes on to loginAuth; any other code falls
        // back to LoginActivity.
        JVerificationInterface.preLogin(activity, 3000) { code, content ->
            showLog("preLogin-$code-$content-$config")
            if (code == 7000) {
                JVerificationInterface.loginAuth(activity, loginSettings) { authCode, token, operator ->
                    showLog("loginAuth-$authCode-$token-$operator")
                    when (authCode) {
                        // Only this branch sends the token to the server, and it does not finish
                        // the activity.
                        6000 -> {
                            Requests.quickLogin(token)
                                .subscribe(object : EasyObserver<LoginInfoModel?>() {
                                    override fun onResultSuccess(resp: LoginInfoModel?) {
                                        Log.e("TAG", "onResultSuccess: $resp")
                                        // A null resp is passed straight to saveLoginInfo, and the
                                        // alias call that follows then falls back to an empty user
                                        // id.
                                        LoginInfoUtil.saveLoginInfo(resp)
                                        //设置极光推送别名
                                        JPushInterface.setAlias(
                                            LogisticsApp.application!!, 0, resp?.user_id ?: ""
                                        )
                                        EventBus.getDefault().post(MessageEvent("loginEvent"))
                                        showLog("click")
                                        showLog(activity)
                                        // CLEAR_TASK together with NEW_TASK wipes the current
                                        // task, so pressing back cannot return to the login
                                        // screens once the Flutter main route opens.
                                        ARouter.getInstance()
                                            .build("/app/flutterMain")
                                            .withFlags(
                                                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                            )
                                            .navigation()
                                    }

                                    // hideLoading is posted here and not in onResultSuccess or
                                    // onResultFail, so neither of those callbacks has to clear the
                                    // loading state.
                                    override fun onRequestFinish(e: Throwable?) {
                                        EventBus.getDefault().post(MessageEvent("hideLoading"))
                                    }

                                    // A server failure only shows the message and logs it; the
                                    // activity and the SDK page are left open.
                                    override fun onResultFail(code: Int, msg: String?, e: Throwable?) {
                                        toast(msg)
                                        Log.e("TAG", "onResultFail: $code--$msg")
                                    }
                                })
                            showLog(activity)
                        }
                        // This branch closes the SDK page, opens the regular login route and
                        // finishes the dispatcher.
                        6001 -> {
                            EventBus.getDefault().post(MessageEvent("hideLoading"))
                            showToast("一键登录失败，请通过其它方式进行登录")
                            JVerificationInterface.dismissLoginAuthActivity()
                            ARouter.getInstance().build("/app/login/")
                                .navigation()
                            finish()
                        }
                        else -> {
                            // Any other loginAuth code only hides loading and finishes, without
                            // opening another login screen.
                            EventBus.getDefault().post(MessageEvent("hideLoading"))
                            finish()
                        }
                    }
                }
            } else {
                EventBus.getDefault().post(MessageEvent("hideLoading"))
                startActivity(Intent(activity,LoginActivity::class.java))
                finish()
            }
        }
    }

    /**
     * Overridden only to log after the normal finish.
     */
    override fun finish() {
        super.finish()
        showLog("dispatcher finish")
    }

    override fun onWxClick() {

    }

    /**
     * Both buttons open the same /app/login/ route. The pwd extra selects password login (true) or
     * code login (false).
     */
    override fun onPwdClick() {
        ARouter.getInstance().build("/app/login/")
            .withBoolean("pwd",true)
            .navigation()
    }

    override fun onQuickClick() {
    }

    override fun onCodeClick() {
        ARouter.getInstance().build("/app/login/")
            .withBoolean("pwd",false)
            .navigation()
    }
}
