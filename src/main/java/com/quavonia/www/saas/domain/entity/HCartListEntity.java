/*
 * Holds the cart contents. data carries two price totals as strings, a list of HCartEntity rows
 * for schools, and a GiftsEntity that groups gift activities and gift commodities. The nested
 * ActivityEntity and CommodityEntity are distinct from same-named classes in other entities, so
 * imports must name the right outer class. Every field of those two gift types is a String except
 * shelf_time.
 */
package com.quavonia.www.saas.domain.entity;

import java.util.List;

public class HCartListEntity extends BaseEntity {

    public CartListEntity data;

    public static class CartListEntity {
        /**
         * 总售卖价
         */
        public String discount_price;
        /**
         * 最终抵扣价格
         */
        public String price;

        public List<HCartEntity> school;//学校列表
        /**
         * This is a single object, not a list, and it holds both gift lists. Any of these
         * references may be null when unset.
         */
        public GiftsEntity gifts;//赠品列表
    }


    /**
     * 首次赠品列表数据
     */
    public static class GiftsEntity {
        public List<ActivityEntity> activity;
        public List<CommodityEntity> commodity;

    }

    /**
     * 首次赠品活动
     */
    public static class ActivityEntity {

        public String id;
        public String act_name;
        public String act_logo;
        public String actlimit_nums;
        public String act_cost;
        public String audit_status;
        public String actclosing_date;
        public String act_address;
        /**
         * act_age is a String here, whereas HActListEntity.ActivityEntity stores act_age as an
         * int.
         */
        public String act_age;
        public String act_cate;
        public String act_contact;
        public String act_desp;
        public String act_eage;
        public String act_etime;
        public String act_limit;
        public String act_official;
        public String act_photos;
        public String act_receive_order;
        public String act_sage;
        public String act_spec_type;
        public String act_stime;
        public String act_trial;
        public String act_trial_info;
        public String act_trial_type;
        public String act_type;
        public String actage_nums;
        public String actcost_desp;
        public String actlimit_buynums;
        public String base_cost_price;
        public String cost_prcie;
        public String ctime;
        public String lng;
        public String membership_price;
        public String oid;
        public String orders;
        public String sel_price;
        public String shelf_status;
        /**
         * This is typed Object, so its runtime type is open and must be checked before a cast.
         */
        public Object shelf_time;
        public String sid;
        public String status;
        public String utime;
        public String lat;

    }


    /**
     * 首次赠品商品
     */
    public static class CommodityEntity {

        public String id;
        public String uid;
        public String logo;
        public String name;
        public String desc;
        public String status;
        public String score;
        public String stock;
        public String shelf;
        public String price;
        public String ctime;
        public String sync_mall;

    }
}
