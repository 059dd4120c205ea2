/*
 * Holds one page of nearby agencies. data carries a location flag, an HPageEntity and a list of
 * AgencyList rows, whose policy, discount, refund and stage values are ints that read 0 when
 * unset.
 */
package com.quavonia.www.saas.domain.entity;

import java.util.List;

public class HNearbyAgencyEntity extends BaseEntity {
    public static final int TYPE_ALLOW = 1;

    public NearbyAgencyEntity data;

    public static class NearbyAgencyEntity {
        public int isBeiJing;
        public HPageEntity page;

        public List<AgencyList> list;

    }

    public static class AgencyList {

        public String id;
        public String sb_short_name;
        public String logo;
        public String collection_nums;
        public String address_id;
        public String start_age;
        public String end_age;
        public String business_area_id;
        public String business_area;
        public String age_limit;
        public String cid2;
        public String cover_license;
        public String brush_trial_num;
        public String address;
        public String distance;
        /**
         * A single label string and a labels list both exist, and the class does not keep them in
         * step.
         */
        public String label;
        public String linkurl;
        public int allow_policy;
        public String distance_m;
        public int allow_discount;
        /**
         * stage_once appears here, where the agency rows in HAgencySearchResultEntity use
         * stage_course instead.
         */
        public int stage_once;
        public int allow_refund;
        public int allow_stages;
        public List<String> labels;

    }
}
