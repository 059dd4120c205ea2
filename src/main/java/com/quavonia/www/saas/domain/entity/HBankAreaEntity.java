/*
 * Response whose data is a list of CityInfo entries, with the shared status fields.
 */
package com.quavonia.www.saas.domain.entity;

import com.quavonia.www.saas.domain.CityInfo;

import java.util.List;

public class HBankAreaEntity extends BaseEntity {
    public List<CityInfo> data;
}
