// Stand-in for BaseRecyclerViewAdapterHelper 2.x's SectionEntity (com.chad.library, 2.x not
// served); not that library. A row marked as a section header or not, with the header's title.
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {

    public boolean isHeader;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }
}
