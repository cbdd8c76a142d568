package com.zaltavia.android.zaltavia.data.bean.project;

import java.util.List;

public class ProjectBean {

    /**
     * totalPages : 1
     * totalElements : 2
     * last : true
     * numberOfElements : 2
     * first : true
     * size : 10
     * number : 0
     */

    public String totalPages;
    /**
     * Paging values are strings; unlike FavoriteProjectListBean, this page carries no sort list.
     */
    public String totalElements;
    public boolean last;
    public String numberOfElements;
    public boolean first;
    public String size;
    public String number;

    public List<ContentBean> content;

    public static class ContentBean {
        /**
         * pros : xxxxxxxxx
         * interviewNum : 3
         * notInterestNum : 2
         * logo : AAAAAA
         * name : 名字X
         * investStageId : 储备
         * id : 2
         * cityName : live
         * comments : aaaaaa
         * userId : 3
         * cityId : 64
         * scale : bbbbb
         * intro :
         * projFinancing : {"createTime":"2019-10-02 14:52:00","surplusDateNum":27,"sellShare":30.300000190734863,"financingNum":2,"id":1,"investStageId":"a轮","investStageName":"a轮"}
         * domains : [{"name":"domains4","id":4},{"name":"domains3","id":3},{"name":"domains2","id":2}]
         * deliverNum : 5
         * isCollect : true
         * isHideBp : true
         * status : 2
         * site : b.vv
         */

        public String pros;
        public String interviewNum;
        public String notInterestNum;
        public String logo;
        public String name;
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
        public String isHideBp;
        public String isStartFinancing;
        public String isCollect;
        public String stageId;


        public List<DomainsBean> domains;

        public static class ProjFinancingBean {
            /**
             * createTime : 2019-10-02 14:52:00
             * surplusDateNum : 27
             * sellShare : 30.300000190734863
             * financingNum : 2
             * id : 1
             * investStageId : a轮
             * investStageName : a轮
             */

            public String createTime;
            public String surplusDateNum;
            /**
             * The sample shows long fractions such as 30.300000190734863, so round the parsed
             * value before showing it.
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
