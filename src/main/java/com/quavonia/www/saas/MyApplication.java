/*
 * Runs once when the process starts and fills static fields that other code reads without a
 * context: version name and code, a channel id copied from the version name, and the device's
 * ANDROID_ID, IPv4 address and MAC address. It also starts the Baidu map SDK and registers the
 * network-state receiver at run time. The static block runs at class load, before onCreate, so the
 * default refresh header and footer are set before any screen inflates a SmartRefreshLayout.
 * onCreate must finish before any of the static fields hold real values.
 */
package com.quavonia.www.saas;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.baidu.mapapi.SDKInitializer;
import com.quavonia.www.saas.http.net.NetStateReceiver;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 应用入口: 版本与设备信息, 供各处静态读取
 */
public class MyApplication extends Application {

    /** 版本名, 请求参数 version_name 及界面上的版本号 */
    public static String channelId = "";
    /**
     * Filled from PackageInfo in onCreate; stays empty if the package lookup fails.
     */
    public static String versionName = "";
    /**
     * Stays 0 until onCreate reads it, or if the lookup fails.
     */
    public static int versionCode;
    /** 设备信息, 随身份信息一起提交 */
    public static String ipAddress = "";
    /**
     * Colon-separated uppercase hex of the interface that gave ipAddress; empty when that
     * interface reports no hardware address.
     */
    public static String macAddress = "";
    public static String imei = "";

    /**
     * Assigned first thing in onCreate, so getInstance returns null before the application object
     * exists.
     */
    private static MyApplication instance;

    static {
        // 下拉刷新、上拉加载的默认头部和尾部 (各页面布局里没有单独的头部和尾部)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        // Each call builds a new footer, because one view instance cannot sit in more than one
        // layout.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so code reached from the later steps can already use
        // getInstance.
        instance = this;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure versionName stays "" and versionCode stays 0, and start-up carries on.
            e.printStackTrace();
        }
        // Copied after the lookup, so channelId always matches whatever versionName ended up as.
        channelId = versionName;
        readDeviceInfo();
        // 百度地图检索 (附近地址) 使用前须初始化
        SDKInitializer.initialize(this);
        // 网络状态: 清单里注册的连接变化广播在 Android 7.0 起不再送达, 在此注册
        registerReceiver(new NetStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 本机 IPv4 地址及其网卡的 MAC 地址; Android 10 起普通应用读不到 IMEI, 用 ANDROID_ID 标识设备
     */
    private void readDeviceInfo() {
        imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            // The first interface that is up, is not loopback and has an IPv4 address wins, and
            // the return below stops the scan, so ipAddress and macAddress always describe the
            // same interface.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isLoopback() || !ni.isUp()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        ipAddress = address.getHostAddress();
                        byte[] mac = ni.getHardwareAddress();
                        StringBuilder builder = new StringBuilder();
                        // The null check in the loop condition gives an empty string instead of an
                        // exception; Formatter prints a negative byte as its unsigned two-digit
                        // value, so bytes 0x0A and 0xFF become "0A:FF".
                        for (int i = 0; mac != null && i < mac.length; i++) {
                            builder.append(String.format(i == 0 ? "%02X" : ":%02X", mac[i]));
                        }
                        macAddress = builder.toString();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
