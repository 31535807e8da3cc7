/*
 * Registers the map view factory under the type "plugins.flutter.io/address_map_platform_view"
 * when attached to an engine, so Dart widgets of that type get views bound to that engine's
 * messenger.
 */
package com.app.logistics.native_

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding

class NativeMapPlugin: FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPluginBinding) {
        binding.platformViewRegistry.registerViewFactory("plugins.flutter.io/address_map_platform_view",
            NativeMapLocationViewFactory(binding.binaryMessenger))
    }
    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {

    }
}
