/*
 * Holds one trademark's details: a BrandBean record plus lists of notices, goods and flow entries,
 * and an untyped graphList. Every field is public and mutable with no accessors or logic, and any
 * list is null until assigned, so callers should check before iterating.
 */
package com.zaltavia.android.zaltavia.data.bean.trademark;

import java.util.List;

public class TrademarkDetailBean {

    public BrandBean brand;
    public List<NoticeListBean> noticeList;
    public List<GoodsListBean> goodsList;
    public List<FlowListBean> flowList;
    /**
     * Declared List<?>, so elements can be read only as Object, and nothing but null can be added
     * through this reference.
     */
    public List<?> graphList;

    public static class BrandBean {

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
        /**
         * Dates here are Strings, not date types, so their format is whatever was stored.
         */
        public String privateEndDate;
        public String privateStartDate;
        public String registerDate;
        public String registerIssue;
        public String statusFlag;
        public String typeCode;
        public String typeFlag;
        public String updateFlag;

    }

    public static class NoticeListBean {

        public String imgUrl;
        public String issue;
        public String noticeDate;
        public String noticeName;
        public String page;
    }

    public static class GoodsListBean {

        public String code;
        public String dataId;
        public String flag;
        public String isdelete;
        public String name;

    }

    public static class FlowListBean {

        public String code;
        public String lastTime;
        public String name;
    }

}
