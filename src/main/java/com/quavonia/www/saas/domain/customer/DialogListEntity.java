/*
 * Holds the option labels for selection dialogs: runtime environments and photo sources.
 */
package com.quavonia.www.saas.domain.customer;

public class DialogListEntity {
    public static String[] dev         = {"正式环境", "开发环境", "测试环境","预发布环境"};
    public static String[] photos      = {"拍照", "从相册选择"};
    public static String[] buildDevArray() {
        return dev;
    }

    public static String[] buildPhotoArray() {
        return photos;
    }

    /**
     * Indexes outside 0 to 3 fall back to 0, so getDevString(7) returns the first environment
     * label.
     */
    public static String getDevString(int idx) {
        if (idx < 0 || idx > 3) {
            idx = 0;
        }
        return dev[idx];
    }
}
