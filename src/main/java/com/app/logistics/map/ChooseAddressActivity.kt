/*
 * Shows a Baidu map with a pin held at the screen centre, lists places near the point under that
 * pin, and returns the place the user picks, as JSON, to the caller. If the lat and lng extras are
 * both set, onCreate centres the map there and runs a nearby search. After the permission prompt
 * is answered, a location fix sets the city label and, unless it is the one fix skipped because of
 * those launch coordinates, recentres and searches. A touch sets isMove, so when panning stops the
 * new centre is searched and the pin bounces. Typing asks for suggestions in the labelled city,
 * and both result adapters get this activity as their OnAddressChooseListener.
 */
package com.app.logistics.map

import android.Manifest.permission
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.app.logistics.R
import com.app.logistics.base.BaseActivity
import com.app.logistics.databinding.ActivityChooseAddressBinding
import com.app.logistics.map.adapter.PoiResultAdapter
import com.app.logistics.map.interfaces.OnAddressChooseListener
import com.app.logistics.util.showLog
import com.app.logistics.widget.AppBar
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.animation.Animation
import com.baidu.mapapi.animation.Transformation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.google.gson.Gson

class ChooseAddressActivity : BaseActivity(), OnAddressChooseListener {

    /**
     * A place to pin as the first row of the first successful nearby result; it is cleared there,
     * so later searches are not prefixed.
     */
    @Autowired
    @JvmField
    var quickAddress = ""

    @Autowired
    @JvmField
    var address = ""

    /**
     * Kept as strings; both must be non-empty to count as launch coordinates, and text that does
     * not parse becomes 0.0 where it is used.
     */
    @Autowired
    @JvmField
    var lat = ""

    @Autowired
    @JvmField
    var lng = ""

    companion object {
        /**
         * The request code that onRequestPermissionsResult matches before it starts location.
         */
        const val RC_PERMISSION = 100
    }

    private var baiduMap: BaiduMap? = null
    private val permissions = arrayOf(
        permission.ACCESS_COARSE_LOCATION,
        permission.ACCESS_FINE_LOCATION
    )
    private val bitmapIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_location_pin)

    /**
     * Null until the map has loaded and showMarker adds the pin, so no bounce runs before then.
     */
    private var markerIcon: Marker? = null
    private lateinit var binding: ActivityChooseAddressBinding
    private lateinit var tvLocation: TextView

    private lateinit var etKey: EditText
    private lateinit var recyclerSearch: RecyclerView
    private lateinit var btnSearch: TextView
    /**
     * Set true by any map touch so that a finished pan triggers a search. Each programmatic
     * recentre sets it false first, since those paths already search the target, and a second
     * search from the camera move would repeat it.
     */
    private var isMove = false
    /**
     * Adapter for nearby search results; searchResultAdapter below holds the typed-keyword
     * suggestions.
     */
    private lateinit var poiResultAdapter: PoiResultAdapter
    private lateinit var searchResultAdapter: PoiResultAdapter
    private var locationClient: LocationClient? = null

    /**
     * The binding's root is returned as the screen's view; onCreate finds the child views by id.
     */
    override fun setView(): View {
        binding = ActivityChooseAddressBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun init() {

    }

    override fun buildAppBar(): AppBar {
        val appBar = AppBar(this)
        appBar.setTitle("选择地址")
        return appBar
    }

    private lateinit var recyclerResult: RecyclerView
    /**
     * Created with the activity and destroyed in onDestroy; its results arrive asynchronously in
     * poiSearchResultListener.
     */
    private var poiSearch: PoiSearch = PoiSearch.newInstance()
    /**
     * Recomputed in onCreate: true only when launch coordinates were given, so the next location
     * fix only sets the city label.
     */
    private var justGetLocation = true
    private var poiSearchResultListener: OnGetPoiSearchResultListener =
        object : OnGetPoiSearchResultListener {
            override fun onGetPoiResult(poiResult: PoiResult?) {
                // A null result or RESULT_NOT_FOUND shows the empty layout; any other error code
                // matches neither branch and leaves the views as they were.
                if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    layoutNoResult.visibility = View.VISIBLE
                    recyclerResult.visibility = View.GONE
                    return
                }
                if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    layoutNoResult.visibility = View.GONE
                    recyclerResult.visibility = View.VISIBLE
                    var list = poiResult.allPoi
                    // Non-empty only until the first successful result has been handled, since
                    // quickAddress is cleared at the end of this block.
                    if (quickAddress.isNotEmpty()) {
                        val tmpList = mutableListOf<PoiInfo>()
                        list.forEach {
                            // A result is kept only if its name differs from quickAddress and its
                            // address differs from address. With quickAddress "A" and address "B",
                            // a result named "A" at "C" is dropped, and so is one named "X" at
                            // "B".
                            if (it.name != quickAddress&& it.address!=address)
                                tmpList.add(it)
                        }
                        val myPoiInfo = PoiInfo()
                        myPoiInfo.name = quickAddress
                        myPoiInfo.address = address
                        // Uses the launch coordinates as given; lat "31.2" with lng "x" gives
                        // LatLng(31.2, 0.0).
                        myPoiInfo.location = LatLng(lat.toDoubleOrNull() ?: 0.0, lng.toDoubleOrNull() ?: 0.0)
                        tmpList.add(0, myPoiInfo)
                        list = tmpList
                        quickAddress = ""
                    }
                    showLog("getPoiResult:$list")
                    poiResultAdapter.setData(list)
                }
            }

            override fun onGetPoiDetailResult(poiDetailResult: PoiDetailResult?) {

            }

            override fun onGetPoiDetailResult(poiDetailSearchResult: PoiDetailSearchResult?) {
            }

            override fun onGetPoiIndoorResult(poiIndoorResult: PoiIndoorResult?) {
            }

        }

    /**
     * The null check means the listener is built and registered at most once; it is registered
     * only if baiduMap is non-null at the call.
     */
    private fun addStatusChangeListener() {
        if (onMapStatusChangeListener == null) {
            onMapStatusChangeListener = object : BaiduMap.OnMapStatusChangeListener {
                override fun onMapStatusChangeStart(mapStatus: MapStatus?) {
                    showLog("onMapStatusChangeStart")
                }

                override fun onMapStatusChangeStart(mapStatus: MapStatus?, reason: Int) {
                    showLog("onMapStatusChangeStart:$reason")
                }

                override fun onMapStatusChange(mapStatus: MapStatus?) {
                    showLog("onMapStatusChange")
                }

                override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {
                    showLog("onMapStatusChangeFinish")
                    // Camera moves that follow a touch are the only ones that search here;
                    // recentres set isMove false beforehand.
                    if (isMove) {
                        // This local is always null when checked, so a new animation is built on
                        // each finished pan; it stays null if the pin's screen point is not yet
                        // known.
                        var transformation: Animation? = null
                        if (null != mapStatus) {
                            val target = mapStatus.target
                            // The target is the map centre, which is where the fixed-position pin
                            // sits, so the list matches the pinned point.
                            poiSearch(target)
                        }
                        markerIcon?.let {
                            if (null == transformation) {
                                transformation = getTransformationPoint()//设置图标动画
                            }
                            it.setAnimation(transformation)
                            it.startAnimation()
                        }
                    }
                }

            }
            baiduMap?.setOnMapStatusChangeListener(onMapStatusChangeListener)
        }
    }

    private var onMapStatusChangeListener: BaiduMap.OnMapStatusChangeListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("TAG", "onCreate: chooseAddress-$quickAddress--$address--$lat--$lng" )
        // Must run before the location client is started, because the listener reads this flag on
        // its first fix.
        justGetLocation = lat.isNotEmpty() && lng.isNotEmpty()
        mapView = findViewById(R.id.map)
        recyclerResult = findViewById(R.id.recycler_result)
        tvLocation = findViewById(R.id.tv_location)
        etKey = findViewById(R.id.et_key)
        recyclerSearch = findViewById(R.id.recycler_search)
        btnSearch = findViewById(R.id.tv_cancel_search)
        layoutNoResult = findViewById(R.id.layout_no_result)
        recyclerResult.layoutManager = LinearLayoutManager(this)
        poiResultAdapter = PoiResultAdapter(this, this)
        recyclerResult.adapter = poiResultAdapter
        recyclerSearch.layoutManager = LinearLayoutManager(this)
        searchResultAdapter = PoiResultAdapter(this, this)
        recyclerSearch.adapter = searchResultAdapter
        // If the map view is missing, baiduMap stays null and every later map call is skipped
        // through the safe calls.
        baiduMap = mapView?.map
        baiduMap?.isMyLocationEnabled = true
        // The pin is added only once the map has loaded, because showMarker needs the map's
        // projection to turn the centre into a screen point.
        baiduMap?.setOnMapLoadedCallback {
            showMarker()
        }
        poiSearch.setOnGetPoiSearchResultListener(poiSearchResultListener)

        suggestionSearch.setOnGetSuggestionResultListener {
            val dataList = it.allSuggestions
            // A null or empty suggestion list returns early and leaves the previous suggestions on
            // screen.
            if (dataList.isNullOrEmpty()) return@setOnGetSuggestionResultListener
            val list = mutableListOf<PoiInfo>()
            dataList.forEach { info ->
                list.add(PoiInfo().also { poiInfo ->
                    poiInfo.name = info.key
                    poiInfo.address = info.address
                    poiInfo.location = info.pt
                    poiInfo.city = info.city
                    poiInfo.area = info.district
                })
            }
            searchResultAdapter.setData(list)
        }
        etKey.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Each non-empty change sends a new suggestion request, scoped to the city in
            // tvLocation, which stays empty until the first location fix.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(charSequence)) {
                    recyclerSearch.visibility = View.GONE
                    btnSearch.visibility = View.GONE
                } else {
                    recyclerSearch.visibility = View.VISIBLE
                    btnSearch.visibility = View.VISIBLE
                    suggestionSearch.requestSuggestion(
                        SuggestionSearchOption().keyword(charSequence.toString())
                            .city(tvLocation.text.toString())
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        baiduMap?.setOnMapTouchListener {
            isMove = true
        }
        addStatusChangeListener()
        mapView?.showZoomControls(false)
        // The result callback starts location whether or not the permissions were granted.
        ActivityCompat.requestPermissions(this, permissions, RC_PERMISSION)
        // Launch coordinates centre the map at zoom 17 over 400 ms and search there straight away,
        // without waiting for a location fix.
        if (lat.isNotEmpty() && lng.isNotEmpty()) {
            val latLng = LatLng(lat.toDoubleOrNull() ?: 0.0, lng.toDoubleOrNull() ?: 0.0)
            val builder = MapStatus.Builder().target(latLng).zoom(17f)
            baiduMap?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()), 400)
            isMove = false
            poiSearch(latLng)
        }
    }

    private var mapView: MapView? = null

    private lateinit var layoutNoResult: LinearLayout

    private val suggestionSearch: SuggestionSearch = SuggestionSearch.newInstance()


    @SuppressLint("UseCompatLoadingForDrawables")
    private fun showMarker() {
        baiduMap?.let { baiduMap ->
            val mapStatus = baiduMap.mapStatus
            val latLng = mapStatus.target
            mScreenCenterPoint = baiduMap.projection.toScreenLocation(latLng)
            val option =
                MarkerOptions().position(latLng).icon(bitmapIcon).perspective(true)
                    .fixedScreenPosition(mScreenCenterPoint)
            // addOverlay is given MarkerOptions, and its result is cast to Marker so it can be
            // animated later.
            markerIcon = baiduMap.addOverlay(option) as Marker
        }
    }

    private fun log(any: Any) {
        Log.e("tag", "log: $any")
    }

    private fun getLocation() {
        // Deferred 100 ms on the main thread; each call stops the previous LocationClient and builds
        // a new one in its place.
        Handler(Looper.getMainLooper()).postDelayed({
            locationClient?.stop()
            locationClient = LocationClient(applicationContext)
            val option = LocationClientOption()
            option.openGps = true
            option.setIsNeedAddress(true)
            option.setIsNeedLocationDescribe(true)
            locationClient?.locOption = option
            locationClient?.registerLocationListener(locationListener)
            locationClient?.start()
        }, 100)
    }

    private var mScreenCenterPoint: Point? = null
    /**
     * Each fix sets the city label; later fixes also recentre the map at zoom 17 and search there.
     */
    private val locationListener = object : BDAbstractLocationListener() {
        override fun onReceiveLocation(bdLocation: BDLocation?) {
            if (bdLocation == null) return
            tvLocation.text = bdLocation.city
            //已自动进行定位
            if (justGetLocation) {
                // Consumes the first fix when launch coordinates were given, so the map stays on
                // them; later fixes, such as from the relocate button, still recentre.
                justGetLocation = false
                return
            }
            log("${bdLocation.radius}--${bdLocation.direction}--${bdLocation.longitude}--${bdLocation.latitude}")
            //第一次加载定位成功
            val builder: MapStatus.Builder = MapStatus.Builder()
                .target(LatLng(bdLocation.latitude, bdLocation.longitude)).zoom(17f)
            baiduMap?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()), 400)
            // Cleared before the camera moves so the status-change listener does not search this
            // point again.
            isMove = false
            poiSearch(LatLng(bdLocation.latitude, bdLocation.longitude))
        }
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    /**
     * Builds a path from the centre point to 20 px above it and back over 400 ms; with the centre
     * at (540, 960) the pin passes through (540, 940). It returns null before showMarker has
     * stored the point.
     */
    private fun getTransformationPoint(): Animation? { //图标跳动效果
        if (mScreenCenterPoint == null)
            return null
        val x = mScreenCenterPoint!!.x
        val y = mScreenCenterPoint!!.y
        val startPoint = mScreenCenterPoint!!
        val point = Point(x, y - 20)
        val endPoint = mScreenCenterPoint!!
        val transformation = Transformation(arrayOf(startPoint, point, endPoint))
        transformation.setDuration(400) //动画时间400ms
        transformation.setRepeatMode(Animation.RepeatMode.RESTART) //反复执行
        transformation.setRepeatCount(1) //执行一次
        transformation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart() {}
            override fun onAnimationEnd() {}
            override fun onAnimationCancel() {}
            override fun onAnimationRepeat() {}
        })
        return transformation
    }

    override fun onDestroy() {
        super.onDestroy()
        // The map view is destroyed first, then the location client, the nearby search and the
        // suggestion search are released.
        mapView?.onDestroy()
        // Only the latest client is left to stop, since getLocation stops the one it replaces.
        locationClient?.unRegisterLocationListener(locationListener)
        locationClient?.stop()
        poiSearch.destroy()
        suggestionSearch.destroy()
    }

    /**
     * Any answer to the permission prompt, granted or not, starts location for this request code.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (RC_PERMISSION == requestCode) {
            getLocation()
        }
    }

    /**
     * Always searches with the same keyword, radius 1000, page 0 and scope 1 around the given
     * point; only the first page of results is requested.
     */
    private fun poiSearch(latLng: LatLng) {
        val option =
            PoiNearbySearchOption().keyword("住宅").location(latLng)
                .radius(1000).pageNum(0).radiusLimit(false).scope(1)
        poiSearch.searchNearby(option)
    }


    /**
     * startLocation and relocation both take a View so they can serve as click handlers; each
     * restarts the location client through getLocation.
     */
    fun startLocation(view: View) {
        getLocation()
    }

    /**
     * Emptying the field makes the TextWatcher hide the suggestion list and the cancel button.
     */
    fun cancelSearch(view: View) {
        etKey.setText("")
    }

    fun relocation(view: View) {
        getLocation()
    }

    /**
     * A null pick is ignored and the screen stays open; otherwise the chosen place is returned and
     * the screen closes.
     */
    override fun onAddressChoose(poiInfo: PoiInfo?) {
        poiInfo ?: return
        // The keys match the inbound extras, so the result can be passed straight back to this
        // screen; lat and lng are decimal strings, left out for a suggestion without a point.
        val map = mapOf<String, String?>(
            "quickAddress" to (poiInfo.name),
            "address" to (poiInfo.address),
            "cityName" to (poiInfo.city),
            "lat" to (poiInfo.location?.latitude?.toString()),
            "lng" to (poiInfo.location?.longitude?.toString()),
        )
        val intent = Intent()
        val gson = Gson()
        // The map is sent as one JSON string under the "result" extra rather than as separate
        // extras.
        intent.putExtra("result", gson.toJson(map))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
