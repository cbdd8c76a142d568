/*
 * Holds one page of the user's coupons. Each ContentBean is an issued coupon with validity times
 * and a status, and its TemplateBean holds the discount and limit rules. In the sample, 2 coupons
 * fit on one page of size 20, so totalPages is 1 and last is true. Every value except the two
 * paging flags is a String, including the numeric codes.
 */
package com.zaltavia.android.zaltavia.data.bean.coupon;

import java.util.List;

public class MyCouponListBean {

    /**
     * content : [{"createTime":"2018-05-08 17:35:11","endTime":"2018-10-10 17:33:00","status":"100","id":"6","startTime":"2018-05-08 17:28:00","clicked":"","template":{"limitAmount":"100","discountType":"100","name":"测试优惠券1","id":"6","limitType":"100","useType":"200","discount":"10","limitDay":"","useRule":"4,5,7","refIds":["5","7"]},"userId":"3"},{"createTime":"2018-05-08 18:10:12","endTime":"","status":"100","id":"7","startTime":"","clicked":"","template":{"limitAmount":"500","discountType":"100","name":"测试优惠券2","id":"7","limitType":"200","useType":"100","discount":"50","limitDay":"30","useRule":"","refIds":[]},"userId":"3"}]
     * totalPages : 1
     * totalElements : 2
     * last : true
     * size : 20
     * number : 0
     * first : true
     * numberOfElements : 2
     */

    public String totalPages;
    public String totalElements;
    public boolean last;
    public String size;
    public String number;
    public boolean first;
    public String numberOfElements;
    public List<ContentBean> content;


    public static class ContentBean {
        /**
         * createTime : 2018-05-08 17:35:11
         * endTime : 2018-10-10 17:33:00
         * status : 100
         * id : 6
         * startTime : 2018-05-08 17:28:00
         * clicked :
         * template : {"limitAmount":"100","discountType":"100","name":"测试优惠券1","id":"6","limitType":"100","useType":"200","discount":"10","limitDay":"","useRule":"4,5,7","refIds":["5","7"]}
         * userId : 3
         */

        public String createTime;
        /**
         * In the sample, the coupon with an empty limitDay has its own startTime and endTime,
         * while the one with limitDay 30 has both times empty, so either shape can arrive.
         */
        public String endTime;
        public String status;
        public String id;
        public String startTime;
        /**
         * Can be an empty string, as in the sample, so test for empty as well as for null.
         */
        public String clicked;
        public TemplateBean template;
        public String userId;


        public static class TemplateBean {
            /**
             * limitAmount : 100
             * discountType : 100
             * name : 测试优惠券1
             * id : 6
             * limitType : 100
             * useType : 200
             * discount : 10
             * limitDay :
             * useRule : 4,5,7
             * refIds : ["5","7"]
             */

            public String discount;
            public String limitAmount;
            public String discountType;
            public String name;
            public String id;
            public String limitType;
            public String useType;
            public String limitDay;
            /**
             * useRule is one comma-separated String, such as 4,5,7, while refIds arrives already
             * split into a list, such as 5 and 7; split useRule on commas to read it.
             */
            public String useRule;
            public List<String> refIds;
        }
    }
}
