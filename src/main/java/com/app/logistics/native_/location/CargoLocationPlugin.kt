/*
 * Registers the cargo map view factory under the view type
 * "plugins.flutter.io/cargo_location_view" when the plugin attaches to an engine. Detaching does
 * nothing, so the registration is not undone here.
 */
package com.app.logistics.native_.location

import io.flutter.embedding.engine.plugins.FlutterPlugin

class CargoLocationPlugin : FlutterPlugin {

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        binding.platformViewRegistry.registerViewFactory(
            "plugins.flutter.io/cargo_location_view",
            CargoLocationMapViewFactory(binding.binaryMessenger)
        )
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
