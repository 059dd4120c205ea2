/*
 * Hashes a string's UTF-8 bytes through DigestUtil; UTF-8 is always supported, so the checked
 * exception is only rethrown unchecked.
 */
package com.quavonia.www.saas.util;

import com.quavonia.www.saas.pay.DigestUtil;

import java.io.UnsupportedEncodingException;

/**
 * MD5摘要工具类
 */
public class Md5Utils {

    /**
     * 字符串(UTF-8)的MD5摘要, 32位小写十六进制; null 按空串处理
     */
    public static String md5(String text) {
        try {
            return DigestUtil.digest((text == null ? "" : text).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
