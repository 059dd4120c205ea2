/*
 * Null-tolerant string checks and decimal helpers: emptiness and equality, regex validation of
 * phone numbers, Chinese names and ID numbers, plus two-decimal formatting and multiplication
 * through BigDecimal.
 */
package com.quavonia.www.saas.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    /** 手机号: 1 开头, 第二位 3-9, 共 11 位数字 */
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    /** 中文姓名: 汉字, 少数民族姓名可用 · 分隔 */
    private static final Pattern CHINESE_NAME = Pattern.compile("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*");
    /** 18 位身份证号: 17 位数字加校验码 */
    private static final Pattern ID_CARD = Pattern.compile("\\d{17}[\\dXx]");
    /** 身份证前 17 位的加权因子 */
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和模 11 对应的校验码 */
    private static final String ID_CARD_CHECK_CODES = "10X98765432";

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * 两个字符串相等, 两者都为 null 也算相等
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isPhoneNumber(String text) {
        // matches() requires the whole string to fit, so a 12-digit input such as "138001380001"
        // fails.
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isChineseName(String text) {
        return text != null && CHINESE_NAME.matcher(text).matches();
    }

    /**
     * 18 位身份证号, 末位校验码须与前 17 位的加权和相符
     */
    public static boolean isIdCard(String text) {
        if (text == null || !ID_CARD.matcher(text).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Subtracting '0' works here because the regex has already guaranteed 17 leading
            // digits.
            sum += (text.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        // The remainder indexes the check-code string, so a remainder of 2 selects X; upper-casing
        // lets a lowercase x pass.
        return Character.toUpperCase(text.charAt(17)) == ID_CARD_CHECK_CODES.charAt(sum % 11);
    }

    /**
     * 金额保留两位小数, 四舍五入, 如 12.5 -> "12.50"
     */
    public static String formatDecimal(Double value) {
        // BigDecimal.valueOf uses the double's shortest string form, so 2.675 rounds to 2.68; a
        // null value throws on unboxing.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 精确乘法, 免去浮点误差, 如元转分 0.29 * 100 = 29.0 (而非 28.999...)
     */
    public static double multiply(double a, double b) {
        // The exact product is converted back to double, so a result that has no exact binary form
        // still becomes the nearest double.
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }
}
