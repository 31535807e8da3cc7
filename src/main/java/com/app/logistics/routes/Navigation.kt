/*
 * Central helpers for leaving the current screen. Route-based calls go through ARouter with string
 * extras, and an optional login gate redirects to the login dispatcher. Browser and dialer calls
 * instead build implicit intents, check that some app resolves them, and toast a message when none
 * does.
 */
package com.app.logistics.routes

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.app.logistics.util.LoginInfoUtil
import com.app.logistics.util.toast

object Navigation {
    fun navigate(
        path: String,
        bundle: Bundle? = null,
        needLogin: Boolean = false
    ) {
        // When login is required but missing, the requested path and bundle are dropped and only
        // the dispatcher route opens.
        if (needLogin && !LoginInfoUtil.hasLogin()) {
            navigate(ROUTE_LOGIN_DISPATCHER)
            return
        }
        // The bundle may be null, which happens for the default call with no extras.
        ARouter.getInstance()
            .build(path)
            .with(bundle)
            .navigation()
    }

    /**
     * navigateToWeb and navigateToNormalWeb differ only in the target route. Both pass the same
     * "title" and "url" keys.
     */
    fun navigateToWeb(title: String, url: String) {
        ARouter.getInstance()
            .build(ROUTE_WEB)
            .withString("title", title)
            .withString("url", url)
            .navigation()
    }

    fun navigateToNormalWeb(title: String, url: String) {
        ARouter.getInstance()
            .build(ROUTE_NORMAL_WEB)
            .withString("title", title)
            .withString("url", url)
            .navigation()
    }

    fun navigationToBrowser(url: String?, context: Context) {
        // A null or empty url returns silently, with no toast.
        if (url.isNullOrEmpty()) return
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        // Checking resolveActivity first prevents startActivity from throwing when no app handles
        // the intent.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            // Shown both for a URL no app can open and when no browser exists.
            toast("链接错误或无浏览器")
        }
    }

    fun tel(phone: String?, context: Context) {
        if (phone.isNullOrEmpty()) return
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phone")
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            toast("拨打电话失败")
        }
    }

    fun navigateToReader(filePath: String,title: String = "") {
        ARouter.getInstance()
            .build(ROUTE_READER)
            .withString("title",title)
            .withString("filePath",filePath)
            .navigation()
    }
}
