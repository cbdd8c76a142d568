/*
 * Holds another user's profile: identity, city, company and position, plus lists of education
 * entries, work entries and projects. The outer class and every nested type implement
 * Serializable, so a complete profile can be serialized together with its lists.
 */
package com.zaltavia.android.zaltavia.data.bean.message;

import java.io.Serializable;
import java.util.List;

public class OtherUserDetailBean implements Serializable {

    /**
     * id : 164
     * name :
     * cityId : 3
     * avatar :
     * investorId : 6
     * companyName : 测试公司
     * companyPosition : 测试岗位
     * cityName : 北京市
     * educationHistory : [{"startTime":"2000-05-04","schoolName":"brown","major":"CS","endTime":"2003-05-04"}]
     * workHistory : [{"position":"boss","startTime":"2000-05-04","company":"","endTime":"2003-05-04"}]
     * projects : [{"id":2,"name":"DD","intro":"ddddd"}]
     */



    public int id;
    public String name;
    /**
     * id, cityId and investorId are primitive ints, so absent values read as 0 rather than null,
     * while cityName stays null.
     */
    public int cityId;
    public String avatar;
    public int investorId;
    public String companyName;
    public String companyPosition;
    public String cityName;
    /**
     * Each list uses the nested classes below, which are distinct from same-named classes in other
     * beans, so items need copying field by field to move across.
     */
    public List<EducationHistoryBean> educationHistory;
    public List<WorkHistoryBean> workHistory;
    public List<ProjectsBean> projects;



    /**
     * Stays Serializable because serializing the outer object fails on any non-null list element
     * whose class does not implement it.
     */
    public static class EducationHistoryBean implements Serializable {
        /**
         * startTime : 2000-05-04
         * schoolName : brown
         * major : CS
         * endTime : 2003-05-04
         */

        public String startTime;
        public String schoolName;
        public String major;
        public String endTime;
    }

    public static class WorkHistoryBean implements Serializable {
        /**
         * position : boss
         * startTime : 2000-05-04
         * company :
         * endTime : 2003-05-04
         */

        public String position;
        public String startTime;
        public String company;
        public String endTime;
    }

    public static class ProjectsBean implements Serializable {
        /**
         * id : 2
         * name : DD
         * intro : ddddd
         */

        public int id;
        public String name;
        public String intro;
    }
}
