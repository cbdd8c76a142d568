/*
 * Holds one page of activities as public fields named after the response keys, with the paging
 * counters beside the content list. Each ContentBean is one activity, with its address and sponsor
 * list as nested static classes, so each can be built without an enclosing instance. Counts, times
 * and flags such as isFree are Strings, so callers must parse them before doing arithmetic or
 * tests.
 */
package com.zaltavia.android.zaltavia.data.bean.act.with_me;

import java.util.List;

/**
 * 我的活动列表 bean
 */

public class ActsBean {

    /**
     * totalPages : 5
     * totalElements : 68
     * last : false
     * size : 20
     * number : 0
     * first : true
     * numberOfElements : 20
     */

    public String totalPages;
    public String totalElements;
    public boolean last;
    public String size;
    public String number;
    public boolean first;
    public String numberOfElements;
    /**
     * Entries on the current page; the field stays null if nothing sets it, so check before
     * iterating.
     */
    public List<ContentBean> content;

    public static class ContentBean {

        public String id;
        public String theme;
        public String detail;
        public String sponsor;
        public AddressBean address;
        public String userCount;
        public String startTime;
        public String endTime;
        public String cutoffTime;
        public String numberLimit;
        public String isFree;
        public String isPrivacy;
        public String banner;
        public String isUserApply;
        public String status;
        public List<SponsorsBean> sponsors;

        public static class AddressBean {

            public String id;
            public String cityId;
            public String cityName;
            public String provId;
            public String provName;
            public String detail;
        }

        public static class SponsorsBean {
            /**
             * id : ([No.id])
             * name : ([No.name])
             * type : ([No.type2id])
             */

            public String id;
            public String name;
            public String type;
        }
    }
}
