// Stand-in for the Baidu map SDK's PoiIndoorResult (not served); not that SDK. PoiSearch never
// sends one.
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
