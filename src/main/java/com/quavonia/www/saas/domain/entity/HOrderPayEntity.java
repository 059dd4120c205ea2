/*
 * Response for a payment request: order ids and dates, the order, paid, real-paid and stage
 * prices, bank card details, several callback and redirect URLs, and a credit password flag.
 */
package com.quavonia.www.saas.domain.entity;

import java.io.Serializable;

public class HOrderPayEntity extends BaseEntity {
    public OrderPayEntity data;

    public static class OrderPayEntity implements Serializable {
        public String orderid;
        public String orderdate;
        /**
         * tuid, sid, cid, pay_status, stage_number and payType are ints while prices are strings,
         * so an unset int reads 0 and an unset string reads null.
         */
        public int tuid;
        public int sid;
        public String order_price;
        public int pay_status;
        public String orderid_rop;
        public String pay_price;
        public String realpay_price;
        public String stage_price;
        public String stagefirst_price;
        public String bank_card_number;
        public String ordertime;
        public String payurl;
        public int stage_number;
        public String bank_image;
        public String backurl;
        public String resulturl;
        public boolean credit_pwd;
        public String card_discount_price;
        public String bank_name;
        public String first_discount_price;
        public int payType;
        public int cid;
        public String notifyurl;
    }
}
