package com.zaltavia.android.zaltavia.data.bean;

/**
 * Plain reply with a status and a message. Unlike NormalResponseBean the status is text ("200" on
 * success), so compare it with equals.
 */
public class NormalResponseBeanNew {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
