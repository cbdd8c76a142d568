package com.zaltavia.android.zaltavia.data.bean.incubator;

import java.util.List;

/**
 * One page of incubators (hatchers). banner is an image path, absolute or relative to the base
 * url.
 */
public class HatcherListBean {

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
        private String banner;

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
