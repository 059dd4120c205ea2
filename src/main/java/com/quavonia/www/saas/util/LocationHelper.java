/*
 * Gets the device location from the Baidu LocationClient or from the system's last known fixes,
 * and saves each usable fix as longitude and latitude strings in preferences. One instance exists
 * per application context. Set a listener, then call start: each Baidu result is saved if it is a
 * GPS or network fix, then forwarded to the listener even when it failed or is null. getLocation
 * reads cached fixes synchronously instead.
 */
package com.quavonia.www.saas.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * 定位: 经百度定位取得位置; 每次定位成功都把经纬度存到偏好设置 longitude / latitude,
 * 提交身份信息和附近地址搜索都从那里读
 */
public class LocationHelper {

    /**
     * Replaced whenever a call passes a different application context, and the new instance starts
     * with no listener.
     */
    private static LocationHelper instance;

    private final Context context;
    private final LocationClient client;
    /**
     * Holds only one listener; setting another replaces it, and null silences callbacks while
     * fixes are still saved.
     */
    private OnLocationListener listener;

    private LocationHelper(Context context) {
        this.context = context;
        client = new LocationClient(context);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Only GPS and network fix types are saved; other types still reach the listener
                // but leave the stored coordinates alone.
                if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
                    saveFix(location.getLongitude(), location.getLatitude());
                }
                if (listener != null) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public static synchronized LocationHelper getInstance(Context context) {
        // 同一个 Application 共用一个实例
        if (instance == null || instance.context != context.getApplicationContext()) {
            // Always uses the application context, so the singleton never holds an activity that
            // was passed in.
            instance = new LocationHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 开始定位, 结果回调到 OnLocationListener
     */
    public void start() {
        client.start();
    }

    public void setOnLocationListener(OnLocationListener listener) {
        this.listener = listener;
    }

    /**
     * 系统最近一次的位置 (GPS 优先, 其次网络), 有则存为当前位置; 没有或无权限时为 null
     */
    public Location getLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            // GPS is preferred; the network fix is read only when GPS has none.
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            Logger.error("LocationHelper", "getLocation:" + e);
        }
        if (location != null) {
            saveFix(location.getLongitude(), location.getLatitude());
        }
        return location;
    }

    /**
     * 系统定位服务 (GPS 或网络) 是否打开
     */
    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private void saveFix(double longitude, double latitude) {
        PreferenceUtils.put("longitude", String.valueOf(longitude));
        PreferenceUtils.put("latitude", String.valueOf(latitude));
    }

    public interface OnLocationListener {
        void onReceiveLocation(BDLocation location);
    }
}
