/*
 * Holds course filter choices in public fields with no logic.
 */
package com.quavonia.www.saas.domain.customer;

public class CourseFilterEntity {
    /**
     * These are candidate values for moreType. Nothing here makes moreType hold one of them, and
     * an unset int field reads 0.
     */
    public static final int TYPE_MORE = 1;
    public static final int TYPE_OTHER = 2;
    public String cid2;
    public String cid3;
    public String school_name;
    public String age;
    public String order;
    public String lesson;
    public int moreType;
    public String cateName;
    public String lat;
    public String lng;
    public String business_area_id;
    public int filterPosition;
}
