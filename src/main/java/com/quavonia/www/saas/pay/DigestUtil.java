/*
 * Computes an MD5 digest of raw bytes and renders it as 32 lowercase hex characters; masking each
 * byte with 0xff keeps negative bytes from printing sign-extended.
 */
package com.quavonia.www.saas.pay;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 微信支付签名用的 MD5 摘要, 32 位小写十六进制
 */
public class DigestUtil {

    public static String digest(byte[] data) {
        try {
            StringBuilder builder = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
