/*
 * Serializable top level of the address picker: each province holds its cities in list, and each
 * city holds its districts.
 */
package com.quavonia.www.saas.domain;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;
import java.util.List;

/**
 * 省级城市地址
 */

public class ProvinceInfo implements IPickerViewData, Serializable {

    public String id;
    public String name;
    public String parentid;
    public List<CityInfo> list;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
