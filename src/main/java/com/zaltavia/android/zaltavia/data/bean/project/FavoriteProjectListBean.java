package com.zaltavia.android.zaltavia.data.bean.project;

import java.util.List;

public class FavoriteProjectListBean {

    /**
     * totalPages : 1
     * totalElements : 1
     * last : true
     * numberOfElements : 1
     * first : true
     * size : 10
     * number : 0
     */

    public String totalPages;
    /**
     * Paging values are strings, as in ProjectBean; parse number and totalPages before deciding
     * whether another page exists.
     */
    public String totalElements;
    public boolean last;
    public String numberOfElements;
    public boolean first;
    public String size;
    public String number;

    public List<SortBean> sort;

    public List<ContentBean> content;

    public static class SortBean {
        /**
         * direction : DESC
         * property : createTime
         * ignoreCase : false
         * nullHandling : NATIVE
         * ascending : false
         */

        public String direction;
        public String property;
        public boolean ignoreCase;
        public String nullHandling;
        public boolean ascending;
    }

    /**
     * Same fields as ProjectBean.ContentBean, but a separate class, so a change to one is not seen
     * by the other.
     */
    public static class ContentBean {
        /**
         * pros : xxxxxxxxx
         * interviewNum : 3
         * notInterestNum : 2
         * logo : AAAAAA
         * name : 名字X
         * investStageId : 储备
         * id : 1
         * cityName : live
         * comments : aaaaaa
         * userId : 3
         * cityId : 64
         * scale : bbbbb
         * intro :
         * projFinancing : {"createTime":"2019-10-02 14:52:00","surplusDateNum":27,"sellShare":30.3,"financingNum":2,"id":1,"investStageId":"a轮","investStageName":"a轮"}
         * domains : [{"name":"domains4","id":4},{"name":"domains3","id":3},{"name":"domains2","id":2}]
         * deliverNum : 5
         * isCollect : true
         * isHideBp: true
         * status : 2
         * site : b.vv
         */

        public String pros;
        public String interviewNum;
        public String notInterestNum;
        public String logo;
        public String name;
        /**
         * investStageId holds non-numeric stage text in the sample, so it stays a string and is
         * not an id lookup key here.
         */
        public String investStageId;
        public String id;
        public String cityName;
        public String comments;
        public String userId;
        public String cityId;
        public String scale;
        public String intro;
        public String status;
        public String site;

        public ProjFinancingBean projFinancing;

        public String deliverNum;
        /**
         * Flags such as isHideBp and isCollect arrive as strings, with the value true in the
         * sample; compare against the text.
         */
        public String isHideBp;
        public String isStartFinancing;
        public String isCollect;

        /**
         * stageId is a separate field from investStageId; both may be present.
         */
        public String stageId;

        public List<DomainsBean> domains;

        public static class ProjFinancingBean {
            /**
             * createTime : 2019-10-02 14:52:00
             * surplusDateNum : 27
             * sellShare : 30.3
             * financingNum : 2
             * id : 1
             * investStageId : a轮
             * investStageName : a轮
             */

            public String createTime;
            public String surplusDateNum;
            /**
             * sellShare can be fractional, as 30.3 in the sample; parse it to a floating type,
             * never to int.
             */
            public String sellShare;
            public String financingNum;
            public String id;
            public String investStageId;
            public String investStageName;
        }

        public static class DomainsBean {
            /**
             * name : domains4
             * id : 4
             */

            public String name;
            public String id;
        }
    }
}
