/*
 * Response for a bill list: total and current stage amounts, credit figures, a credit lock flag
 * and a BillStageEntity list.
 */
package com.quavonia.www.saas.domain.entity;

import com.quavonia.www.saas.domain.BillStageEntity;

import java.util.List;

public class HBillListEntity extends BaseEntity {
    public BillListInfo data;

    public static class BillListInfo {
        public String stage_total_amount;
        public String curr_stage_amount;
        public String credit;
        public String credit_amount;
        public boolean credit_lock;
        public List<BillStageEntity> stage;
    }


}
