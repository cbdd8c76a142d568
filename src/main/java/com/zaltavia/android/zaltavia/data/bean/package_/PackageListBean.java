package com.zaltavia.android.zaltavia.data.bean.package_;

import java.util.List;

/**
 * One page of packages. banner is an image path, absolute or relative to the base url.
 */
public class PackageListBean {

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

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {

        public String id;
        public String name;
        public String title;
        public String slogan;
        public String price;
        public String banner;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }
    }
}
