// Stand-in for the Baidu search SDK's PoiResult (search server not available here): one page of places.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> allPoi;

    PoiResult(ERRORNO error, List<PoiInfo> allPoi) {
        this.error = error;
        this.allPoi = allPoi;
    }

    /** The places of the page asked for, nearest first; empty unless error is NO_ERROR. */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
