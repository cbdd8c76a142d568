package com.zaltavia.android.zaltavia.data.bean.order;

/**
 * Reply of the contract signing query. respCode is text, so compare it with equals.
 */
public class SignContractResultBean {

    private String respCode;
    private String message;

    public String getRespCode() {
        return respCode;
    }

    public String getMessage() {
        return message;
    }
}
