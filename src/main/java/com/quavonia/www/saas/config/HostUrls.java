/*
 * Maps dev_type 0 to 3 to one base URL, read once when the class loads, so every environment
 * resolves to the same server.
 */
package com.quavonia.www.saas.config;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务器地址：键为 dev_type（0 正式环境、1 开发环境、2 测试环境、3 预发布环境），
 * 值取自系统属性 saas.server（默认本机 http://127.0.0.1:8080），不以 "/" 结尾。
 */
public class HostUrls {

    public static Map<Integer, String> urls = new HashMap<>();

    static {
        String server = System.getProperty("saas.server", "http://127.0.0.1:8080");
        for (int type = 0; type <= 3; type++) {
            urls.put(type, server);
        }
    }
}
