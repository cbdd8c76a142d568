/*
 * Holds one circle post in full: text, pictures, the author in UserBean, the pross user list and
 * the comments list. commentCount and prosCount are Strings held apart from the lists, so they are
 * not derived from list sizes and callers must parse them.
 */
package com.zaltavia.android.zaltavia.data.bean.circle;

import java.util.List;

/**
 * 圈友圈动态详情
 */

public class CircleDynamicDetailBean {


    /**
     * type : 3
     * pross : []
     * pictures : []
     * commentCount : 0
     * comments : []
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
    /**
     * A boolean, unlike the other fields here, which are Strings; it reads false when never set.
     */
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
        public String companyName;
        public String companyPosition;
        public String avatar;
    }

    /**
     * Each comment names its author and, through replyUserId and replyUserName, the user it
     * replies to, and carries circleDynamicId beside its own id.
     */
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

    public static class ProssBean {

        public String userId;
        public String username;
        public String avatar;
    }
}
