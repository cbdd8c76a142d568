package com.zaltavia.android.zaltavia.data.bean.order;

/**
 * Detail of one order. selectInfo is the option text picked when ordering, such as the
 * district.
 */
public class OrderDetailBean {

    public String id;
    public String selectInfo;
}
