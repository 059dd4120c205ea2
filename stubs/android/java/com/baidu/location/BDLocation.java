// Stand-in for the Baidu location SDK's BDLocation (not served); not that SDK. A plain value
// object: LocationClient fills it from the device's own location service.
package com.baidu.location;

import java.util.Collections;
import java.util.List;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    /** No fix could be had. */
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeCriteriaException;
    private double latitude;
    private double longitude;
    private String addrStr;
    private String street;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /** A description of the place: this stand-in has only the street to describe it by. */
    public String getLocationDescribe() {
        return street;
    }

    /** Names of points of interest near the fix: this stand-in knows none. */
    public List<String> getPoiList() {
        return Collections.emptyList();
    }
}
