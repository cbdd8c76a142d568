/*
 * Holds the order number, order code and id returned once an order is committed.
 */
package com.zaltavia.android.zaltavia.data.bean.order;

public class AfterCommitOrderBean {

    /**
     * orderNo : 20180817193547781493
     * orderCode : 41dc0576c324454eb70150387810f463
     * id : 7587421
     */

    public String orderNo;
    public String orderCode;
    public String id;
}
