/*
 * Child row of an installment plan holding one term's number, due date, principal and interest as
 * strings, and reported as item type 2.
 */
package com.quavonia.www.saas.domain.customer;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 *   储存分期数据
 * */
public class OrderLevelTwoEntity implements MultiItemEntity {
    public String stage_date;//应还款日期
    public String sale_price;
    public String stage_price;//当期应还本金
    public String intere_price;//当期应还利息
    public String number;//第几期

    @Override
    public int getItemType() {
        return 2;
    }
}
