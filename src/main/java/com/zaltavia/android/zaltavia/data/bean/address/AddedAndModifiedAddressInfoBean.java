/*
 * Flat reply fields; id and status are ints, so they read 0 when never set.
 */
package com.zaltavia.android.zaltavia.data.bean.address;

/**
 * 添加或修改地址后，返回的服务器信息
 */

public class AddedAndModifiedAddressInfoBean {
    public int id;
    public boolean result;
    public String message;
    public int status;
}
