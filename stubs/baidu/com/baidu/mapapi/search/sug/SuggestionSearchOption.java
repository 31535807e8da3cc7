// Stand-in for the Baidu search SDK's suggestion option (search server not available here).
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
    String keyword;
    String city;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /** Limits suggestions to this city ("上海" or "上海市"); null or empty means every city. */
    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }
}
