/*
 * Same page shape as HeadLineListBean with an added sort list describing the page's ordering;
 * content entries carry the same fields as that bean's entries, again as their own nested types.
 */
package com.zaltavia.android.zaltavia.data.bean.writing;

import java.util.List;

public class HeadLineListBean2 {

    public String totalPages;
    public String totalElements;
    public boolean last;
    public String number;
    public String size;
    public String numberOfElements;
    public boolean first;

    public List<SortBean> sort;

    public List<ContentBean> content;

    /**
     * One ordering criterion: the property sorted on and its direction as strings, plus separate
     * ascending, descending and ignoreCase booleans; nullHandling is kept as a string.
     */
    public static class SortBean {
        public String direction;
        public String property;
        public boolean ignoreCase;
        public String nullHandling;
        public boolean ascending;
        public boolean descending;
    }

    /**
     * Field-for-field the same as HeadLineListBean.ContentBean, but a distinct type.
     */
    public static class ContentBean {
        public String isShow;
        public String banner;
        public String title;
        public String createTime;
        public String author;
        public String releaseTime;
        public String intro;
        public String id;
        public String priority;
        public String browseCount;
        public String specialColumn;

        public List<TagsBean> tags;

        public static class TagsBean {
            public String createTime;
            public String specialColumn;
            public String name;
            public String id;
        }
    }
}
