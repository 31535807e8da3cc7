/*
 * Builds a new CargoLocationMapView for every platform view that Flutter requests, passing on the
 * messenger given at construction. The viewId and creation args are not used.
 */
package com.app.logistics.native_.location

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class CargoLocationMapViewFactory(private val messenger: BinaryMessenger) :
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        return CargoLocationMapView(context, messenger)
    }
}
