// Stand-in for the Baidu search SDK's suggestion listener (search server not available here).
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
