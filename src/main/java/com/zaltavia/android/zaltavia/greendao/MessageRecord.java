/*
 * Holds one stored chat or notification message as a plain mutable record: the peer, the local
 * user, an optional room, send and receive times, two classification strings, a read flag, a text
 * body, a serialized data payload and the session it belongs to. Each field has exactly one getter
 * and setter pair. The accessors use underscore names such as getFriend_id over camelCase fields,
 * so callers must use the underscore forms. In the push service shown, records are filled through
 * setters and then passed to a DAO insert.
 */
package com.zaltavia.android.zaltavia.greendao;

public class MessageRecord {
    /**
     * Boxed so it can be null; the service shown inserts records without ever setting it.
     */
    private Long id;
    private String friendId;
    private String friendName;
    private String friendAvatar;
    private String meId;
    private String meName;
    private String meAvatar;
    private String roomId;
    private String roomName;
    private String roomAvatar;
    /**
     * Both times are boxed Longs and may be null; the service fills send time from the push's
     * createTime or sendTime and sets receive time only for headline pushes.
     */
    private Long sendTime;
    private Long recvTime;
    private String kind;
    private String type;
    /**
     * Boxed, so three states are possible; every record built in the service shown sets it to
     * false.
     */
    private Boolean unread;
    private String content;
    /**
     * In the service shown this holds a JSON string made from a data bean, not a plain value.
     */
    private String data;
    /**
     * Groups records into a conversation; system pushes use the same fixed literal here as in
     * friend id and sender, so they all land in one session.
     */
    private String sessionId;
    private String sessionName;
    private String sender;


    public MessageRecord() {
    }

    public MessageRecord(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned in field declaration order, so a caller must pass them in exactly
     * that order; all are boxed and any may be null.
     */
    public MessageRecord(Long id, String friendId, String friendName, String friendAvatar, String meId, String meName, String meAvatar, String roomId, String roomName, String roomAvatar, Long sendTime, Long recvTime, String kind, String type, Boolean unread, String content, String data, String sessionId, String sessionName, String sender) {
        this.id = id;
        this.friendId = friendId;
        this.friendName = friendName;
        this.friendAvatar = friendAvatar;
        this.meId = meId;
        this.meName = meName;
        this.meAvatar = meAvatar;
        this.roomId = roomId;
        this.roomName = roomName;
        this.roomAvatar = roomAvatar;
        this.sendTime = sendTime;
        this.recvTime = recvTime;
        this.kind = kind;
        this.type = type;
        this.unread = unread;
        this.content = content;
        this.data = data;
        this.sessionId = sessionId;
        this.sessionName = sessionName;
        this.sender = sender;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The getter name differs from the field name, so searching for the field name alone will not
     * find its callers.
     */
    public String getFriend_id() {
        return friendId;
    }

    public void setFriend_id(String friendId) {
        this.friendId = friendId;
    }

    public String getFriend_name() {
        return friendName;
    }

    public void setFriend_name(String friendName) {
        this.friendName = friendName;
    }

    public String getFriend_avatar() {
        return friendAvatar;
    }

    public void setFriend_avatar(String friendAvatar) {
        this.friendAvatar = friendAvatar;
    }

    public String getMe_id() {
        return meId;
    }

    public void setMe_id(String meId) {
        this.meId = meId;
    }

    public String getMe_name() {
        return meName;
    }

    public void setMe_name(String meName) {
        this.meName = meName;
    }

    public String getMe_avatar() {
        return meAvatar;
    }

    public void setMe_avatar(String meAvatar) {
        this.meAvatar = meAvatar;
    }

    public String getRoom_id() {
        return roomId;
    }

    public void setRoom_id(String roomId) {
        this.roomId = roomId;
    }

    public String getRoom_name() {
        return roomName;
    }

    public void setRoom_name(String roomName) {
        this.roomName = roomName;
    }

    public String getRoom_avatar() {
        return roomAvatar;
    }

    public void setRoom_avatar(String roomAvatar) {
        this.roomAvatar = roomAvatar;
    }

    public Long getSend_time() {
        return sendTime;
    }

    public void setSend_time(Long sendTime) {
        this.sendTime = sendTime;
    }

    public Long getRecv_time() {
        return recvTime;
    }

    public void setRecv_time(Long recvTime) {
        this.recvTime = recvTime;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getUnread() {
        return unread;
    }

    public void setUnread(Boolean unread) {
        this.unread = unread;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSession_id() {
        return sessionId;
    }

    public void setSession_id(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSession_name() {
        return sessionName;
    }

    public void setSession_name(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
}
