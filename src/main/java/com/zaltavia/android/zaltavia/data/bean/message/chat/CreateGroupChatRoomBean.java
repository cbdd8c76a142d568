/*
 * Holds a room name, an icon string and an integer type, which reads as 0 when unset.
 */
package com.zaltavia.android.zaltavia.data.bean.message.chat;

public class CreateGroupChatRoomBean {

    /**
     * name :
     * icon :
     * type : 1
     */

    public String name;
    public String icon;
    public int type;



}
