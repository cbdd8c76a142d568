/*
 * Mirrors one paged reply of product types. The counters and flags match the other paged beans,
 * and content holds the types with their id, name and banner.
 */
package com.zaltavia.android.zaltavia.data.bean.product;

import java.util.List;

/**
 * One page of product types; each one becomes a tab with its own banner.
 */
public class ProductTypeListBean {

    /**
     * Counters are strings; parse them before using them as numbers.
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
        public String banner;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBanner() {
            return banner;
        }
    }
}
