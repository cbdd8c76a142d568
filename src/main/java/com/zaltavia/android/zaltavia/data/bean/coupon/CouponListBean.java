package com.zaltavia.android.zaltavia.data.bean.coupon;

import java.util.List;

/**
 * One page of coupon templates that apply to a product. Counts are text, as in MyCouponListBean.
 */
public class CouponListBean {

    public String numberOfElements;
    public List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * One coupon template; name is what the product page lists.
     */
    public static class ContentBean {

        public String name;

        public String getName() {
            return name;
        }
    }
}
