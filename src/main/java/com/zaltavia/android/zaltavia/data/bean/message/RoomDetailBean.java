package com.zaltavia.android.zaltavia.data.bean.message;

/**
 * 聊天群信息
 */
public class RoomDetailBean {

    /**
     * room : RoomBean
     * remark : null
     * receivable : true
     * topmost : false
     */

    public RoomBean room;
    /**
     * remark may be null, as in the sample.
     */
    public String remark;
    public boolean receivable;
    public boolean topmost;



    /**
     * The ids and counts are ints, so absent values read as 0, like creatorId in the sample.
     */
    public static class RoomBean {
        /**
         * id : 222
         * name : make
         * type : 1
         * icon :
         * userCount : 3
         * creatorId : 0
         */

        public int id;
        public String name;
        public String icon;
        public int type;
        public int userCount;
        public int creatorId;
    }
}
