/*
 * Response whose data holds the real and display names, a payment password flag and the list of
 * bank cards.
 */
package com.quavonia.www.saas.domain.entity;

import java.io.Serializable;
import java.util.List;

public class HBankCardListEntity extends BaseEntity {
    public BankCardListInfo data;

    public static class BankCardListInfo {
        public boolean payment_pwd;
        public String real_name;
        public String show_name;
        public List<BankCardInfo> bank;
    }

    /**
     * Unlike its wrapper, a card implements Serializable, so a single card can be serialized on
     * its own. Every field is a String, including id and status, so comparisons must use string
     * values.
     */
    public static class BankCardInfo implements Serializable {
        public String audit_status;
        public String bank_bra_code;
        public String bank_bra_name;
        public String bank_card_number;
        public String bank_city_name;
        public String bank_code;
        public String bank_name;
        public String bank_pro_name;
        public String ctime;
        public String gateway_trans_no;
        public String id;
        public String image;
        public String name;
        public String phone;
        public String show_card;
        public String status;
        public String tuid;
    }
}
