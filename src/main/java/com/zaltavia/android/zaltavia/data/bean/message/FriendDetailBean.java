package com.zaltavia.android.zaltavia.data.bean.message;

import java.util.List;

public class FriendDetailBean {
    /**
     * avatar :
     * cityId : 0
     * cityName : null
     * companyName : null
     * companyPosition : null
     * educationHistory : [{"endTime":"2011-01-25","startTime":"2007-09-15","major":"经济学","schoolName":"北京大学"},{"endTime":"2015-09-01","startTime":"2011-09-01","major":"经济学","schoolName":"斯坦福大学"}]
     * projects : [{"name":"公配项目","intro":"这是一个公配项目","id":102}]
     * remark : null
     * receivable : true
     * topmost : false
     * userId : 69
     * username :
     * workHistory : [{"endTime":"2015-02-01","startTime":"2014-09-01","position":"行政部长","company":""}]
     */

    public String avatar;
    /**
     * cityId is an int, so a missing city reads as 0, as in the sample.
     */
    public int cityId;
    public String cityName;
    public String companyName;
    public String companyPosition;
    /**
     * cityName, companyName, companyPosition and remark can be null, as the sample shows.
     */
    public String remark;
    public boolean receivable;
    /**
     * receivable and topmost are primitives and read false when absent.
     */
    public boolean topmost;
    public int userId;
    public String username;
    /**
     * The three lists may be null when absent; check before iterating.
     */
    public List<EducationHistoryBean> educationHistory;
    public List<ProjectsBean> projects;
    public List<WorkHistoryBean> workHistory;

    public static class EducationHistoryBean {
        /**
         * endTime : 2011-01-25
         * startTime : 2007-09-15
         * major : 经济学
         * schoolName : 北京大学
         */

        public String endTime;
        public String startTime;
        public String major;
        public String schoolName;
    }

    public static class ProjectsBean {
        /**
         * name : 公配项目
         * intro : 这是一个公配项目
         * id : 102
         */

        public String name;
        public String intro;
        /**
         * Project id is an int here, unlike the String ids in other beans.
         */
        public int id;
    }

    public static class WorkHistoryBean {
        /**
         * endTime : 2015-02-01
         * startTime : 2014-09-01
         * position : 行政部长
         * company :
         */

        public String endTime;
        public String startTime;
        public String position;
        public String company;
    }
}
