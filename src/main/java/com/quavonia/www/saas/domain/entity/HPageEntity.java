/*
 * Serializable paging info holding total, page, pagesize and count as ints, each reading 0 when
 * unset.
 */
package com.quavonia.www.saas.domain.entity;

import java.io.Serializable;

public class HPageEntity implements Serializable {

    public int total;
    public int page;
    public int pagesize;
    public int count;

}
