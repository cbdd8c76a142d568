/*
 * Mirrors one paged reply of packages. The counters and the first and last flags describe the
 * page, and content holds its packages. Each package field is public and also has a getter, so
 * callers can read it either way.
 */
package com.zaltavia.android.zaltavia.data.bean.package_;

import java.util.List;

/**
 * One page of packages. banner is an image path, absolute or relative to the base url.
 */
public class PackageListBean {

    /**
     * Counters are text: parse them before comparing, since "10" sorts before "9" as a string.
     */
    public String totalPages;
    public String totalElements;
    public boolean last;
    public String size;
    public String number;
    public boolean first;
    public String numberOfElements;
    public List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        public String id;
        public String name;
        public String title;
        public String slogan;
        /**
         * Text like the counters, so parse it before any arithmetic or sorting.
         */
        public String price;
        public String banner;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getPrice() {
            return price;
        }

        public String getBanner() {
            return banner;
        }
    }
}
