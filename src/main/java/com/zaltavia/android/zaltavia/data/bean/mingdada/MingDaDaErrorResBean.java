package com.zaltavia.android.zaltavia.data.bean.mingdada;

/**
 * Plain reply of the naming service when nothing else is returned. errcode is text, "0" on
 * success.
 */
public class MingDaDaErrorResBean {

    private String errcode;
    private String errmsg;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
