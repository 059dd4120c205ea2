/*
 * Order response: data is an OrderInfo with prices, discounts, bank card, school and course
 * details, payment flags and a list of installment plans. Each StageListInfo plan groups its stage
 * count and spare price with its StageInfo records. All three nested types implement Serializable,
 * so the whole order can be serialized together.
 */
package com.quavonia.www.saas.domain.entity;

import java.io.Serializable;
import java.util.List;

public class HOrderEntity  extends BaseEntity {
    public OrderInfo data;

    /**
     * One installment: its number, sale and interest prices, stage price and date, all as strings.
     */
    public static class StageInfo implements Serializable {
        public String number;
        public String sale_price;
        public String intere_price;
        public String stage_price;
        public String stage_date;
    }

    /**
     * One plan: the number of stages, a spare price and the matching list of installment records.
     */
    public static class StageListInfo implements Serializable {
        public String stage_number;
        public String spare_price;
        public List<StageInfo> record;
    }

    /**
     * Prices and discounts are strings, so a field that is never set reads null. The payType int
     * reads 0 and the booleans read false when unset.
     */
    public static class OrderInfo implements Serializable {
        public String id;
        public String orderid;
        public String sid;
        public String cid;
        public String sku_id;
        public String sku_tuition;
        public String sku_unit_nums;
        public String credit;
        public String pay_price;
        public String sale_price;
        public String spare_price;
        public String card_discount_price;
        public String discount_price;
        public String first_discount_price;
        /**
         * stage is a single string and is separate from the stagesList plans.
         */
        public String stage;
        public String ctime;
        public String utime;
        public String name;
        public String school_name;
        public String month;
        public String bank_image;
        public String bank_card_number;
        public String discount;
        public String bank_name;
        public String pic_pay_code;
        public List<StageListInfo> stagesList;
        public String status;
        public int payType;
        public boolean credit_pwd;
        public boolean credit_active;
        public boolean paycard_active;
        public boolean online_pay;
        public String payMoney;
    }

}
