/*
 * Holds one row of the SESSION_LIST table as a plain mutable object. SessionListDao fills it from
 * a cursor through the full constructor or the setters, and reads it through the getters when it
 * binds statement parameters. Every field is a wrapper type, so a SQL NULL column is kept as null
 * and not turned into a default such as 0 or false.
 */
package com.zaltavia.android.zaltavia.greendao;

public class SessionList {

    /**
     * Null until the entity is inserted; SessionListDao then writes the new row id here, and
     * getKey returns this value.
     */
    private Long id;
    private String sessionId;
    private String sessionName;
    /**
     * Kept as text to match the TEXT column UNREAD_NUMBER, so it is not a number in storage.
     */
    private String unreadNumber;
    private String sessionIcon;
    private String lastMessage;
    private Long lastTime;
    /**
     * Stored as 1 or 0; on reading, any nonzero stored value comes back as true.
     */
    private Boolean isRoom;
    private Boolean isAssistant;

    public SessionList() {
    }

    public SessionList(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows columns 0 to 8 as SessionListDao.readEntity passes them, so moving a
     * parameter here breaks reading unless that call moves too.
     */
    public SessionList(Long id, String session_id, String session_name, String unread_number, String session_icon, String last_message, Long last_time, Boolean is_room, Boolean is_assistant) {
        this.id = id;
        this.sessionId = session_id;
        this.sessionName = session_name;
        this.unreadNumber = unread_number;
        this.sessionIcon = session_icon;
        this.lastMessage = last_message;
        this.lastTime = last_time;
        this.isRoom = is_room;
        this.isAssistant = is_assistant;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSession_id() {
        return sessionId;
    }

    public void setSession_id(String session_id) {
        this.sessionId = session_id;
    }

    public String getSession_name() {
        return sessionName;
    }

    public void setSession_name(String session_name) {
        this.sessionName = session_name;
    }

    public String getUnread_number() {
        return unreadNumber;
    }

    public void setUnread_number(String unread_number) {
        this.unreadNumber = unread_number;
    }

    public String getSession_icon() {
        return sessionIcon;
    }

    public void setSession_icon(String session_icon) {
        this.sessionIcon = session_icon;
    }

    public String getLast_message() {
        return lastMessage;
    }

    public void setLast_message(String last_message) {
        this.lastMessage = last_message;
    }

    public Long getLast_time() {
        return lastTime;
    }

    public void setLast_time(Long last_time) {
        this.lastTime = last_time;
    }

    public Boolean getIs_room() {
        return isRoom;
    }

    public void setIs_room(Boolean is_room) {
        this.isRoom = is_room;
    }

    public Boolean getIs_assistant() {
        return isAssistant;
    }

    public void setIs_assistant(Boolean is_assistant) {
        this.isAssistant = is_assistant;
    }

}
