/*
 * Shows a Baidu map in a Flutter platform view, with a pin held at a fixed screen point. When a
 * map move finishes, it runs a nearby POI search around the map center and sends the first hit to
 * Dart over the "com.flutter.guide.addressMapView" channel. Dart can call getLocation, which
 * starts a location client and answers with the city, and resetLocation, which moves the map to
 * given coordinates. Two shared flags gate the searches: isFirst holds them back until the first
 * location fix, and isChoose skips the search for one move set from outside. getView must run
 * before any map callback can fire.
 */
package com.app.logistics.native_

import android.content.Context
import android.graphics.Point
import android.view.View
import com.app.logistics.LogisticsApp
import com.app.logistics.R
import com.app.logistics.util.showLog
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.animation.Animation
import com.baidu.mapapi.animation.Transformation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.google.gson.Gson
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

class NativeMapLocationView(
    context: Context,
    messenger: BinaryMessenger,
    id: Int,
    val creationParams: Map<String?, Any?>?,
) : PlatformView,MethodChannel.MethodCallHandler {
    private val mapView: MapView = MapView(context)
    private var baiduMap: BaiduMap? = null
    /**
     * True while the next finished move comes from creation params or resetLocation, so that move
     * triggers no search.
     */
    private var isChoose = false
    /**
     * Holds the pending getLocation reply until the first fix arrives.
     */
    private var locationResult: MethodChannel.Result?=null
    private var locationClient: LocationClient? = null
    private val gson = Gson()
    /**
     * Screen pixel of the map center at load time; the pin is pinned there and the bounce
     * animation starts from it.
     */
    private var mScreenCenterPoint: Point? = null
    private var markerIcon: Marker? = null
    private val bitmapIcon: BitmapDescriptor =
        BitmapDescriptorFactory.fromResource(R.drawable.ic_location_pin)
    private var poiSearch: PoiSearch = PoiSearch.newInstance()
    /**
     * While true, finished map moves start no search; it turns false on the first fix or when
     * creation params are given.
     */
    private var isFirst = true
    /**
     * Building the channel registers this view as its handler, so calls can arrive as soon as the
     * view is constructed.
     */
    private val methodChannel = MethodChannel(messenger, "com.flutter.guide.addressMapView")
        .apply { setMethodCallHandler(this@NativeMapLocationView) }

    private val poiSearchResultListener = object : OnGetPoiSearchResultListener{
        override fun onGetPoiResult(result: PoiResult?) {
            result?.let {
                // A not-found result, and any other error, sends nothing to Dart.
                if (it.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                } else if (it.error === SearchResult.ERRORNO.NO_ERROR) {
                    if (result.allPoi.isNotEmpty()){
                        // Only the nearest-ranked first POI is reported; the rest are dropped.
                        val poiInfo = result.allPoi[0]
                        showLog(poiInfo.toString())
                        val map = HashMap<String,String>()
                        map["quickAddress"] = poiInfo.name
                        map["address"] = poiInfo.address
                        map["lat"] = poiInfo.location.latitude.toString()
                        map["lng"] = poiInfo.location.longitude.toString()
                        map["cityName"] = poiInfo.city
                        // The payload is a JSON string, e.g.
                        // {"quickAddress":"…","address":"…","lat":"31.2","lng":"121.4","cityName":"…"},
                        // with the coordinates sent as text.
                        methodChannel.invokeMethod("sendLocation",gson.toJson(map))
                    }
                }
            }
        }

        override fun onGetPoiDetailResult(poiDetailResult: PoiDetailResult?) {

        }

        override fun onGetPoiDetailResult(poiDetailSearchResult: PoiDetailSearchResult?) {

        }

        override fun onGetPoiIndoorResult(poiIndoorResult: PoiIndoorResult?) {

        }
    }


    private val locationListener = object : BDAbstractLocationListener(){
        override fun onReceiveLocation(bdLocation: BDLocation?) {
            // Answers getLocation with the city name, or an empty string when the fix or its city
            // is null; a later fix finds the call answered already.
            locationResult?.success(bdLocation?.city ?: "")
            locationResult = null
            // With creation params the map stays where they put it; the fix only answers the city.
            if (!creationParams.isNullOrEmpty()){
                isFirst = false
                return
            }
            bdLocation?.also {
                showLog("${it.radius}--${it.direction}--${it.longitude}--${it.latitude}")
                val builder: MapStatus.Builder = MapStatus.Builder()
                builder.target(LatLng(bdLocation.latitude,bdLocation.longitude)).zoom(17.0f)
                baiduMap?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
                // Only the first fix runs a search directly; later moves search through
                // onMapStatusChangeFinish.
                if (isFirst){
                    isFirst = false
                    poiSearch(LatLng(bdLocation.latitude,bdLocation.longitude))
                }
            }
        }
    }

    private fun getTransformationPoint(): Animation? {
        if (null != mScreenCenterPoint) {
            val point0: Point = mScreenCenterPoint!!
            // Builds a bounce: the center point, 20 pixels up, then back to center, over 400 ms,
            // run one more time. Before the map has loaded there is no center point, so the method
            // returns null.
            val point1 = Point(point0.x, point0.y - 20)
            val point2: Point = mScreenCenterPoint!!
            val points = arrayOf(point0, point1, point2)
            val transformation = Transformation(points)
            transformation.setDuration(400)
            transformation.repeatMode = Animation.RepeatMode.RESTART
            transformation.setRepeatCount(1)
            transformation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart() {}
                override fun onAnimationRepeat() {}
                override fun onAnimationEnd() {}
                override fun onAnimationCancel() {}
            })
            return transformation
        }
        return null
    }

    private fun showMarker() {
        baiduMap?.apply {
            val latLng = mapStatus.target
            // The projection needs a loaded map, so this runs from the load callback. Because of
            // fixedScreenPosition, the pin stays on this pixel while the map pans, so the map
            // target under it is the point that is searched.
            mScreenCenterPoint = projection.toScreenLocation(latLng)
            val option = MarkerOptions().position(latLng)
                .icon(bitmapIcon).perspective(true).fixedScreenPosition(mScreenCenterPoint)
            markerIcon = addOverlay(option) as Marker
        }
    }

    private fun animateMap(){
        if (creationParams.isNullOrEmpty()) return
        val latLng = LatLng(creationParams["lat"].toString().toDouble(),creationParams["lng"].toString().toDouble())
        val builder = MapStatus.Builder().target(latLng).zoom(17.0f)
        baiduMap?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
    }

    override fun getView(): View {
        // Creation params mean the first move is preset: no search waits for a fix, and the move
        // that animateMap causes is skipped once.
        if (!creationParams.isNullOrEmpty()){
            isChoose = true
            isFirst = false
        }
        showLog("isChoose:$isChoose")
        poiSearch.setOnGetPoiSearchResultListener(poiSearchResultListener)
        baiduMap = mapView.map
        mapView.showZoomControls(false)
        baiduMap?.isMyLocationEnabled = true
        baiduMap?.setOnMapLoadedCallback {
            showMarker()
        }
        baiduMap?.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(mapStatus: MapStatus?) {
            }

            override fun onMapStatusChangeStart(mapStatus: MapStatus?, reason: Int) {
            }

            override fun onMapStatusChange(mapStatus: MapStatus?) {
            }

            override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {
                showLog("change")
                mapStatus?.also {
                    // Moves before the first fix are ignored. A move flagged by isChoose clears
                    // the flag instead of searching, so only the next move searches.
                    if (!isFirst) {
                        if (!isChoose){
                            poiSearch(it.target)
                        }else{
                            isChoose = false
                        }
                    }
                }
                // The pin bounces after every finished move, including ones that start no search.
                markerIcon?.also {
                    it.animation = getTransformationPoint()
                    it.startAnimation()
                }
            }
        })
        animateMap()
        return mapView
    }


    private fun poiSearch(latLng: LatLng){
        showLog("poiSearch:$latLng")
        // 初始化PoiNearbySearchOption实例
        val poiNearbySearchOption = PoiNearbySearchOption().keyword("住宅").location(latLng)
            .radius(1000)  // 搜索半径，单位是米
            .pageNum(0)
            .radiusLimit(false)
            .scope(1)
        // 发起附近的搜索请求
        poiSearch.searchNearby(poiNearbySearchOption)
    }

    override fun dispose() {
        // Stops the map, the location client and the POI search, then detaches the handler so no
        // further calls reach the disposed view.
        showLog("dispose")
        mapView.onDestroy()
        locationClient?.stop()
        poiSearch.destroy()
        methodChannel.setMethodCallHandler(null)
    }
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        showLog(call.method)
        when(call.method){
            "getLocation" -> {
                // A second getLocation before a fix replaces the earlier reply, which is then
                // never answered.
                locationResult = result
                getLocation()
            }
            "resetLocation" -> {
                isChoose = true
                // Arguments that are null or not a map make this cast throw.
                val map = call.arguments as Map<*, *>
                val latLng = LatLng(map["lat"].toString().toDouble(),map["lng"].toString().toDouble())
                val builder = MapStatus.Builder().target(latLng).zoom(17.0f)
                baiduMap?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
                // Replies at once, before the animation ends or any search result arrives.
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Each call stops the previous client, then creates and starts a new one with GPS, address and
     * location description enabled; dispose stops the last.
     */
    private fun getLocation(){
        this.locationClient?.stop()
        val locationClient = LocationClient(LogisticsApp.application)
        this.locationClient = locationClient
        val option = LocationClientOption()
        option.openGps = true
        option.setIsNeedAddress(true)
        option.setIsNeedLocationDescribe(true)
        locationClient.locOption = option
        locationClient.registerLocationListener(locationListener)
        locationClient.start()
    }
}
