/*
 * Update check response: data holds an int coerce_upgrade flag and the update details (title,
 * description, time, size, download string, is_update), along with NO=0 and YES=1 constants.
 */
package com.quavonia.www.saas.domain.entity;

public class HNewVersionEntity extends BaseEntity {
    public static final int NO = 0;
    public static final int YES = 1;
    public NewVersionEntity data;

    public static class NewVersionEntity {
        public int coerce_upgrade;
        public NewVersionInfo update_upgrade;
    }

    public static class NewVersionInfo {
        public String title;
        public String desp;
        public String time;
        public String size;
        public String download;
        public int is_update;
    }

}
