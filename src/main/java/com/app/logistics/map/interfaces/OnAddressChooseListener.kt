package com.app.logistics.map.interfaces

import com.baidu.mapapi.search.core.PoiInfo

/**
 * Told which place the user picked from a POI list (PoiResultAdapter's rows).
 */
interface OnAddressChooseListener {
    /**
     * poiInfo is nullable; implementations must cope with null.
     */
    fun onAddressChoose(poiInfo: PoiInfo?)
}
