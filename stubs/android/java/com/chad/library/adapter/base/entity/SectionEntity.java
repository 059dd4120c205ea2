// Stand-in for BaseRecyclerViewAdapterHelper 2.x's SectionEntity (com.chad.library, 2.x not
// served); not that library. A row that is a section header with a title, or holds a value t.
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {

    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }
}
