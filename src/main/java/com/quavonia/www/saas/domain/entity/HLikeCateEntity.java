/*
 * Holds a list of age groups in data. Each group has an int age, a label, and a list of
 * categories, each with a name and an int course.
 */
package com.quavonia.www.saas.domain.entity;

import java.io.Serializable;
import java.util.List;

public class HLikeCateEntity extends BaseEntity {


    public List<LikeCateEntity> data;

    public static class LikeCateEntity implements Serializable {
        public int age;
        public String age_name;

        public List<CateEntity> course;
    }

    public static class CateEntity implements Serializable {
        public String name;
        public int course;
    }
}
