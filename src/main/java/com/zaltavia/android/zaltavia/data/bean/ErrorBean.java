package com.zaltavia.android.zaltavia.data.bean;

/**
 * Error reply of the company-detail lookup, read with fastjson: errcode 1 means there is no detail,
 * and errmsg says why.
 */
public class ErrorBean {

    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
