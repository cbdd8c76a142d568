/*
 * Holds one page of circle posts, with paging counters, the sort order reported by the server and
 * the post list. Each ContentBean is a post summary with its author, but its pross and comments
 * lists are untyped here. The paging numbers are Strings, so callers must parse them before
 * comparing pages.
 */
package com.zaltavia.android.zaltavia.data.bean.circle;

import java.util.List;

public class CircleDynamicListBean {


    /**
     * totalPages : 3
     * totalElements : 3
     * last : false
     * size : 10
     * number : 0
     * sort : [{"direction":"DESC","property":"createTime","ignoreCase":false,"nullHandling":"NATIVE","ascending":false,"descending":true}]
     * first : true
     * numberOfElements : 10
     */

    public String totalPages;
    public String totalElements;
    public boolean last;
    public String size;
    public String number;
    public boolean first;
    public String numberOfElements;
    /**
     * Sort criteria as a list with one entry per ordering rule; the sample shows a single rule on
     * createTime, descending.
     */
    public List<SortBean> sort;
    public List<ContentBean> content;

    public static class SortBean {
        /**
         * direction : DESC
         * property : createTime
         * ignoreCase : false
         * nullHandling : NATIVE
         * ascending : false
         * descending : true
         */

        public String direction;
        /**
         * Name of the field the ordering uses, such as createTime in the sample.
         */
        public String property;
        public boolean ignoreCase;
        public String nullHandling;
        public boolean ascending;
    }

    public static class ContentBean {
        /**
         * type : 2
         * pross : []
         * pictures : []
         * commentCount : 0
         * comments : []
         * circleName : Test圈子,非管理员测试专用
         * id : 4
         * isPros : false
         * circleId : 1
         * content : 测试
         * createTime : 2018-02-06 15:55:56
         * prosCount : 0
         */

        public String type;
        public String commentCount;
        public String circleName;
        public String id;
        public boolean isPros;
        public String circleId;
        public String content;
        public String createTime;
        public String prosCount;
        public UserBean user;
        public List<String> pictures;
        /**
         * List<?> leaves the element type open, so elements come back as whatever objects were
         * built and must be cast before use, whereas CircleDynamicDetailBean types these lists.
         */
        public List<?> pross;
        public List<?> comments;

        public static class UserBean {

            public String id;
            public String name;
            public String cityId;
            public String cityName;
            public String investorId;
            public String companyName;
            public String companyPosition;
            public String avatar;
        }
    }
}
