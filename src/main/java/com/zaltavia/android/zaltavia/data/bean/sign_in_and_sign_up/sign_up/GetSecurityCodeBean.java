package com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_up;

/**
 * Reply to a security-code request. On success action and verifyToken go with the code check that
 * follows; an error reply carries code and message instead.
 */
public class GetSecurityCodeBean {

    public String action;
    public String verifyToken;
    public String code;
    public String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
