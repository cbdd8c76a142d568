/*
 * One comment with its author and parent; the int ids read 0 when the reply sets none.
 */
package com.zaltavia.android.zaltavia.data.bean.comment;

public class CommentBean {

    public int id;
    public int userId;
    public String username;
    public int parentId;
    public String parentUserName;
    public int parentUserId;
    public String content;
    public String createTime;
    public String avatar;

}
