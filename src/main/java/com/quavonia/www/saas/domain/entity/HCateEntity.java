/*
 * Serializable category node that can nest child categories through cates, which forms a tree of
 * any depth.
 */
package com.quavonia.www.saas.domain.entity;

import java.io.Serializable;
import java.util.List;

public class HCateEntity implements Serializable {

    public String name;
    public String age_type;
    public String logo;
    public String seq;
    public String id;
    public String type;
    public String status;
    public String pid;
    /**
     * This stays null unless assigned. Neither constructor fills it.
     */
    public List<HCateEntity> cates;
    public String tradeid;

    public String m_logo;
    public String s_logo;

    public String o2oType;//是否支持o2o
    public String officialType;//是否为自营
    public String filterType;//筛选类型 如年龄、价格、评价

    public HCateEntity() {
    }

    /**
     * Sets only name and filterType. Every other field stays null.
     */
    public HCateEntity(String name, String filterType) {
        this.name = name;
        this.filterType = filterType;
    }


}
