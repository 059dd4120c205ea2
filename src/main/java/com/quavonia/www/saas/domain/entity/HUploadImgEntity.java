/*
 * Upload response: data gives two paths, url for the original image and photo for the cut one,
 * each wrapped in its own type.
 */
package com.quavonia.www.saas.domain.entity;

public class HUploadImgEntity extends BaseEntity {
    public UploadImgInfo data;

    public static class UploadImgInfo {
        public OriginalImg url;
        public CutImg photo;
    }

    public static class OriginalImg {
        public String path;
    }

    public static class CutImg {
        public String path;
    }
}
