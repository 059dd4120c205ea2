/*
 * Response whose data holds an order id, price and price point, a pay status and a title string.
 */
package com.quavonia.www.saas.domain.entity;

public class HStarCardEntity extends BaseEntity {
    public StarCardEntity data;

    public static class StarCardEntity {
        public String orderid;
        public String order_price;
        public String pay_status;
        public String body_title;
        public String order_price_point;
    }
}
