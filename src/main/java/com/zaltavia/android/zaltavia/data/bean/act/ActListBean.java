/*
 * Holds one page of activity listings: first and last flags, page counts, the sort orders applied,
 * and the activities in content. The outer class and every nested class implement Serializable, so
 * a whole page or a single entry can be written through Java serialization. Any field added here
 * must hold a Serializable value at runtime, or writing the object throws
 * NotSerializableException.
 */
package com.zaltavia.android.zaltavia.data.bean.act;

import java.io.Serializable;
import java.util.List;

public class ActListBean implements Serializable{

    public boolean last;
    /**
     * Page numbers and totals arrive as Strings, so paging logic has to parse them first, e.g.
     * totalPages "3" to the int 3.
     */
    public String totalPages;
    public String totalElements;
    public String size;
    public String number;
    public boolean first;
    public String numberOfElements;
    public List<ContentBean> content;
    public List<SortBean> sort;

    /**
     * One activity entry; compared with ActDetailBean it adds browse count, contacts, tel and
     * cost, but has no guest or user lists.
     */
    public static class ContentBean implements Serializable{

        public String id;
        public String theme;
        public String banner;
        public String browseCount;
        public String sponsor;
        public String contacts;
        public String tel;
        public AddressBean address;
        public String startTime;
        public String endTime;
        public String cutoffTime;
        public String detail;
        public String numberLimit;
        public String cost;
        public String isFree;
        public String isPrivacy;
        public String status;
        public String userCount;
        public String isUserApply;
        public String isJion;
        public List<SponsorsBean> sponsors;

        public static class AddressBean implements Serializable{

            public String id;
            public String provId;
            public String cityId;
            public String areaId;
            public String detail;
            public String provName;
            public String cityName;
            public String areaName;
        }

        public static class SponsorsBean implements Serializable{

            public String id;
            public String type;
            public String name;
        }
    }

    /**
     * One sort order: the property sorted on, its direction both as text and as
     * ascending/descending flags, plus case and null handling.
     */
    public static class SortBean implements Serializable{

        public String direction;
        public String property;
        public boolean ignoreCase;
        public String nullHandling;
        public boolean ascending;
        public boolean descending;
    }
}
