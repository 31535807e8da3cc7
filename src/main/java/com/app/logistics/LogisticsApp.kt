/*
 * Sets up process-wide libraries when the application process starts. onCreate first stores the
 * Application in the companion's application field. It then always starts ARouter and a
 * pre-warmed, cached Flutter engine. The map, phone-verification and crash/upgrade SDKs start only
 * when LoginInfoUtil.hasAgree() reports that the user gave consent. Verification setup blocks the
 * calling thread for up to two seconds, waiting on a latch that the SDK's callback counts down.
 */
package com.app.logistics

import android.app.Application
import android.content.Context
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.app.logistics.util.LoginInfoUtil
import com.app.logistics.util.showLog
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.allera.library.util.MetaDataUtil
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.smtt.sdk.QbSdk
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class LogisticsApp : Application() {
    companion object {
        /**
         * Set in onCreate and later read with !! by initBugly here and in SplashActivity, so those
         * reads must happen after onCreate has run.
         */
        var application: Context? = null
        var currentFlutterPage = ""
    }

    /**
     * Single-use latch. After the first countDown, any later await returns at once.
     */
    private val countDownLatch = CountDownLatch(1)
    override fun onCreate() {
        super.onCreate()
        application = this
        initARouter()
        initFlutterEngine()
        // On a first run without consent these calls are skipped, and SplashActivity makes the
        // same calls itself once the user agrees.
        if (LoginInfoUtil.hasAgree()) {
            initBaiduMap()
            initJPush()
            initBugly()
        }

    }

    private fun initWeb() {
        val map = HashMap<String, Any>()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
        QbSdk.initX5Environment(this, object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(p0: Boolean) {
                showLog("onViewInitFinished-$p0")
            }

            override fun onCoreInitFinished() {
                showLog("onCoreInitFinished")
            }
        })
    }


    private fun initBugly() {
        Beta.canShowApkInfo = false
        Beta.autoCheckUpgrade = true
        Bugly.init(this, MetaDataUtil.getApplicationMetaData(application!!, "BUGLY_ID") ?: "", false)
    }

    private fun initFlutterEngine() {
        val flutterEngine = FlutterEngine(this)
        flutterEngine.dartExecutor.executeDartEntrypoint(
            DartExecutor.DartEntrypoint.createDefault()
        )
        // Other code can fetch this already-running engine by the id "logistics_engine", so it
        // does not need to start Dart again.
        FlutterEngineCache.getInstance().put("logistics_engine", flutterEngine)
    }

    private fun initARouter() {
        ARouter.openLog()
        ARouter.openDebug()
        ARouter.init(this)
    }

    private fun initBaiduMap() {
        SDKInitializer.initialize(this)
        SDKInitializer.setCoordType(CoordType.GCJ02)
    }


    private fun initJPush() {
        JVerificationInterface.setDebugMode(true)
        // The callback counts down the latch whatever code it reports, so a failed init also
        // releases the wait below.
        JVerificationInterface.init(this) { code, msg ->
            countDownLatch.countDown()
            showLog("极光认证初始化: $code--$msg")
        }
        try {
            // Returns after the callback or after two seconds, whichever comes first. The boolean
            // result is ignored, so a timeout lets startup continue silently.
            countDownLatch.await(2, TimeUnit.SECONDS)
        } catch (e: Exception) {
            showLog("count err:$e")
        }
    }
}
