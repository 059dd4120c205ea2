/*
 * Expandable group row for one installment plan holding the best price, the number of terms and a
 * checked flag. Its children are OrderLevelTwoEntity rows with the per-term figures.
 */
package com.quavonia.www.saas.domain.customer;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 订单列表项展开
 * */
public class OrderLevelOneEntity extends AbstractExpandableItem<OrderLevelTwoEntity> implements MultiItemEntity {
    public String spare_price;//支付宝最优惠价格
    public String stage_number;//期数
    public boolean isChecked;

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
