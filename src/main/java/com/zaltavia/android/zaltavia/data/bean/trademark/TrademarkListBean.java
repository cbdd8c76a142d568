/*
 * Holds one page of trademark search results: query time, total count and page count as text, plus
 * a list of ItemsBean rows. ItemsBean repeats every field of TrademarkDetailBean.BrandBean and
 * adds process, graph, unit and similarity fields. The two classes share no type, so a change to
 * one is not reflected in the other.
 */
package com.zaltavia.android.zaltavia.data.bean.trademark;

import java.util.List;

public class TrademarkListBean {

    public String queryTime;
    /**
     * Counts are Strings, so any paging arithmetic must parse them first and cope with null.
     */
    public String totalResults;
    public String pages;
    public List<ItemsBean> items;
    public List<?> facets;

    public static class ItemsBean {

        public String adress;
        public String agency;
        public String applicant;
        public String applicantShare_1;
        public String applicantShare_2;
        public String categoryFlag;
        public String createDate;
        public String dataId;
        public String enAdress;
        public String enApplicant;
        public String id;
        public String logoUrl;
        public String name;
        public String noticeDate;
        public String noticeIssue;
        public String privateEndDate;
        public String privateStartDate;
        public String registerDate;
        public String registerIssue;
        public String statusFlag;
        public String typeCode;
        public String typeFlag;
        public String updateFlag;
        public String flag;
        public String createYear;
        public String processDate;
        public String processYear;
        public String serviceName;
        public String graphName;
        public String graphCode;
        public String unitCode;
        public String unitName;
        public String similarCode;
        public String processName;
        public String updateDate;
    }
}
