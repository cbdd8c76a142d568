/*
 * Maps the server's reply about a circle post: the post text, counters, picture list, pross and
 * comments, plus an author whose profile goes deeper than in the list beans, with work history,
 * education history and projects. Every value except isPros is a String, so counts such as
 * commentCount arrive as text and need parsing. The nested types are static, so each can be built
 * on its own.
 */
package com.zaltavia.android.zaltavia.data.bean.circle;

import java.util.List;

/**
 * 点击一个圈子之后，进入圈子钻取详情，并发出请求之后，服务器的响应 bean
 */

public class ResAfterPublishCircleDynamicBean {


    /**
     * type : 3
     * pross : []
     * pictures : []
     * commentCount : 0
     * circleName : Test圈子,非管理员测试专用
     * id : 5
     * isPros : false
     * circleId : 1
     * content : 第一条动态
     * createTime : 2018-02-06 16:57:22
     * prosCount : 0
     */

    public String type;
    public String commentCount;
    public String circleName;
    public String id;
    public boolean isPros;
    public String circleId;
    public String content;
    public String createTime;
    public String prosCount;
    public UserBean user;
    public List<String> pictures;
    public List<ProssBean> pross;
    public List<CommentsBean> comments;


    public static class UserBean {

        public String id;
        public String name;
        public String cityId;
        public String cityName;
        public String investorId;
        public String companyName;
        public String companyPosition;
        public String avatar;
        /**
         * Each history entry keeps startTime and endTime as date text in yyyy-MM-dd form, as the
         * sample shows, so parse them before comparing ranges.
         */
        public List<WorkHistoryBean> workHistory;
        public List<EducationHistoryBean> educationHistory;
        public List<ProjectsBean> projects;


        public static class WorkHistoryBean {
            /**
             * company : 阿里巴巴
             * position : java实习生
             * startTime : 2013-02-02
             * endTime : 2013-05-06
             */

            public String company;
            public String position;
            public String startTime;
            public String endTime;
        }

        public static class EducationHistoryBean {
            /**
             * schoolName : 浙江科技学院
             * major : 计算机
             * startTime : 2013-02-02
             * endTime : 2013-02-02
             */

            public String schoolName;
            public String major;
            public String startTime;
            public String endTime;
        }

        /**
         * Project summary only: id, name and intro, with no counts or images.
         */
        public static class ProjectsBean {

            public String id;
            public String name;
            public String intro;
        }
    }

    public static class CommentsBean {

        public String id;
        public String userId;
        public String username;
        public String replyUserId;
        public String replyUserName;
        public String comment;
        public String createTime;
        public String avatar;
        public String circleDynamicId;
    }

    /**
     * Holds only userId, username and avatar for each user listed in pross.
     */
    public static class ProssBean {

        public String userId;
        public String username;
        public String avatar;
    }
}
