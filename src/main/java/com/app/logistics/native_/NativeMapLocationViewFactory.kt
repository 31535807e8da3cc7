/*
 * Builds one NativeMapLocationView for each platform-view request, passing on the shared messenger
 * and the creation arguments cast to a string-keyed map. The cast throws on null or non-map
 * arguments.
 */
package com.app.logistics.native_

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

@Suppress("UNCHECKED_CAST")
class NativeMapLocationViewFactory(private val messenger: BinaryMessenger) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        return NativeMapLocationView(context,messenger,viewId,args as Map<String?, Any?>)
    }
}
