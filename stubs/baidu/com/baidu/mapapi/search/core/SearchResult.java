// Stand-in for the Baidu search SDK's result base (search server not available here): the error code every
// search result carries.
package com.baidu.mapapi.search.core;

public class SearchResult {
    /**
     * Baidu's enum has more codes, such as NETWORK_ERROR, which this stub never gives.
     */
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, SEARCH_OPTION_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
