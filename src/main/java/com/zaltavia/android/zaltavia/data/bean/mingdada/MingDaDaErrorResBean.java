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

    public String getErrmsg() {
        return errmsg;
    }
}
