/*
 * Holds a course page header. data carries a description, a list of Banner image-and-link pairs,
 * and a list of HMarqueeEntity rows.
 */
package com.quavonia.www.saas.domain.entity;

import java.util.List;

public class HCourseBannerEntity extends BaseEntity {

    public CourseBannerEntity data;

    public static class CourseBannerEntity {
        public String desc;
        public List<Banner> banner;
        public List<HMarqueeEntity> roll_orders;

    }

    public static class Banner {

        public String imgurl;
        public String linkurl;
    }
}
