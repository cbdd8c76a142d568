/*
 * Holds one page of headline summaries plus paging fields: totalPages, number, size and the like
 * are strings, while first and last are booleans. Each content entry has the detail bean's fields
 * except content, recommends and isFav.
 */
package com.zaltavia.android.zaltavia.data.bean.writing;

import java.util.List;

public class HeadLineListBean {

    public String totalPages;
    public String totalElements;
    public boolean last;
    public String number;
    public String size;
    public String numberOfElements;
    public boolean first;

    public List<ContentBean> content;


    public static class ContentBean{
        public String createTime;
        public String releaseTime;
        public String specialColumn;
        public String isShow;
        public String banner;
        public String intro;
        public String title;
        public String priority;
        public String id;
        public String browseCount;
        public String author;
        public List<TagsBean> tags;

        /**
         * Same four string fields as the detail bean's tag type, but a separate nested class, so a
         * value of one cannot be assigned to the other without copying field by field.
         */
        public static class TagsBean {
            public String createTime;
            public String specialColumn;
            public String name;
            public String id;
        }
    }

}
