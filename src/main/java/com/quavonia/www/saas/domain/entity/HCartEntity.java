/*
 * Serializable cart line for one school's course. Prices and counts are strings, is_buy is an int
 * flag, and it also carries two tip flags, a gift marker and an optional nested activity.
 */
package com.quavonia.www.saas.domain.entity;

import java.io.Serializable;

public class HCartEntity implements Serializable {

    public String id;
    public String shopping_cart_id;
    public String sid;//学校ID
    public String status;
    public String unit_price;//折后单价
    public String card_id;
    public String try_nums;
    public String logo;
    public String sb_short_name;
    public String name;//课程名称
    public String age_limit;//课程适合年龄

    public int is_buy;//1:已售完
    /**
     * This stays null unless assigned, so check it before reading its sign_status.
     */
    public ActivityEntity activity;
    public boolean status_tip;
    public boolean age_tip;

    /**
     * 是否是赠品 true:是
     */
    public boolean isGifts;

    public static class ActivityEntity {
        public String id;
        public String act_name;
        public String link_url;
        public String audit_status;
        public String actclosing_date;
        public String actlimit_nums;
        public int sign_status;//0 未报名 1已报名 2人数已满 3已结束
    }
}
