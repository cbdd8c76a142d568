/*
 * Mirrors one page of a paged list of activities: paging counters, sort rules and the page's
 * entries. Every value except last, first, ignoreCase and ascending is a String, so counts such as
 * totalPages must be parsed before any arithmetic.
 */
package com.zaltavia.android.zaltavia.data.bean.project;

import java.util.List;

public class FavoriteActListBean {


    public String totalPages;
    public String totalElements;
    public boolean last;
    public String numberOfElements;
    public boolean first;
    public String size;
    public String number;

    /**
     * Each entry names one property and its direction; the list stays null unless assigned.
     */
    public List<SortBean> sort;

    public List<ContentBean> content;

    public static class SortBean {

        public String direction;
        public String property;
        public boolean ignoreCase;
        public String nullHandling;
        public boolean ascending;
    }

    public static class ContentBean {
        public String userCount;
        public String detail;
        /**
         * Flags such as isUserApply, isPrivacy, isFree and isJion are strings, so callers compare
         * text rather than test booleans.
         */
        public String isUserApply;
        public String cutoffTime;
        public String sponsor;
        public String startTime;
        public String endTime;
        public String favoriteCount;
        public String tel;
        public String status;
        public String cost;
        public String id;
        public String isPrivacy;
        public String contacts;
        public String theme;
        public String signinCount;
        public String isFree;
        public String numberLimit;
        public String isJion;
        public String banner;

        public AddressBean address;

        public List<SponsorsBean> sponsors;

        /**
         * lon and lat are strings, so map or distance code must parse them first.
         */
        public static class AddressBean {
            public String provName;
            public String areaName;
            public String detail;
            public String cityId;
            public String cityName;
            public String lon;
            public String provId;
            public String areaId;
            public String id;
            public String lat;
        }

        public static class SponsorsBean {
            public String name;
            public String type;
            public String id;
        }
    }
}
