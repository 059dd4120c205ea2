/*
 * Response whose data is a list of ProvinceInfo entries, with the shared status fields.
 */
package com.quavonia.www.saas.domain.entity;

import com.quavonia.www.saas.domain.ProvinceInfo;

import java.util.List;

public class HProvinceEntity extends BaseEntity {
    public List<ProvinceInfo> data;
}
