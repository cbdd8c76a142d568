/*
 * Holds one activity's detail: theme, banner, times, limits, status, an address, and lists of
 * guests, registered users and sponsors, each list typed by its own nested class. Counts, flags
 * and times are all Strings here, so callers compare or parse them as text, e.g. numberLimit "50"
 * must be parsed before any arithmetic. Unlike the matching classes in ActListBean, neither this
 * class nor its nested classes implement Serializable.
 */
package com.zaltavia.android.zaltavia.data.bean.act;

import java.util.List;

public class ActDetailBean {

    public String id;
    public String theme;
    public String banner;
    public String sponsor;
    public String startTime;
    public String endTime;
    public String cutoffTime;
    public String detail;
    public String numberLimit;
    public String isFree;
    public String isPrivacy;
    public String status;
    public AddressBean address;
    public List<GuestsBean> guests;
    public List<UsersBean> users;
    public List<SponsorsBean> sponsors;
    public String userCount;
    public String isUserApply;
    public String isJion;

    public static class GuestsBean {

        public String name;
        public String companyName;
        public String companyPosition;
        public String avatar;

    }

    public static class UsersBean {

        public String id;
        public String companyName;
        public String companyPosition;
        public String cityId;
        public String cityName;
        public String name;
        public String avatar;
    }

    public static class SponsorsBean {

        public String id;
        public String type;
        public String name;
    }

    /**
     * Address split into province, city and area, each with both an id and a name, plus a
     * free-text detail line.
     */
    public static class AddressBean {

        public String id;
        public String provId;
        public String cityId;
        public String areaId;
        public String detail;
        public String provName;
        public String cityName;
        public String areaName;
    }
}
