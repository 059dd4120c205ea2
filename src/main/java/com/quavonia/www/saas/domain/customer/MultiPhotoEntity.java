/*
 * Row of a multi-photo grid that is either a picked photo holding its path or the add button, with
 * itemType telling the two apart.
 */
package com.quavonia.www.saas.domain.customer;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图实体
 */

public class MultiPhotoEntity implements MultiItemEntity{

    public static final int PHOTO                  = 1;
    public static final int ADD                    = 2;
    public int itemType;
    public String path;

    public MultiPhotoEntity(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Starts the grid with a single add button and no photos, and the button's path stays null.
     */
    public static List<MultiPhotoEntity> buildList(){
        List<MultiPhotoEntity> list = new ArrayList<>();
        MultiPhotoEntity entity = new MultiPhotoEntity(ADD);

        list.add(entity);
        return list;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
