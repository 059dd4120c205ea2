// Stand-in for the Baidu map SDK's PoiResult (not served); not that SDK.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * Unlike the SDK's, no error field.
 */
public class PoiResult {

    List<PoiInfo> allPoi;

    /** The places found, or null when none was found or the search could not run. */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
