// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (com.chad.library, 2.x not
// served); not that library.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
