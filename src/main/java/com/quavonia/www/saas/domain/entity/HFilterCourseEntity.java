/*
 * Wraps a list of HCateEntity category nodes in its data field.
 */
package com.quavonia.www.saas.domain.entity;

import java.util.List;

public class HFilterCourseEntity extends BaseEntity {


    public List<HCateEntity> data;

}
