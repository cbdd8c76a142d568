package com.zaltavia.android.zaltavia.data.bean.message;

import java.util.List;

/**
 * One page of user search results, with paging metadata next to content.
 */
public class SearchUserDataBean {

    /**
     * content : [ContentBean]
     * last : true
     * totalPages : 1
     * totalElements : 3
     * size : 20
     * number : 0
     * sort : {}
     * numberOfElements : 3
     * first : true
     */

    public boolean last;
    public int totalPages;
    public int totalElements;
    public int size;
    /**
     * number is the zero-based page index: the first page has number 0 and first true.
     */
    public int number;
    public SortBean sort;
    /**
     * numberOfElements counts entries on this page; totalElements counts all pages. With size 20
     * and 3 results, totalPages is 1.
     */
    public int numberOfElements;
    public boolean first;
    public List<ContentBean> content;


    /**
     * Empty, matching the empty sort object in the sample.
     */
    public static class SortBean {
    }

    /**
     * ContentBean.id is a String, while its nested projects use int ids.
     */
    public static class ContentBean {
        /**
         * id : 3
         * name : abc
         * cityId : 740
         * avatar :
         * investorId : 2
         * companyName :
         * companyPosition : 高级技术开发
         * cityName : 北京
         * educationHistory : [EducationHistoryBean]
         * workHistory : [WorkHistoryBean]
         * projects : [ProjectsBean]
         */

        public String id;
        public String name;
        public int cityId;
        public String avatar;
        public int investorId;
        public String companyName;
        public String companyPosition;
        public String cityName;
        public List<EducationHistoryBean> educationHistory;
        public List<WorkHistoryBean> workHistory;
        public List<ProjectsBean> projects;


        public static class EducationHistoryBean {
            /**
             * startTime : 2018-04-15
             * schoolName : 哈佛大学
             * major : 技术工程
             * endTime : 2018-04-15
             */

            public String startTime;
            public String schoolName;
            public String major;
            public String endTime;
        }

        public static class WorkHistoryBean {
            /**
             * position : CEO
             * startTime : 2018-04-15
             * company : 深圳大学
             * endTime : 2018-04-15
             */

            public String position;
            public String startTime;
            public String company;
            public String endTime;
        }

        public static class ProjectsBean {
            /**
             * id : 89
             * name : python
             * intro : 这又是一条资本生成的河流
             */

            public int id;
            public String name;
            public String intro;
        }
    }
}
