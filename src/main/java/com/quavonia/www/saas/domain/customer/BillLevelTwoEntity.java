/*
 * Flat display row for a single bill, holding amounts and dates as strings plus repaid and overdue
 * flags, and reported to a multi-type list as type 2.
 */
package com.quavonia.www.saas.domain.customer;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 订单列表项展开
 * */
public class BillLevelTwoEntity implements MultiItemEntity {
    public String courseName;//课程名字
    public String overTimePrice;//逾期费用
    public String price;//应还总金额
    public String time;//时间
    public String data;
    public boolean isRepay;//是否还款
    public boolean isOverTime;//是否逾期
    public String agencyName;

    @Override
    public int getItemType() {
        return 2;
    }
}
