/*
 * Plain data holder for one headline article's detail, with every field public and mutable and no
 * logic; counts and flags such as browseCount, isShow and isFav are kept as strings.
 */
package com.zaltavia.android.zaltavia.data.bean.writing;

import java.util.List;

public class HeadLineDetailBean {

    public String isShow;
    public String priority;
    public String title;
    public String id;
    public String browseCount;
    public String banner;
    public String createTime;
    public String specialColumn;
    public String author;
    public String releaseTime;
    public String intro;
    public String content;
    public List<TagsBean> tags;
    public List<String> recommends;
    public String isFav;

    /**
     * Tag attached to the article, a flat set of four string fields.
     */
    public static class TagsBean {
        public String createTime;
        public String specialColumn;
        public String name;
        public String id;
    }
}
