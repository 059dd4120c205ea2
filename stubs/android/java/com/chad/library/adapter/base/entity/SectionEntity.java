// Stand-in for BaseRecyclerViewAdapterHelper 2.x's SectionEntity (com.chad.library, 2.x not
// served); not that library. Only the constructor the app's HSectionEntity calls: no adapter
// here reads a section row's flag or title, so none is kept.
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {

    /**
     * Both arguments are dropped in this stub, unlike BaseRecyclerViewAdapterHelper, whose
     * SectionEntity keeps them in its public isHeader and header fields.
     */
    public SectionEntity(boolean isHeader, String header) {
    }
}
