/*
 * Checks whether an app with a fixed package name is installed by asking the package manager for
 * that package's info.
 */
package com.allera.library.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * 第三方应用相关的辅助类
 */
object IntentUtil {
    private const val WX_PACKAGE = "com.tencent.mm"

    /**
     * 是否安装了微信
     *
     * @param context Context
     * @return Boolean
     */
    fun hasWxInstalled(context: Context): Boolean {
        // Only whether the lookup succeeds matters; the returned info is ignored, and
        // NameNotFoundException means not installed.
        return try {
            context.packageManager.getPackageInfo(WX_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
