/*
 * Mirrors a full project: header fields, financing state, operating data, events, domains,
 * members, pictures and financing rounds. Unlike AddProjectBean, every scalar field here is a
 * String, ids included, so values need parsing before arithmetic or comparison with ints. Every
 * nested class implements Serializable, as the outer class does. Writing an instance that holds a
 * non-Serializable nested element would throw NotSerializableException.
 */
package com.zaltavia.android.zaltavia.data.bean.project;

import java.io.Serializable;
import java.util.List;

public class ProjectDetailBean implements Serializable {

    /**
     * deliverNum : 3
     * pros : xxxxxxxxx
     * interviewNum : 3
     * notInterestNum : 2
     * logo : AAAAAA
     * desc : 简介c
     * name : 名字X
     * investStageId : 储备
     * id : 2
     * cityName : live
     * comments : aaaaaa
     * userId : 3
     * cityId : 64
     * scale : bbbbb
     * intro : dadasas
     * projFinancing :
     * domains : []
     */

    public String userId;
    public String name;
    /**
     * Holds one round on its own, apart from the financings list.
     */
    public ProjFinancingBean projFinancing;
    public String logo;
    public String site;
    public String cityId;
    public String stageId;
    public String desc;
    public String status;

    public String pros;
    public String scale;
    public String intro;
    public String comments;
    public String interviewNum;
    public String deliverNum;
    public String notInterestNum;
    /**
     * isStartFinancing, isHideBp and isCollect are strings, so a test for true must compare text,
     * and null means never set.
     */
    public String isStartFinancing;
    public String isHideBp;
    public String cityName;
    public String id;
    public String investStageId;

    public String isCollect;

    /**
     * Has the same id/value shape as ProjectRunDataBean, but nested here and Serializable.
     */
    public OperationDataBean operationData;

    public List<EventsBean> events;
    public List<DomainsBean> domains;
    public List<MembersBean> members;
    public List<PicturesBean> pictures;

    public List<FinancingsBean > financings;

    /**
     * surplusDateNum and sellShare are strings here, while FinancingDetailBean holds them as ints,
     * so moving values between the two needs parsing.
     */
    public static class ProjFinancingBean implements Serializable {
        /**
         * createTime : 2019-09-18
         * surplusDateNum : 1
         * sellShare : 11
         * financingNum : 22
         * id : 11
         * investStageId : 测试啊啊啊啊啊啊
         * investStageName :测试啊啊啊啊啊啊
         */

        public String createTime;
        public String surplusDateNum;
        public String sellShare;
        public String financingNum;
        public String id;
        public String investStageId;
        public String investStageName;
    }

    public static class OperationDataBean implements Serializable {

        public List<DataBean> data;

        public static class DataBean  implements Serializable{
            /**
             * id : 1
             * value : 10
             */

            public String id;
            public String value;
        }
    }

    public static class PicturesBean  implements Serializable{
        /**
         * id : 1
         * url : 1111
         */

        public String id;
        public String url;
    }

    /**
     * Copies the shape of ProjectCoreMemberBean but with string ids and its own nested history
     * classes, so instances of one cannot be assigned to the other.
     */
    public static class MembersBean implements Serializable {
        /**
         * cityId : 33
         * avatar : xxx
         * cityName : xxxxx
         * companyPosition : xxxxx
         * companyName : xxxxx
         * educationHistory : [{"startTime":"2018-01","major":"xxxxx","endTime":"2018-02","schoolName":"xxxxx"}]
         * workHistory : [{"startTime":"2018-01","company":"xxxxx","endTime":"2018-02","position":"xxxxx"}]
         * projects : [{"name":"xxxxx","id":23131,"intro":"xxxxx"}]
         * investorId : 8
         * id : 2
         */

        public String cityId;
        public String avatar;
        public String cityName;
        public String companyPosition;
        public String companyName;

        public String investorId;
        public String name;
        public String id;
        public List<EducationHistoryBean> educationHistory;
        public List<WorkHistoryBean> workHistory;
        public List<ProjectsBean> projects;

        public static class EducationHistoryBean  implements Serializable{
            /**
             * startTime : 2018-01
             * major : xxxxx
             * endTime : 2018-02
             * schoolName : xxxxx
             */

            public String startTime;
            public String major;
            public String endTime;
            public String schoolName;
        }

        public static class WorkHistoryBean  implements Serializable{
            /**
             * startTime : 2018-01
             * company : xxxxx
             * endTime : 2018-02
             * position : xxxxx
             */

            public String startTime;
            public String company;
            public String endTime;
            public String position;
        }

        public static class ProjectsBean  implements Serializable{
            /**
             * name : xxxxx
             * id : 23131
             * intro : xxxxx
             */

            public String name;
            public String id;
            public String intro;
        }
    }

    /**
     * Entries carry name and id together, while AddProjectBean sends domains as bare Integer ids.
     */
    public static class DomainsBean  implements Serializable{
        /**
         * name : 衣
         * id : 27
         */

        public String name;
        public String id;
    }

    /**
     * date is a plain string. The sample uses an eight-digit form while other beans use
     * year-month, so parsing must not assume one format.
     */
    public static class EventsBean  implements Serializable{
        /**
         * date : 20191002
         * id : 34
         * projectId : 2
         * event : 去年完成了融资
         */

        public String date;
        public String id;
        public String projectId;
        public String event;
    }

    /**
     * Matches AddProjectBean.FinancingsBean field for field, but with string ids, so ids read here
     * must be parsed to ints to fill that class.
     */
    public static class FinancingsBean implements Serializable{

        public String amount;

        public String date;

        public String id;

        public String investStageId;

        public List<InstsBean> insts;

        /**
         * investInstId is a string here, but an int in AddProjectBean and HistoryFinanceBean.
         */
        public static class InstsBean implements Serializable {
            public String name;
            public String investInstId;
        }
    }
}
