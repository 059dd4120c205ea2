/*
 * Holds activity filter choices as public string fields, including coordinates kept as text, with
 * no logic of its own.
 */
package com.quavonia.www.saas.domain.customer;

public class ActFilterEntity {
    public String act_official;
    public String act_type;
    public String act_cate;
    public String age;
    public String order;
    public String lat;
    public String lng;
    public String coupon_id;
}
