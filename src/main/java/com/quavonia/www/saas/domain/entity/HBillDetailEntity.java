/*
 * Response carrying one bill's details: the bank card, credit and stage amounts, several order
 * ids, stage counts and statuses, payment fields, and the per-stage BillStageEntity list.
 */
package com.quavonia.www.saas.domain.entity;

import com.quavonia.www.saas.domain.BillStageEntity;

import java.util.List;

public class HBillDetailEntity extends BaseEntity {
    public BillDetailInfo data;

    public static class BillDetailInfo {
        /**
         * Amounts, counts and ids are kept as strings, so arithmetic needs parsing, and a value
         * that is never set stays null rather than zero. The int fields payType and repayType read
         * 0 when unset.
         */
        public String bank_card_number;
        public String bank_image;
        public String bank_name;
        public String cid;
        public String credit;
        public String credit_amount;
        public String curr_extra_price;
        public String curr_stage_amount;
        public String extra_status;
        public String give_stage_number;
        public String order_price;
        public String orderid;
        public String orderid_back;
        public String orderid_rop;
        public String ordertime;
        public String sb_short_name;
        public String sid;
        public String stage_number;
        public String stage_price;
        public String stage_total_amount;
        public String back_pay_price;
        public String back_extra_fee;
        public String course_name;
        public String stage_status;
        public String paymentMsg;
        public String payName;
        public boolean isPayment;
        public int payType;
        public int repayType;
        public List<BillStageEntity> stage;
    }
}
