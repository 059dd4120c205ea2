/*
 * Holds the home screen payload. data carries login and star-card flags plus lists of categories,
 * top banners, ads, activities and HMarqueeEntity rows. Each list stays null when unset, so check
 * it before iterating.
 */
package com.quavonia.www.saas.domain.entity;

import java.util.List;

/**
 * 首页
 */
public class HNewHomeEntity extends BaseEntity {

    public NewHomeEntity data;

    public static class NewHomeEntity {
        public boolean is_login;
        public boolean isBuyStarCard;
        public List<HomeCategory> category;
        public List<Banner> top_banner;
        public List<AdsData> ads_data;
        public List<ActivityLists> activityLists;
        public List<HMarqueeEntity> roll_orders;

    }

    public static class HomeCategory {

        public String id;
        public String logo;
        public String name;
        public int type;
    }

    /**
     * This Banner is separate from the ones in HActBannerEntity and HCourseBannerEntity. It pairs
     * banner with linkurl.
     */
    public static class Banner {

        public String banner;
        public String linkurl;
    }

    public static class AdsData {

        public String main_title;
        public String url;
        public String subtitle;
        public String image;
        public String create_time;
    }

    public static class ActivityLists {
        public String id;
        public String act_logo;
        public String act_name;
        public String linkurl;
        public String act_address;
        public String act_stime;
        public String act_etime;
        public String buy_nums;
    }
}
