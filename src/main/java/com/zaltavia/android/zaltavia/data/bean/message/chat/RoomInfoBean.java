package com.zaltavia.android.zaltavia.data.bean.message.chat;

import java.io.Serializable;

/**
 * des:群聊详情
 */
public class RoomInfoBean implements Serializable {

    /**
     * room : {"id":1,"name":"Im","type":2,"icon":"","userCount":"3"}
     * topmost : false
     * receivable : true
     * remark : null
     */

    public RoomBean room;
    public boolean topmost;
    public boolean receivable;
    public String remark;


    public static class RoomBean implements Serializable{
        /**
         * id : 1
         * name : Im
         * type : 2
         * icon :
         * userCount : 3
         */

        public int id;
        public String name;
        public int type;
        public String icon;
        /**
         * userCount is a String here, matching the quoted "3" in the sample, unlike the int in
         * RoomDetailBean.
         */
        public String userCount;
        /**
         * creatorId is absent from the sample and reads 0 when missing.
         */
        public int creatorId;

    }
}
