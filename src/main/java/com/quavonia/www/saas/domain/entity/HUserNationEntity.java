/*
 * Response whose data is a plain list of strings, with the shared status fields.
 */
package com.quavonia.www.saas.domain.entity;

import java.util.List;

public class HUserNationEntity extends BaseEntity {
    public List<String> data;
}
