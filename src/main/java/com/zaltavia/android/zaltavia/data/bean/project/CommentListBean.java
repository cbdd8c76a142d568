package com.zaltavia.android.zaltavia.data.bean.project;

import java.util.List;

public class CommentListBean {

    /**
     * totalPages : 1
     * totalElements : 2
     * last : true
     * numberOfElements : 2
     * first : true
     * size : 10
     * number : 0
     */

    public int totalPages;
    public int totalElements;
    public boolean last;
    public int numberOfElements;
    public boolean first;
    public int size;
    /**
     * number is the zero-based page index, as the sample shows with first true and number 0; size
     * is the page capacity.
     */
    public int number;

    public List<SortBean> sort;

    public List<ContentBean> content;

    public static class SortBean {
        /**
         * direction : DESC
         * property : createTime
         * ignoreCase : false
         * nullHandling : NATIVE
         * ascending : false
         */

        public String direction;
        public String property;
        public boolean ignoreCase;
        public String nullHandling;
        public boolean ascending;
    }

    /**
     * createTime is a string holding epoch milliseconds, such as 1562216008000; parse it as a
     * long, since the value exceeds int range.
     */
    public static class ContentBean {
        /**
         * createTime : 1562216008000
         * userId : 3
         * parentId : 1
         * id : 5
         * avatar : aaaaaaa
         * parentUserId : 2
         * content : sadd
         */

        public String createTime;
        public int userId;
        public int parentId;
        public String id;
        public String avatar;
        public String parentUserName;
        public int parentUserId;
        public String content;
        public String username;
    }
}
