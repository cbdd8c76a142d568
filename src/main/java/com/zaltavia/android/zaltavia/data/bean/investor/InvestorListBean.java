/*
 * Holds one page of investor summaries, each with institution fields, the linked user, a counters
 * block, stage and domain codes and past cases. The sample reports totalElements 13 at size 10, so
 * totalPages is 2: page 0 holds 10, leaving 3 for page 1. Every value except first and last is a
 * String, so parse before doing arithmetic.
 */
package com.zaltavia.android.zaltavia.data.bean.investor;

import java.util.List;

public class InvestorListBean {
    /**
     * totalPages : 2
     * totalElements : 13
     * last : false
     * size : 10
     * number : 0
     * first : true
     * numberOfElements : 10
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

        public String id;
        public String userId;
        public String instId;
        public String status;
        public String name;
        public String singleInvest;
        public String companyName;
        public String companyPosition;
        public String cityId;
        public String avatar;
        public String cityName;
        public String instName;
        public String instLogo;
        /**
         * A String here, while InvestorDetailBean holds it as an int, so parse it before counting.
         */
        public String instInstinvestorCount;
        public UserInfoBean userInfo;
        public DetailBean detail;
        public List<String> stages;
        public List<String> domains;
        public List<CasesBean> cases;


        public static class UserInfoBean {

            public String id;
            public String name;
            public String avatar;
            public String companyName;
            public String companyPosition;
            public String investorId;

        }

        public static class DetailBean {
            /**
             * projectCount : 0
             * interviewRate : 0.00%
             * feedbackRate : 0.00%
             */

            public String projectCount;
            public String interviewRate;
            public String feedbackRate;

        }

        public static class CasesBean {

            public String id;
            public String projectId;
            public String logo;
            /**
             * A String field of each case, separate from the page size above.
             */
            public String size;
            public String name;

        }
    }
}
