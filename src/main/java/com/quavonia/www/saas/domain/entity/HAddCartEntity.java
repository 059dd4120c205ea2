/*
 * Holds an add-to-cart reply: two prices, the cart count and the cart id as strings, plus a
 * cart_off_school flag.
 */
package com.quavonia.www.saas.domain.entity;

public class HAddCartEntity extends BaseEntity {

    public AddCartEntity data;

    public static class AddCartEntity {
        public String discount_price;
        public String price;
        public String shopping_cart_count;
        public String shopping_cart_id;
        public boolean cart_off_school;
    }
}
