// Stand-in for the Baidu search SDK's nearby-search option (search server not available here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {
    String keyword;
    LatLng location;
    int radius = 1000;
    int pageNum;

    public PoiNearbySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiNearbySearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    /** Radius in metres. */
    public PoiNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    /** Zero-based page; a page holds PoiSearch.PAGE_SIZE places. */
    public PoiNearbySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    /** This search always keeps to the radius (so "nothing nearby" can happen), whatever is asked here. */
    public PoiNearbySearchOption radiusLimit(boolean radiusLimit) {
        return this;
    }

    /** Results always carry the same fields here (name, address, city, area, location), whatever the scope. */
    public PoiNearbySearchOption scope(int scope) {
        return this;
    }
}
