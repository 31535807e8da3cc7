// Stand-in for the Baidu search SDK's PoiIndoorResult (search server not available here): the search stand-in makes
// no detail or indoor searches, so this result type is never delivered; it exists for the listener's signature.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
