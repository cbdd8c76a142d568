/*
 * Holds one page of comments. Unlike most paging beans here, the counters are ints, so they can be
 * used in arithmetic directly.
 */
package com.zaltavia.android.zaltavia.data.bean.comment;

import java.util.List;

public class CommentListBean {

    public int totalPages;
    public int totalElements;
    public boolean last;
    public int size;
    public int number;
    /**
     * A single object with no fields, so any sort details in the reply are dropped.
     */
    public SortBean sort;
    public boolean first;
    public int numberOfElements;
    public List<ContentBean> content;

    public static class SortBean {
    }

    public static class ContentBean {
        public int id;
        public int userId;
        public String username;
        public int parentId;
        public String parentUserName;
        public int parentUserId;
        public String content;
        public String createTime;
        public String avatar;
    }
}
