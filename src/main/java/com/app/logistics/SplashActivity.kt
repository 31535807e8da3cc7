/*
 * Decides the first screen after launch. init shows a privacy-consent dialog unless consent is
 * already stored. Refusing ends the process. Agreeing records consent and calls toMain(true),
 * which starts the verification, map and crash SDKs that LogisticsApp skipped because there was no
 * consent. toMain then sends logged-in users to the Flutter activity. Other users go to
 * LoginDispatchActivity when one-tap verification is available, or to LoginActivity otherwise. It
 * finishes the splash so Back does not return to it.
 */
package com.app.logistics

import android.content.Intent
import android.view.Gravity
import android.view.View
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.app.logistics.base.BaseActivity
import com.app.logistics.databinding.LayoutSplashBinding
import com.app.logistics.module_login.ui.LoginActivity
import com.app.logistics.module_login.ui.LoginDispatchActivity
import com.app.logistics.util.LoginInfoUtil
import com.app.logistics.util.privacyDialogContent
import com.app.logistics.util.showLog
import com.app.logistics.widget.ConfirmDialog
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.allera.library.util.MetaDataUtil
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

class SplashActivity : BaseActivity() {

    private lateinit var binding: LayoutSplashBinding
    /**
     * Counted down once by the verification callback. toMain finishes the activity, so initJPush
     * runs at most once per instance.
     */
    private val countDownLatch = CountDownLatch(1)
    override fun setView(): View {
        binding = LayoutSplashBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun init() {
        handleAgreeDialog()
    }

    private fun handleAgreeDialog() {
        if (!LoginInfoUtil.hasAgree()) {
            ConfirmDialog.show(this@SplashActivity,
                privacyDialogContent(),
                "欢迎使用云帆货运",
                "拒绝",
                "同意",
                Gravity.START,
                false,
                true,
                false,
                View.OnClickListener {
                    // Ends the whole process without storing consent, so the dialog appears again
                    // on the next launch.
                    exitProcess(0)
                },
                View.OnClickListener {
                    LoginInfoUtil.agree()
                    // Passes true because LogisticsApp.onCreate ran before consent existed and
                    // skipped these SDKs.
                    toMain(true)
                })
        } else {
            // Consent was stored earlier, so LogisticsApp already initialized the SDKs during
            // onCreate.
            toMain(false)
        }

    }

    private fun toMain(needInitSDK: Boolean) {
        if (needInitSDK) {
            initJPush()
            initBaiduMap()
            initBugly()
        }
        if (LoginInfoUtil.hasLogin()) {
            startActivity(Intent(this@SplashActivity, LogisticsFlutterActivity::class.java))
        } else {
            // In the consent path, initJPush has already waited for the init callback or the
            // two-second timeout before this check runs.
            if (JVerificationInterface.checkVerifyEnable(this)) {
                startActivity(Intent(this@SplashActivity, LoginDispatchActivity::class.java))
            } else {
                startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
            }
        }
        // Removes the splash from the back stack once the next screen is started.
        finish()
    }


    private fun initJPush() {
        JVerificationInterface.setDebugMode(true)
        JVerificationInterface.init(this) { code, msg ->
            showLog("极光认证初始化: $code--$msg")
            countDownLatch.countDown()
        }
        try {
            // Blocks the main thread for up to two seconds, so the dialog's click handler is held
            // until the verification SDK reports or the wait times out.
            countDownLatch.await(2, TimeUnit.SECONDS)
        } catch (e: Exception) {
            showLog("count err:$e")
        }

    }

    private fun initBaiduMap() {
        // Uses the application context rather than the activity.
        SDKInitializer.initialize(application)
        SDKInitializer.setCoordType(CoordType.GCJ02)
    }

    private fun initBugly() {
        Beta.canShowApkInfo = false
        Beta.autoCheckUpgrade = true
        // Safe to dereference here only because LogisticsApp.onCreate sets application before any
        // activity is created.
        Bugly.init(this, MetaDataUtil.getApplicationMetaData(LogisticsApp.application!!, "BUGLY_ID") ?: "", false)
    }


}
