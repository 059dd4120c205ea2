/*
 * Response whose data carries a single image string, alongside the shared status fields.
 */
package com.quavonia.www.saas.domain.entity;

import java.io.Serializable;

public class HImgCodeEntity extends BaseEntity implements Serializable {
    public ImgCodeInfo data;

    public static class ImgCodeInfo {
        public String image;
    }
}
