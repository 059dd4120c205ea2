/*
 * Holds an order summary. data carries count, price and order id as strings, the buyer's
 * UserInfoEntity, a CardInfoEntity with name and logo, a star-card flag, and the HCartEntity rows
 * being bought. Nested objects and the list stay null unless assigned.
 */
package com.quavonia.www.saas.domain.entity;

import java.util.List;

public class HCourseOrderEntity extends BaseEntity {

    public CourseOrderEntity data;

    public static class CourseOrderEntity {
        public String count;
        public String isold;
        public String old_user_pay_url;
        public String price;
        public String orderid;
        public UserInfoEntity userinfo;
        public String pageTitle;
        public CardInfoEntity card_info;
        public boolean is_buy_star_card;
        /**
         * Reuses HCartEntity, so each row has the same shape as a cart line.
         */
        public List<HCartEntity> schools;
    }

    public static class CardInfoEntity {

        public String name;
        public String logo;
    }

    public static class UserInfoEntity {

        public String name;
        public String province;
        public String city;
        public String country;
        public String headimgurl;
        public String channel;
        public String channel_uid;
        /**
         * sex is an int, while gender and child_gender are strings. The class does not tie them
         * together.
         */
        public int sex;
        public String birthday;
        public String regtime;
        public String type;
        public String remark;
        public String id;
        public String uid;
        public String phone;

        public String password;
        public String nickname;
        public String child_name;
        public String credit_status;
        public String credit_lock;
        public String openid;
        public String gender;
        public String source_type;
        public String child_birthday;
        public String child_gender;
        /**
         * payment_pwd, age and course are typed Object. Their runtime type is open and needs
         * checking before a cast.
         */
        public Object payment_pwd;
        public String unionid;
        public String status;
        public String etime;
        public String ctime;
        public String sign_code;
        public String is_share;
        public String share_time;
        public String s_uid;
        public Object age;
        public Object course;
        public String is_channel;
        public String lat;
        public String lng;
        public String is_follow;
    }
}
