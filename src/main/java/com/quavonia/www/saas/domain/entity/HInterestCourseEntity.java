/*
 * Holds one page of course results. data carries an HPageEntity, two price totals, a location
 * flag, the CourseEntity rows, an untyped cart history list and a cart_off_school flag. Each
 * CourseEntity mixes string fields with int flags and may carry an ActivityEntity whose status
 * codes are strings. The codes documented on the fields are values to compare against; nothing in
 * this class checks them.
 */
package com.quavonia.www.saas.domain.entity;

import java.util.List;

public class HInterestCourseEntity extends BaseEntity {
    public static final int TYPE_ALLOW = 1;

    public InterestCourseEntity data;

    public static class InterestCourseEntity {

        public HPageEntity page;
        public String price;
        public String discount_price;
        /**
         * 定位精确度
         */
        public int isBeiJing;
        public List<CourseEntity> list;
        /**
         * 历史购物车
         */
        public List<?> shoppingCart;
        public boolean cart_off_school;
    }

    public static class CourseEntity {

        public String id;
        public String sid;
        public String age_limit;//课程适合年龄
        public String address;
        public String label;
        public String logo;
        /**
         * 1--课程优惠进行中 2--课程优惠已结束
         */
        public String status;
        /**
         * 1--支持单买 2--套课 3-支持单买和套课 其他数字--人工单买标签（C999-S999）
         */
        public int allow_policy;
        public String try_card_id;


        /**
         * 规则文案提示
         */
        public String remark;
        public String other_label1;
        public String other_label2;
        public String other_label3;
        public String sort;
        public String cid2;
        public String type;
        public String address_name;
        public String audit_source;
        public String address_id;
        public String relate_activity;
        public String buy_list_url;//服务协议链接
        public String service_id;
        public String admin_uid;
        public String audition_price;
        public String ctime;
        public String audit_time;
        public String apply_time;
        public String cover_license;
        public String distance;
        public String cid3_name;
        public int finance_course;//分期 1--学校允许分期、所有课程支持分期，一期书希望分期 2--学校支持分期，部分课程支持分期 3--部分课程支持分期，商品详情不显示选择分期功能 4--支持分期，学校起分期金额、分期详显示分期，各分期金额标亮（可选中），点中分期，分期说明显示相应说明；不支持分期不显示
        public String school_service_status;//1--有权限 2--无权限
        public String activity_id;
        /**
         * 商圈id
         */
        public String business_area_id;
        public String business_area;
        /**
         * 渠道服务费
         */
        public String channel_cost;
        /**
         * 返点款
         */
        public String rebate_cost;
        /**
         * 推广费服务营销费
         */
        public String school_rebate;
        public List<?> labels;
        public String sb_short_name;
        public String school_detail_url;
        public String reserve_url;//预约课程地址
        /**
         * How show_btn_type reads depends on status, which is a String. Compare status as text,
         * for example "1", not as a number.
         */
        public int show_btn_type;//如果 status = 1 则 0--预约 1--待发布（已预约） 2--已发布(去购买、去预约)  如果 status = 2 则 0--库存已空 1--已售完（去查看）
        public int reservation_count;//预约数量
        public String distance_m;
        public boolean is_new;//是否未预约
        public boolean is_reserve;//是否已有半年内的同星子的预约课程
        /**
         * reserv_count is a String, while reservation_count is an int. They are separate fields
         * and nothing keeps them in step.
         */
        public String reserv_count;//待发布一小时(距发布小于90分钟) 待发布一天(距发布大于等于一小时) 已预约(>0)
        public List<String> headimgs;
        public List<String> cid3;
        public int comment_num;//点评数
        /**
         * shopping_cart_id is an int here, while HCartEntity and HAddCartEntity store it as a
         * String.
         */
        public int shopping_cart_id;
        public String brush_trial_num;
        public String single_course_hour;
        public String try_nums;

        /**
         * This stays null unless assigned, so check it before reading its status fields.
         */
        public ActivityEntity activity;//各种状态、文案返回
        /**
         * 支持折扣 1:支持(设置折扣) 0:不支持(不设置折扣)
         */
        public int allow_discount;
        public int allow_refund;
        /**
         * 是否单分一期 1:允许
         */
        public int allow_stages;
        /**
         * 是否为分期商品 1:是
         */
        public int stage_course;

        public String valid_stime;
        public String valid_etime;
        public String try_pay_count;
    }

    public static class ActivityEntity {
        /**
         * -1: 已经删除活动 0: 未关联活动 1: 正常数据 2: 被删除或没有权限(单独提示)
         */
        public String audit_status;
        /**
         * 活动结束时间
         */
        public String actclosing_date;
        /**
         * 可购买份数
         */
        public String actlimit_nums;
        public String id;
        /**
         * 活动名称
         */
        public String act_name;
        public String linkurl;
        /**
         * 0 未报名 1已报名 2人数已满 3已结束
         */
        public String sign_status;
    }
}
