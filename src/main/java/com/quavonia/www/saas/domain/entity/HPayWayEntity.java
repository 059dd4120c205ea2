/*
 * Response listing the available payment ways, each with a type, image, text, optional bank info
 * and an isChecked flag for selection.
 */
package com.quavonia.www.saas.domain.entity;

import java.util.List;

public class HPayWayEntity extends BaseEntity {
    /**
     * Named paytype values 11 and 12; any other value has no constant here.
     */
    public static final int TYPE_PAY_WITHHOLD = 11;
    public static final int TYPE_PAY_WECHAT = 12;

    public List<PayWayEntity> data;

    public static class PayWayEntity {
        public int paytype;
        public String image;
        public String desc;
        public String payname;
        public BankInfoEntity bankinfo;
        public boolean isChecked;
    }

    public static class BankInfoEntity {
        public String bank_name;
        public String bank_card_number;
        public String bank_card_last;
        public String bank_image;
    }
}
