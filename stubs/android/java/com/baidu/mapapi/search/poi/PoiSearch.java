// Stand-in for the Baidu map SDK's PoiSearch (not served); not that SDK. A nearby search asks
// Android's Geocoder (with the context given to SDKInitializer) for places named like the
// keyword inside the square around the centre; the result reaches the listener on the main
// thread. Without a Geocoder or a context the result's list is null. Only page 0 exists.
package com.baidu.mapapi.search.poi;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        final PoiResult result = new PoiResult();
        Context context = SDKInitializer.getContext();
        if (context != null && Geocoder.isPresent() && option.location != null && option.keyword != null
                && option.pageNum == 0) {
            double dLat = option.radius / 111320.0;
            double dLng = dLat / Math.max(0.01, Math.cos(Math.toRadians(option.location.latitude)));
            try {
                List<Address> addresses = new Geocoder(context).getFromLocationName(option.keyword,
                        option.pageCapacity, option.location.latitude - dLat, option.location.longitude - dLng,
                        option.location.latitude + dLat, option.location.longitude + dLng);
                result.allPoi = new ArrayList<>();
                for (Address address : addresses) {
                    PoiInfo info = new PoiInfo();
                    info.name = address.getFeatureName();
                    info.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
                    info.location = new LatLng(address.getLatitude(), address.getLongitude());
                    result.allPoi.add(info);
                }
            } catch (Exception e) {
                result.allPoi = null;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
