package com.zaltavia.android.zaltavia.data.new_http;

import java.util.List;

/**
 * Reply of the company search (api-info-ajax), read with fastjson: one page of matching companies.
 * Keys are the pinyin initials the server uses: fzr is the person in charge, zczb the registered
 * capital, clrq the founding date, and no the id that opens the detail screen.
 */
public class IndexCompanyInfomationBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String no;
        private String name;
        private String state;
        private String fzr;
        private String zczb;
        private String clrq;

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getFzr() {
            return fzr;
        }

        public void setFzr(String fzr) {
            this.fzr = fzr;
        }

        public String getZczb() {
            return zczb;
        }

        public void setZczb(String zczb) {
            this.zczb = zczb;
        }

        public String getClrq() {
            return clrq;
        }

        public void setClrq(String clrq) {
            this.clrq = clrq;
        }
    }
}
