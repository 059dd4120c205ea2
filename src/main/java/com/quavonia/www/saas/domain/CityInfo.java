/*
 * Serializable city level of the address picker that carries its districts in list and shows name,
 * not cityname, as the picker text.
 */
package com.quavonia.www.saas.domain;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;
import java.util.List;

/**
 * 二级城市地址
 */

public class CityInfo implements IPickerViewData, Serializable {

    public String id;
    public String name;
    public String parentid;
    public String citycode;
    public String cityname;
    public List<AreaInfo> list;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
