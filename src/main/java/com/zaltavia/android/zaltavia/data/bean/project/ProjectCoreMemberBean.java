/*
 * Describes one project member: contact and company fields, education and work histories, and the
 * projects linked to the member. The outer class and each nested class implement Serializable, so
 * a filled instance can go through Java serialization. A nested class without it would throw once
 * a non-null element is written.
 */
package com.zaltavia.android.zaltavia.data.bean.project;

import java.io.Serializable;
import java.util.List;

public class ProjectCoreMemberBean implements Serializable {

    /**
     * avatar : testAvatar
     * companyPosition : 彬
     * educationHistory : [{"startTime":"2019-10","major":"测试1","endTime":"2019-10","schoolName":"测试1学校工作了二十多年"},{"startTime":"2019-10","major":"啊啊啊","endTime":"2019-11","schoolName":"啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊"}]
     * cityId : 64
     * id : 1
     * companyName : ffff
     * workHistory : [{"startTime":"2019-10","company":"啊啊啊","endTime":"2019-10","position":"测试1工作了二十多年"},{"startTime":"2019-10","company":"啊啊啊","endTime":"2019-10","position":"测试1工作了二十多年"}]
     * cityName : live
     * projects : [{"name":"rating","id":11,"intro":"啊啊啊啊啊啊啊啊"},{"name":"aaaaa","id":12,"intro":"啊啊啊啊啊啊啊啊"}]
     */

    public String avatar;
    /**
     * name, investorId and intro are not in the sample above; investorId reads as 0 when unset.
     */
    public String name;
    public String companyPosition;
    public int cityId;
    public int id;
    public String companyName;
    public String cityName;

    public List<EducationHistoryBean> educationHistory;
    public List<WorkHistoryBean> workHistory;
    public List<ProjectsBean> projects;
    public int investorId;
    public String intro;

    public static class EducationHistoryBean implements Serializable {
        /**
         * startTime : 2019-10
         * major : 测试1
         * endTime : 2019-10
         * schoolName : 测试1学校工作了二十多年
         */

        public String startTime;
        /**
         * Start and end are month strings such as 2019-10 in the sample; nothing here checks that
         * end follows start.
         */
        public String major;
        public String endTime;
        public String schoolName;
    }

    public static class WorkHistoryBean implements Serializable {
        /**
         * startTime : 2019-10
         * company : 啊啊啊
         * endTime : 2019-10
         * position : 测试1工作了二十多年
         */

        public String startTime;
        public String company;
        public String endTime;
        public String position;
    }

    /**
     * Uses an int id, while the member entries in ProjectDetailBean keep the same id as a string.
     */
    public static class ProjectsBean implements Serializable {
        /**
         * name : rating
         * id : 11
         * intro : 啊啊啊啊啊啊啊啊
         */

        public String name;
        public int id;
        public String intro;
    }
}
