/*
 * Mirrors one paged reply. The page counters arrive as text next to the boolean first and last
 * flags, and content holds this page's scopes.
 */
package com.zaltavia.android.zaltavia.data.bean.order;

import java.util.List;

/**
 * One page of business scopes.
 */
public class BusinessScopeBean {

    /**
     * Counters are strings, so parse them before comparing them as numbers.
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

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
