/*
 * Holds a list of search-history records in data. Each record has ids, a keyword, a type, and
 * create and update times, all kept as strings.
 */
package com.quavonia.www.saas.domain.entity;

import java.util.List;

public class HAgencySearchHistoryEntity extends BaseEntity {


    public List<AgencySearchHistoryEntity> data;

    public static class AgencySearchHistoryEntity {

        public String id;
        public String tuid;
        public String keyword;
        public String type;
        public String create_time;
        public String update_time;
    }
}
