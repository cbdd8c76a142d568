package com.zaltavia.android.zaltavia.data.bean.coupon;

import java.util.List;

/**
 * One page of coupon templates that apply to a product. Counts are text, as in MyCouponListBean.
 */
public class CouponListBean {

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

    /**
     * One coupon template; name is what the product page lists.
     */
    public static class ContentBean {

        public String id;
        public String name;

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
    }
}
