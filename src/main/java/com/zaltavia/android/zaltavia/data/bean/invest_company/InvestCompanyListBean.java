/*
 * Holds one page of investment companies, each with name, logo, website, counts and lists of stage
 * and domain codes. The sample reports totalElements 14 at size 10, so totalPages is 2: page
 * number 0 holds 10 and page 1 holds the remaining 4.
 */
package com.zaltavia.android.zaltavia.data.bean.invest_company;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, and so is every nested type, since serializing this object also serializes the
 * elements of the sort and content lists.
 */
public class InvestCompanyListBean implements Serializable {


    /**
     * totalPages : 2
     * totalElements : 14
     * last : false
     * size : 10
     * number : 0
     * sort : [{"direction":"DESC","property":"createTime","ignoreCase":false,"nullHandling":"NATIVE","ascending":false,"descending":true}]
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
    public List<SortBean> sort;
    public List<ContentBean> content;

    public static class SortBean implements Serializable {
        /**
         * direction : DESC
         * property : createTime
         * ignoreCase : false
         * nullHandling : NATIVE
         * ascending : false
         * descending : true
         */

        public String direction;
        public String property;
        public boolean ignoreCase;
        public String nullHandling;
        public boolean ascending;
        public boolean descending;
    }

    public static class ContentBean implements Serializable {
        /**
         * website :
         * caseCount : 0
         * stages : ["1001","1002"]
         * domains : ["2001","2002"]
         * investorCount : 2
         * id : 25
         */

        public String website;
        public String caseCount;
        public String investorCount;
        public String id;
        public String name;
        public String logo;
        /**
         * Stage and domain codes as Strings, such as 1001 and 2001 in the sample.
         */
        public List<String> stages;
        public List<String> domains;
    }
}
