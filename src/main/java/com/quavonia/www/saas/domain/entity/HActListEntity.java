/*
 * Describes one page of an activity listing. data holds paging info from HPageEntity, a location
 * flag, an address and name, and the ActivityEntity rows. AreaInfoEntity, with its
 * AddressComponentEntity, LocationEntity and PoiRegionsEntity, forms a separate tree that
 * ActListEntity does not reference. Most values are Strings, so costs, counts and distances must
 * be parsed before any arithmetic.
 */
package com.quavonia.www.saas.domain.entity;

import java.util.List;

public class HActListEntity extends BaseEntity {

    public ActListEntity data;

    public static class ActListEntity {

        public HPageEntity page;
        /**
         * 定位精确度
         */
        public int isBeiJing;

        public String formatted_address;
        public String formatted_name;

        public List<ActivityEntity> list;

    }

    public static class AreaInfoEntity {
        public AddressComponentEntity addressComponent;
        public String business;
        public String formatted_address;
        public LocationEntity location;
        public int cityCode;
        public String sematic_description;

        public List<PoiRegionsEntity> poiRegions;
        /**
         * pois and roads use wildcard element types, so items can only be read as Object.
         */
        public List<?> pois;
        public List<?> roads;

    }

    public static class LocationEntity {

        /**
         * These are doubles here, while ActivityEntity keeps lng and lat as strings that need
         * parsing.
         */
        public double lng;
        public double lat;
    }

    public static class PoiRegionsEntity {

        public String direction_desc;
        public String uid;
        public String tag;
        public String name;
    }

    public static class AddressComponentEntity {

        public int country_code;
        public String country;
        public int city_level;
        public String direction;
        public String adcode;
        public String province;
        public String city;
        public String distance;
        public String street_number;
        public String country_code_iso2;
        public String country_code_iso;
        public String district;
        public String town;
        public String street;
    }

    public static class ActivityEntity {
        /**
         * sign_status and act_age are ints and use_coupon is a boolean. The other scalar fields
         * are strings.
         */
        public int sign_status;
        public String id;
        public String act_name;
        public String act_logo;
        public String act_cost;
        public String buy_nums;
        public String view_nums;
        public String share_nums;
        public String act_cate;
        public String act_type;
        public String act_spec_type;
        public String act_stime;
        public String act_etime;
        public String actclosing_date;
        public String act_sage;
        public String act_eage;
        public int act_age;
        public String actlimit_nums;
        public String orders;
        public String act_address;
        public String act_official;
        public String sel_price;
        public String membership_price;
        public String info_url;//活动详情
        public String buy_list_url;
        public String distance;
        public String distance_m;
        public String lng;
        public String lat;
        public boolean use_coupon;
        public List<String> headimgs;
    }
}
