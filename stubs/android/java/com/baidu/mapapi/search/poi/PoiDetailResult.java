// Stand-in for the Baidu map SDK's PoiDetailResult (not served); not that SDK. PoiSearch never
// sends one.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
