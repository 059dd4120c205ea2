/*
 * Serializable row for one installment under an order, holding dates, amounts, status codes and
 * course and school names as strings. It feeds a multi-type list adapter and is the child type of
 * BillLevelOneEntity groups.
 */
package com.quavonia.www.saas.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 订单下的分期
 */

public class BillStageEntity implements MultiItemEntity, Serializable {
    public String orderid;
    public String stage_id;
    public String stage_status;
    public String pay_status;
    public String curr_stage_number;//期数
    public String curr_extra_intere;
    public String curr_extra_price;
    public String curr_stage_date;
    public String curr_stage_price;
    public String curr_stage_intere;

    public String extra_status;
    public String date;
    public String month;
    public String id;
    public String serial_number;
    public String cid;
    public String course_name;
    public String sb_short_name;// 学校名称
    public String order_price;//订单金额


    public String tuid;//用户id
    public String sid;
    public String paytime;
    public String orderid_rop;
    public String ctime;

    /**
     * The type is fixed at 2, which sets it apart from its type-1 BillLevelOneEntity parent.
     */
    @Override
    public int getItemType() {
        return 2;
    }

}
