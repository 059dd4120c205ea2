/*
 * Serializable district record for the address picker, whose picker text is its name.
 */
package com.quavonia.www.saas.domain;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

/**
 * 区域地址
 */

public class AreaInfo implements IPickerViewData, Serializable {
    public String id;
    public String name;
    public String parentid;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
