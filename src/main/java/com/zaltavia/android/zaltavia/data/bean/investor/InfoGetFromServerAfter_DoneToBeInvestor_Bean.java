/*
 * Holds an investor record returned by the server: personal fields, the linked user in userInfo,
 * rate counters in detail, case summaries and full city objects. Domain and stage codes come back
 * as Strings, and each city arrives as a CityInfosBean with code, name, initial and province id.
 */
package com.zaltavia.android.zaltavia.data.bean.investor;

import java.util.List;

public class InfoGetFromServerAfter_DoneToBeInvestor_Bean {

    public String vcard;
    public String status;
    public String id;
    public UserInfoBean userInfo;
    public DetailBean detail;
    public String intro;
    public String name;
    public String userId;
    public String singleInvest;
    public String avatar;
    public String companyPosition;
    public String email;
    public List<String> domains;
    public List<String> stages;
    public List<CasesBean> cases;
    public List<CityInfosBean> cityInfos;


    public static class UserInfoBean {

        public String cityId;
        public String avatar;
        public String cityName;
        public String companyName;
        public String id;
        public String companyPosition;
        public String name;
    }

    public static class DetailBean {
        /**
         * feedbackRate : 0.00%
         * interviewRate : 0.00%
         * projectCount : 0
         */

        public String feedbackRate;
        public String interviewRate;
        public String projectCount;
    }

    public static class CasesBean {

        public String id;
        public String name;
    }

    public static class CityInfosBean {
        /**
         * code : BJS
         * name : 北京
         * initial : b
         * id : 52
         * provId : 110000
         */

        public String code;
        public String name;
        public String initial;
        public String id;
        public String provId;
    }
}
