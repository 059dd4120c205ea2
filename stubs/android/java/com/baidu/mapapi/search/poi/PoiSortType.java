// Stand-in for the Baidu map SDK's PoiSortType (not served); not that SDK.
package com.baidu.mapapi.search.poi;

/**
 * The SDK also has distance_from_near_to_far.
 */
public enum PoiSortType {
    comprehensive
}
