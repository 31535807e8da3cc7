// Stand-in for the Baidu search SDK's SuggestionSearch (search server not available here): suggests places of
// the POI data (PoiTable) whose name or address contains the keyword, in the option's city (a trailing 市
// ignored; none or empty = every city), names matching before addresses, at most MAX_SUGGESTIONS; answers on
// the main looper like a network answer (RESULT_NOT_FOUND when none match, SEARCH_OPTION_ERROR without keyword).
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.PoiTable;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SuggestionSearch {
    public static final int MAX_SUGGESTIONS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {}

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        SuggestionResult result = suggest(option);
        handler.post(() -> {
            if (listener != null) listener.onGetSuggestionResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static SuggestionResult suggest(SuggestionSearchOption option) {
        if (option.keyword == null || option.keyword.isEmpty()) {
            return new SuggestionResult(ERRORNO.SEARCH_OPTION_ERROR, Collections.emptyList());
        }
        String key = option.keyword.toLowerCase();
        boolean anyCity = option.city == null || option.city.trim().isEmpty();
        List<SuggestionResult.SuggestionInfo> byName = new ArrayList<>(), byAddress = new ArrayList<>();
        for (PoiTable.Row row : PoiTable.rows()) {
            if (!anyCity && !PoiTable.sameCity(row.city, option.city)) continue;
            if (row.name.toLowerCase().contains(key)) byName.add(toInfo(row));
            else if (row.address.toLowerCase().contains(key)) byAddress.add(toInfo(row));
        }
        byName.addAll(byAddress);
        if (byName.isEmpty()) return new SuggestionResult(ERRORNO.RESULT_NOT_FOUND, Collections.emptyList());
        return new SuggestionResult(ERRORNO.NO_ERROR,
                new ArrayList<>(byName.subList(0, Math.min(byName.size(), MAX_SUGGESTIONS))));
    }

    private static SuggestionResult.SuggestionInfo toInfo(PoiTable.Row row) {
        SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
        info.key = row.name;
        info.address = row.address;
        info.pt = new LatLng(row.latitude, row.longitude);
        info.city = row.city;
        info.district = row.district;
        return info;
    }
}
