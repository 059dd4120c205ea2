/*
 * Supplies sex options for a picker and maps a sex code to its label.
 */
package com.quavonia.www.saas.domain.customer;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * 性别
 */

public class SexEntity implements IPickerViewData {
    //未知0 男 1女 2

    private static String[] sexTitles = {"保密", "男", "女"};

    public String name;
    public int type;

    public static List<SexEntity> buildList() {
        List<SexEntity> result = new ArrayList<>();
        // The bound of 3 matches the length of sexTitles, and each code equals its index, so entry
        // i has type i.
        for (int i = 0; i < 3; i++) {
            SexEntity entity = new SexEntity();
            entity.name = sexTitles[i];
            entity.type = i;
            result.add(entity);
        }
        return result;
    }

    /**
     * Codes other than 1 and 2, such as 0 or -1, map to the undisclosed label, which matches entry
     * 0 of buildList.
     */
    public static String getSex(int type) {
        String result;
        if (type == 1) {
            result = "男";
        } else if (type == 2) {
            result = "女";
        } else {
            result = "保密";
        }
        return result;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
