/*
 * Holds a list of search hits in data. Each hit carries an address, sid, short name and detail
 * URL, all strings.
 */
package com.quavonia.www.saas.domain.entity;

import java.util.List;

public class HAgencySearchEntity extends BaseEntity {


    public List<AgencySearchEntity> data;

    public static class AgencySearchEntity {

        public String address;
        public String sid;
        public String sb_short_name;
        public String school_detail_url;

    }
}
