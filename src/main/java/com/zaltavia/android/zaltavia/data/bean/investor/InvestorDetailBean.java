/*
 * Holds the full profile of one investor: ids, contact fields, institution name and logo, stage
 * and domain codes, cities, past cases, a counters block and the linked user with work history,
 * education history and projects. Unlike the list beans, ids and counts here are ints, so fields
 * such as cityId and provId read 0 when the reply leaves them out, while the rates stay percent
 * text.
 */
package com.zaltavia.android.zaltavia.data.bean.investor;

import java.util.List;

public class InvestorDetailBean {

    public int id;
    public int userId;
    public int instId;
    public int status;
    public String name;
    public String singleInvest;
    public String companyName;
    public String companyPosition;
    public String email;
    public String vcard;
    public String intro;
    public int cityId;
    public String avatar;
    public String cityName;
    public String instName;
    public String instLogo;
    public int instInstinvestorCount;
    public UserInfoBean userInfo;
    public DetailBean detail;
    public List<String> stages;
    public List<String> domains;
    public List<CityInfosBean> cityInfos;
    public List<CasesBean> cases;


    public static class UserInfoBean {

        public int id;
        public String name;
        public String avatar;
        public String companyName;
        public String companyPosition;
        public int cityId;
        public String cityName;
        public int investorId;
        public List<EducationHistoryBean> educationHistory;
        public List<WorkHistoryBean> workHistory;
        public List<ProjectsBean> projects;

        public static class EducationHistoryBean {

            /**
             * schoolName : 啊大法官梵蒂冈
             * major : 热热热群
             * startTime : 2018-05-03
             * endTime : 2018-05-10
             */

            public String schoolName;
            public String major;
            public String startTime;
            public String endTime;


        }

        public static class WorkHistoryBean {

            /**
             * company : 大疆创新科技有限公司
             * position : 大疆二线
             * startTime : 2018-04-02
             * endTime : 2018-08-14
             */

            public String company;
            public String position;
            public String startTime;
            public String endTime;


        }

        public static class ProjectsBean {

            /**
             * id : 45
             * name : 与3
             * intro : 的老街坊
             */

            public int id;
            public String name;
            public String intro;


        }
    }

    public static class DetailBean {
        /**
         * projectCount : 0
         * interviewRate : 0.00%
         * feedbackRate : 0.00%
         */

        public int projectCount;
        public String interviewRate;
        public String feedbackRate;


    }

    public static class CityInfosBean {
        /**
         * id : 36
         * code : ZHS
         * name : 珠海市
         * initial : z
         * provId : 440000
         */

        public int id;
        public String code;
        public String name;
        public String initial;
        /**
         * Holds a numeric code such as 440000 in the sample; it is an int here but a String in
         * InfoGetFromServerAfter_DoneToBeInvestor_Bean.
         */
        public int provId;


    }

    public static class CasesBean {

        public int id;
        public String logo;
        public String name;
        /**
         * Each case links to a project through projectId, which is separate from the case's own
         * id.
         */
        public int projectId;

    }
}
