/*
 * Holds one page of agency results: data pairs an HPageEntity with a list of AgencyEntity rows.
 * Each row mixes strings with int policy flags and loosely typed label fields, so callers must
 * check types before use.
 */
package com.quavonia.www.saas.domain.entity;

import java.util.List;

public class HAgencySearchResultEntity extends BaseEntity {
    public static final int TYPE_ALLOW = 1;

    public AgencySearchResultEntity data;

    public static class AgencySearchResultEntity {

        public HPageEntity page;

        public List<AgencyEntity> list;

    }

    public static class AgencyEntity {
        public String id;
        public String sid;
        public String age_limit;
        public String start_age;
        public String end_age;
        public String address;
        /**
         * label and other_label1 to other_label3 are typed Object. Their runtime type is open and
         * needs an instanceof check before any cast.
         */
        public Object label;
        public String logo;
        public String try_card_id;
        public String valid_stime;
        public String valid_etime;
        public String try_nums;
        /**
         * These int flags read 0 when unset, which cannot be told apart from an explicit 0.
         */
        public int allow_policy;
        public int allow_refund;
        public int stage_course;
        public int allow_stages;
        public int allow_discount;
        public String remark;
        public String sort;
        public String status;
        public String apply_time;
        public Object other_label1;
        public Object other_label2;
        public Object other_label3;
        public String cid2;
        /**
         * cid3 is a list of strings, while cid2 is a single string.
         */
        public List<String> cid3;
        public String type;
        public String brush_trial_num;
        public String audit_source;
        public String address_name;
        public String address_id;
        public String relate_activity;
        public String service_id;
        public String admin_uid;
        public String channel_cost;
        public String audition_price;
        public String ctime;
        public String single_course_hour;
        public String activity_id;
        public String audit_time;
        public String business_area;
        public String business_area_id;
        public String cover_license;
        public String rebate_cost;
        public String school_service_status;
        public int finance_course;
        public String school_rebate;
        public String try_pay_count;
        public String sb_short_name;
        public String distance;
        public String distance_m;
        public String school_detail_url;
        /**
         * labels uses a wildcard element type, so items can only be read as Object.
         */
        public List<?> labels;
    }
}
