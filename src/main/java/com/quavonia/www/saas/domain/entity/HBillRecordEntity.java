/*
 * Response for credit history: the same summary amounts as the bill list, with BillRecordEntity
 * entries in credit_record instead of stages.
 */
package com.quavonia.www.saas.domain.entity;

import com.quavonia.www.saas.domain.BillRecordEntity;

import java.util.List;

public class HBillRecordEntity extends BaseEntity {
    public BillRecordInfo data;

    public static class BillRecordInfo {
        public String stage_total_amount;
        public String curr_stage_amount;
        public String credit;
        public String credit_amount;
        public List<BillRecordEntity> credit_record;
    }
}
