// Stand-in for the Baidu search SDK's PoiSearch (search server not available here): searches the POI data
// (PoiTable) and answers on the main looper, like a network answer. Nearby search: places whose name, address
// or tags contain the keyword, within the radius (haversine metres) of the location, nearest first, PAGE_SIZE
// per page; RESULT_NOT_FOUND when none match, SEARCH_OPTION_ERROR without keyword or location.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.PoiTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public static final int PAGE_SIZE = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {}

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        PoiResult result = nearby(option);
        handler.post(() -> {
            if (listener != null) listener.onGetPoiResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static PoiResult nearby(PoiNearbySearchOption option) {
        if (option.keyword == null || option.keyword.isEmpty() || option.location == null) {
            return new PoiResult(ERRORNO.SEARCH_OPTION_ERROR, Collections.emptyList());
        }
        LatLng at = option.location;
        String key = option.keyword.toLowerCase();
        List<PoiTable.Row> hits = new ArrayList<>();
        for (PoiTable.Row row : PoiTable.rows()) {
            boolean matches = row.name.toLowerCase().contains(key) || row.address.toLowerCase().contains(key)
                    || row.tags.toLowerCase().contains(key);
            if (matches && distance(at, row) <= option.radius) hits.add(row);
        }
        if (hits.isEmpty()) return new PoiResult(ERRORNO.RESULT_NOT_FOUND, Collections.emptyList());
        hits.sort(Comparator.comparingDouble(row -> distance(at, row)));
        List<PoiInfo> page = new ArrayList<>();
        int from = Math.max(option.pageNum, 0) * PAGE_SIZE;
        for (int i = from; i < hits.size() && i < from + PAGE_SIZE; i++) {
            page.add(toPoiInfo(hits.get(i)));
        }
        return new PoiResult(ERRORNO.NO_ERROR, page);
    }

    private static double distance(LatLng at, PoiTable.Row row) {
        return PoiTable.distance(at.latitude, at.longitude, row.latitude, row.longitude);
    }

    private static PoiInfo toPoiInfo(PoiTable.Row row) {
        PoiInfo info = new PoiInfo();
        info.name = row.name;
        info.address = row.address;
        info.city = row.city;
        info.area = row.district;
        info.location = new LatLng(row.latitude, row.longitude);
        return info;
    }
}
