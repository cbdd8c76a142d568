package com.zaltavia.android.zaltavia.data.bean.order;

public class CancelOrderResBean {


    /**
     * message : 取消订单成功
     * id : 7619462
     * status : 200
     * result : false
     */

    public String message;
    public String id;
    /**
     * The sample pairs status 200 with result false, so check result as well as status.
     */
    public int status;
    public boolean result;

}
