package com.allera.library.util

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

/**
 * Android Manifest meta-data 标签下数据辅助类
 */
object MetaDataUtil {
    /**
     * 获取 Activity meta-data
     *
     * @param context Context
     * @param key String
     * @param clz Class<*>
     * @param defaultValue String?
     * @return String?
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getActivityMetaData(
        context: Context,
        key: String,
        clz: Class<*>,
        defaultValue: String? = null
    ):
            String? {
        val pm = context.packageManager
        // Throws NameNotFoundException when clz is not declared in the manifest as an activity of
        // this package.
        val info = pm.getActivityInfo(
            ComponentName(context, clz),
            PackageManager.GET_META_DATA
        )
        // metaData is null when the component declares no meta-data tag; defaultValue is returned
        // then.
        val bundle = info.metaData
        // getString returns defaultValue only when the key is absent; an integer or boolean value
        // under the key also yields defaultValue, with a class-cast warning logged.
        return bundle?.getString(key, defaultValue) ?: defaultValue
    }

    /**
     * 获取 Application meta-data
     *
     * @param context Context
     * @param key String
     * @param defaultValue String?
     * @return String?
     */
    fun getApplicationMetaData(
        context: Context,
        key: String,
        defaultValue: String? = null
    ): String? {
        val pkgName = context.packageName
        val pm = context.packageManager
        // The own package always exists, so this call is not expected to throw, hence no @Throws
        // here.
        val info = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
        val bundle = info.metaData
        // As in getActivityMetaData, a missing application meta-data block gives defaultValue.
        return bundle?.getString(key, defaultValue) ?: defaultValue
    }

    /**
     * 获取 BroadcastReceiver meta-data
     *
     * @param context Context
     * @param key String
     * @param clz Class<*>
     * @param defaultValue String?
     * @return String?
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getReceiverMetaData(
        context: Context,
        key: String,
        clz: Class<*>,
        defaultValue: String? = null
    ): String? {
        val pm = context.packageManager
        // Only receivers declared in the manifest are found; ones registered at runtime throw
        // NameNotFoundException.
        val info = pm.getReceiverInfo(
            ComponentName(context, clz),
            PackageManager.GET_META_DATA
        )
        val bundle = info.metaData
        return bundle?.getString(key, defaultValue) ?: defaultValue
    }

    /**
     * 获取 Service meta-data
     *
     * @param context Context
     * @param key String
     * @param clz Class<*>
     * @param defaultValue String?
     * @return String?
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getServiceMetaData(
        context: Context,
        key: String,
        clz: Class<*>,
        defaultValue: String? = null
    ): String? {
        val pm = context.packageManager
        val info = pm.getServiceInfo(
            ComponentName(context, clz),
            PackageManager.GET_META_DATA
        )
        // Null without a meta-data tag on the service, which gives defaultValue.
        val bundle = info.metaData
        return bundle?.getString(key, defaultValue) ?: defaultValue
    }
}
