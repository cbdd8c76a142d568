/*
 * Holds one page of writing entries with the same paging fields and sort list as
 * HeadLineListBean2; this sort type has no descending flag.
 */
package com.zaltavia.android.zaltavia.data.bean.writing;

import java.util.List;

public class WritingListBean {

    public String totalPages;
    public String totalElements;
    public boolean last;
    public String number;
    public String size;
    public String numberOfElements;
    public boolean first;

    public List<SortBean> sort;

    public List<ContentBean> content;

    public static class SortBean {
        public String direction;
        public String property;
        public boolean ignoreCase;
        public String nullHandling;
        public boolean ascending;
    }

    /**
     * A slimmer entry than the headline ones: no author, dates, priority or tags, but a list of
     * keyword strings and a single type object holding a name and id.
     */
    public static class ContentBean {

        public String banner;
        public String intro;
        public String title;
        public String id;
        public String browseCount;
        public List<String> keywords;

        public TypeBean type;

        public static class TypeBean {
            public String name;
            public String id;
        }
    }
}
