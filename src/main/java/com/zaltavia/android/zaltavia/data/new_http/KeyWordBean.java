package com.zaltavia.android.zaltavia.data.new_http;

import java.util.List;

/**
 * Reply of the company-name tip lookup (api-tips-ajax), read with fastjson. Each entry is one
 * suggested company: its name and the cid that opens its detail screen.
 */
public class KeyWordBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String cid;
        private String name;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
