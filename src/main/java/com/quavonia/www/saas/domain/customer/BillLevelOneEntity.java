/*
 * Expandable group row for one month whose children are BillStageEntity installments. It reports
 * type 1 and level 1, and isPay starts true until it is set otherwise.
 */
package com.quavonia.www.saas.domain.customer;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quavonia.www.saas.domain.BillStageEntity;

/**
 * 订单列表项展开
 * */
public class BillLevelOneEntity extends AbstractExpandableItem<BillStageEntity> implements MultiItemEntity {
    public String month;

    public boolean isPay = true;

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
