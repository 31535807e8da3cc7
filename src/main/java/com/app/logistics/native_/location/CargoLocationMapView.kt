/*
 * Shows a Baidu map inside Flutter and draws location markers on it when Dart calls "location" on
 * a method channel. The constructor registers this object as the channel handler, and dispose
 * removes it after destroying the map. onMethodCall reads up to three points in the order ship,
 * receipt, driver and keeps those with a nonzero latitude. It passes them to addOverlays and then
 * moves the camera to the first one. The markers list and the isShip flag carry state from one
 * call to the next: each draw removes the previous markers before it adds new ones.
 */
package com.app.logistics.native_.location

import android.content.Context
import android.view.View
import com.app.logistics.R
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.LatLng
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

class CargoLocationMapView(context: Context, messenger: BinaryMessenger) : PlatformView,
    MethodChannel.MethodCallHandler {
    private var mapView = MapView(context)
    private var isShip = false //picks the ship icon instead of the receipt icon for the first marker
    /**
     * The channel name is fixed, so every instance of this view registers its handler under the
     * same name, and the most recently created view is the one that receives calls.
     */
    private var methodChannel = MethodChannel(messenger, "com.flutter.currentLocation")
    private val receiptIcon: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_location_receipt)
    private val shipIcon: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_location_ship)
    private val driverIcon: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_location_driver)
    /**
     * Holds the overlays added by the last draw, so that the next draw can remove exactly those
     * from the map.
     */
    private val markers = mutableListOf<Overlay>()
    init {
        methodChannel.setMethodCallHandler(this)
    }
    /**
     * Zoom controls are hidden again each time Flutter asks for the view.
     */
    override fun getView(): View {
        mapView.showZoomControls(false)
        return mapView
    }

    /**
     * Destroys the map first, then detaches the handler so that no later channel call reaches a
     * destroyed MapView.
     */
    override fun dispose() {
        mapView.onDestroy()
        methodChannel.setMethodCallHandler(null)
    }

    /**
     * Only "location" is handled, and answered once drawn; other methods are not implemented. Its
     * map may hold shipLocation, receiptLocation and driverLocation, and each has lat and lng given
     * as numbers or strings.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "location") {
            val arguments = call.arguments
            if (arguments is HashMap<*, *>) {
                arguments as HashMap<String, Any>
                val shipLocation = arguments["shipLocation"]
                val driverLocation = arguments["driverLocation"]
                val receiptLocation = arguments["receiptLocation"]
                val latLngList = mutableListOf<LatLng>()
                if (shipLocation != null) {
                    // Receipt is handled after ship, so when both are present the flag ends up
                    // false and the first marker gets the receipt icon.
                    isShip = true
                    shipLocation as HashMap<String, Any>
                    val latLng = LatLng(
                        shipLocation["lat"]?.toString()?.toDoubleOrNull() ?: 0.0,
                        shipLocation["lng"]?.toString()?.toDoubleOrNull() ?: 0.0
                    )
                    if (latLng.latitude != 0.0){
                        latLngList += latLng
                    }
                }
                if (receiptLocation != null) {
                    isShip = false
                    receiptLocation as HashMap<String, Any>
                    val latLng = LatLng(
                        receiptLocation["lat"]?.toString()?.toDoubleOrNull() ?: 0.0,
                        receiptLocation["lng"]?.toString()?.toDoubleOrNull() ?: 0.0
                    )
                    if (latLng.latitude != 0.0){
                        latLngList += latLng
                    }
                }
                if (driverLocation != null) {
                    driverLocation as HashMap<String, Any>
                    val latLng = LatLng(
                        driverLocation["lat"]?.toString()?.toDoubleOrNull() ?: 0.0,
                        driverLocation["lng"]?.toString()?.toDoubleOrNull() ?: 0.0
                    )
                    if (latLng.latitude != 0.0){
                        latLngList += latLng
                    }
                }
                // With no valid point, the previous markers and the camera position are left as
                // they were.
                if (latLngList.isNotEmpty()){
                    addOverlays(latLngList)
                    animateMap(latLngList[0])
                }
            }
            // Answers success whenever the method is "location", even if the arguments were not a
            // map or no point was drawn.
            result.success(null)
        } else {
            result.notImplemented()
        }
    }

    /**
     * Index 0 gets the ship or receipt icon and index 1 gets the driver icon. For example, valid
     * ship and driver points give the list [ship, driver], which draws the ship icon and then the
     * driver icon.
     */
    private fun addOverlays(latLngList: List<LatLng>) {
        if (markers.isNotEmpty()){
            mapView.map.removeOverLays(markers)
            markers.clear()
        }
        // Old markers are already gone at this point, so one point, or three points (ship, receipt
        // and driver all valid), leave the map with no markers, while onMethodCall still moves the
        // camera.
        if (latLngList.size != 2) return
        val map = mapView.map
        latLngList.forEachIndexed { index, latLng ->
            val icon = when (index) {
                1 -> {
                    driverIcon
                }
                else -> {
                    if (isShip) shipIcon else receiptIcon
                }
            }
            val overlay = map.addOverlay(
                MarkerOptions()
                    .position(latLng)
                    .icon(icon)
                    .perspective(true)
            )
            markers.add(overlay)
        }
    }

    /**
     * Animates the camera to the point at zoom level 14 instead of jumping there.
     */
    private fun animateMap(latLng: LatLng) {
        val builder = MapStatus.Builder()
        builder.target(latLng).zoom(14f)
        mapView.map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
    }
}
