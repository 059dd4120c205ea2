// Stand-in for the Baidu map SDK's PoiSearch (not served); not that SDK. A nearby search asks
// Android's Geocoder (with the context given to SDKInitializer) for places named like the keyword
// and keeps those within the radius of the centre. The Geocoder runs off the main thread (its
// listener form from API 33, where the blocking one is deprecated; a worker thread below), and
// the result reaches the listener on the main thread. As with the SDK, a search that finds
// nothing, or cannot run (no Geocoder, no context, a page other than 0), has a null list.
package com.baidu.mapapi.search.poi;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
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

    /**
     * This always returns true, even when it delivers a null list at once, whereas the SDK returns
     * false when it cannot send the request.
     */
    public boolean searchNearby(final PoiNearbySearchOption option) {
        Context context = SDKInitializer.getContext();
        if (context == null || !Geocoder.isPresent() || option.location == null || option.keyword == null
                || option.pageNum != 0) {
            deliver(null, option);
            return true;
        }
        final Geocoder geocoder = new Geocoder(context);
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(option.keyword, option.pageCapacity, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    deliver(addresses, option);
                }

                @Override
                public void onError(String errorMessage) {
                    deliver(null, option);
                }
            });
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<Address> addresses = null;
                    try {
                        addresses = geocoder.getFromLocationName(option.keyword, option.pageCapacity);
                    } catch (Exception e) {
                        // no answer: nothing found
                    }
                    deliver(addresses, option);
                }
            }).start();
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }

    /** Posts the addresses within the radius to the listener on the main thread. */
    private void deliver(List<Address> addresses, PoiNearbySearchOption option) {
        final PoiResult result = new PoiResult();
        float[] distance = new float[1];
        for (int i = 0; addresses != null && i < addresses.size(); i++) {
            Address address = addresses.get(i);
            Location.distanceBetween(option.location.latitude, option.location.longitude,
                    address.getLatitude(), address.getLongitude(), distance);
            if (address.hasLatitude() && address.hasLongitude() && distance[0] <= option.radius) {
                // Only name, address and location are filled, from the Geocoder address. Fields
                // the SDK's PoiInfo gets from its server, such as uid, city and phone number, stay
                // unset here.
                PoiInfo info = new PoiInfo();
                info.name = address.getFeatureName();
                info.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
                info.location = new LatLng(address.getLatitude(), address.getLongitude());
                if (result.allPoi == null) {
                    result.allPoi = new ArrayList<>();
                }
                result.allPoi.add(info);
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
    }
}
