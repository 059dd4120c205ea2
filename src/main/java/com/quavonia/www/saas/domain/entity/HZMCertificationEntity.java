/*
 * Response whose data holds a biz_no string and a url string.
 */
package com.quavonia.www.saas.domain.entity;

public class HZMCertificationEntity extends BaseEntity {
    public ZMCertificationInfo data;

    public static class ZMCertificationInfo {
        public String biz_no;
        public String url;
    }
}
