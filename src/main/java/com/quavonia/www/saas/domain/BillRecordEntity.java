/*
 * Serializable repayment record row for a multi-type list adapter, holding its values as strings
 * except for the isShow flag and the credit_type int.
 */
package com.quavonia.www.saas.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 还款记录
 */

public class BillRecordEntity implements MultiItemEntity, Serializable {

    public String id;
    public String stage_record_id;
    public String orderid;
    public String serial_number;
    public String course_name;
    public String name;
    public String curr_stage_number;

    public String tuid;//用户id
    public String curr_credit;
    public String credit_valid;
    public String ctime;
    public String remark;
    public boolean isShow;
    public String sb_short_name;// 学校名称
    public String stage_id;
    public int credit_type;//还款类型

    /**
     * The type is fixed at 2, the same value the other child-row entities return, so the type
     * alone cannot tell these rows apart.
     */
    @Override
    public int getItemType() {
        return 2;
    }

    public String act;

}
