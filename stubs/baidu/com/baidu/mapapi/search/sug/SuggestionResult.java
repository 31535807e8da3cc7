// Stand-in for the Baidu search SDK's SuggestionResult (search server not available here).
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
    public static class SuggestionInfo {
        public String key;
        public String address;
        public LatLng pt;
        public String city;
        public String district;

        @Override
        public String toString() {
            return "SuggestionInfo{key=" + key + ", address=" + address + ", city=" + city + ", district="
                    + district + ", pt=" + pt + "}";
        }
    }

    private final List<SuggestionInfo> allSuggestions;

    SuggestionResult(ERRORNO error, List<SuggestionInfo> allSuggestions) {
        this.error = error;
        this.allSuggestions = allSuggestions;
    }

    /** The suggestions; empty unless error is NO_ERROR. */
    public List<SuggestionInfo> getAllSuggestions() {
        return allSuggestions;
    }
}
