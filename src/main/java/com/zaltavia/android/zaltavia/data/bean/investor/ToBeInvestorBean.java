/*
 * Holds investor fields with domains, stages and citys as Integer lists, while the reply beans
 * keep such codes as Strings, so convert them when copying between the two.
 */
package com.zaltavia.android.zaltavia.data.bean.investor;

import java.util.List;

public class ToBeInvestorBean {
    public String vcard;
    public String userId;
    public String instId;
    public String status;
    public String id;
    public String intro;
    public String name;
    public String singleInvest;
    public String cityId;
    public String avatar;
    public String companyPosition;
    public String email;
    public String companyName;
    public List<Integer> domains;
    public List<Integer> stages;
    public List<Integer> citys;
    /**
     * Each case carries projectId, name and logo beside its own id.
     */
    public List<CasesBean> cases;

    public static class CasesBean {

        public String id;
        public String projectId;
        public String name;
        public String logo;
    }
}
