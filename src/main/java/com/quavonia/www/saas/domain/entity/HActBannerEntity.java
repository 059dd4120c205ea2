/*
 * Holds a banner reply. data carries a list of Banner images and a list of category strings, next
 * to whatever BaseEntity adds.
 */
package com.quavonia.www.saas.domain.entity;

import java.util.List;

public class HActBannerEntity extends BaseEntity {

    public ActBannerEntity data;

    public static class ActBannerEntity {

        public List<Banner> ads;
        public List<String> cate_list;
    }

    public static class Banner {

        public String banner;
    }
}
