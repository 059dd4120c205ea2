/*
 * Wraps discount_price and price strings in data, the same pair that HCartListEntity carries.
 */
package com.quavonia.www.saas.domain.entity;

public class HRemoveCartEntity extends BaseEntity {

    public RemoveCartEntity data;

    public static class RemoveCartEntity {

        public String discount_price;
        public String price;
    }
}
