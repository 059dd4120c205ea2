/*
 * Section-list entity that only forwards the header flag and header text to SectionEntity.
 */
package com.quavonia.www.saas.domain.extend;

import com.chad.library.adapter.base.entity.SectionEntity;

public class HSectionEntity<T> extends SectionEntity<T> {

    public HSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
