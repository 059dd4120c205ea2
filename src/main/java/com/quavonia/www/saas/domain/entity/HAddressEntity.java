/*
 * Serializable holder of a named address, with latitude and longitude kept as strings.
 */
package com.quavonia.www.saas.domain.entity;

import java.io.Serializable;

public class HAddressEntity implements Serializable {

    public String name;
    public String address;
    public String lat;
    public String lng;
}
