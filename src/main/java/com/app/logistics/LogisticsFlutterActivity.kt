package com.app.logistics

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.app.logistics.map.ChooseAddressActivity
import com.app.logistics.native_.NativeMapPlugin
import com.app.logistics.native_.location.CargoLocationPlugin
import com.app.logistics.net.EasyObserver
import com.app.logistics.net.Requests
import com.app.logistics.preview.PhotoPreviewActivity
import com.app.logistics.routes.Navigation
import com.app.logistics.routes.ROUTE_LOGIN
import com.app.logistics.util.LoginInfoUtil
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * The main screen after login: Flutter on the engine that LogisticsApp caches, with the two map
 * plugins registered and the native side of the METHOD_NAME channel.
 */
class LogisticsFlutterActivity : FlutterActivity(), MethodChannel.MethodCallHandler {

    companion object {
        /**
         * Only this request code is answered in onActivityResult.
         */
        private const val RC_CHOOSE_ADDRESS = 101
    }

    /**
     * The chooseAddress call waiting for ChooseAddressActivity; answered in onActivityResult.
     */
    private var chooseAddressResult: MethodChannel.Result? = null

    /**
     * Must equal the ID the engine was cached under; an unknown ID stops the activity from
     * starting.
     */
    override fun getCachedEngineId(): String = "logistics_engine"

    /**
     * The cached engine outlives this activity: a plugin added again is skipped by the engine, and
     * the channel handler is replaced by the newest activity's.
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(NativeMapPlugin())
        flutterEngine.plugins.add(CargoLocationPlugin())
        MethodChannel(flutterEngine.dartExecutor, MethodChannels.METHOD_NAME)
            .setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Unknown methods answer notImplemented, which the Dart side sees as a missing plugin.
        when (call.method) {
            MethodChannels.METHOD_WEB -> {
                // A missing title or url is passed on as an empty string.
                Navigation.navigateToWeb(
                    call.argument<String>("title") ?: "",
                    call.argument<String>("url") ?: ""
                )
                result.success(null)
            }
            // Answered later, once the server request ends.
            MethodChannels.METHOD_LOGOUT -> logout(result)
            MethodChannels.METHOD_CHOOSE_ADDRESS -> {
                val intent = Intent(this, ChooseAddressActivity::class.java)
                // Passed on as strings, the type ChooseAddressActivity's injector reads.
                listOf("lat", "lng", "address", "quickAddress").forEach { key ->
                    call.argument<Any>(key)?.let { intent.putExtra(key, it.toString()) }
                }
                // Only one call is held; a second chooseAddress before the result replaces it.
                chooseAddressResult = result
                startActivityForResult(intent, RC_CHOOSE_ADDRESS)
            }
            MethodChannels.METHOD_PHOTO_PREVIEW -> {
                val intent = Intent(this, PhotoPreviewActivity::class.java)
                    .putStringArrayListExtra(
                        "imgUrls", ArrayList(call.argument<List<String>>("imgUrls") ?: emptyList())
                    )
                    .putExtra("index", call.argument<Number>("index")?.toInt() ?: 0)
                startActivity(intent)
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    /**
     * The local logout happens however the server request ends, so a failed request shows no
     * toast; the call is answered once the user is on the way to login.
     */
    private fun logout(result: MethodChannel.Result) {
        Requests.logout().subscribe(object : EasyObserver<Any>(false) {
            override fun onResultSuccess(data: Any?) {}

            override fun onRequestFinish(e: Throwable?) {
                // Login info is cleared before the login screen starts, and the old task is
                // cleared rather than stacked on.
                LoginInfoUtil.logout()
                ARouter.getInstance().build(ROUTE_LOGIN)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation()
                result.success(null)
                finish()
            }
        })
    }

    /**
     * Answers the pending chooseAddress call with the "result" JSON, or null when cancelled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // super has already passed the result on to plugins; other request codes stop here.
        if (requestCode != RC_CHOOSE_ADDRESS) return
        chooseAddressResult?.success(
            if (resultCode == Activity.RESULT_OK) data?.getStringExtra("result") else null
        )
        // Cleared because a Result takes one reply; a second reply would throw.
        chooseAddressResult = null
    }
}
