package com.zaltavia.android.zaltavia.data.bean.order;

import java.util.List;

/**
 * One page of orders. The sample's size 10 with only 4 elements shows that a final page can be
 * short.
 */
public class OrderListBean {


    /**
     * totalPages : 1
     * totalElements : 4
     * last : true
     * size : 10
     * number : 0
     * numberOfElements : 4
     * first : true
     */

    public String totalPages;
    public String totalElements;
    public boolean last;
    public String size;
    public String number;
    public String numberOfElements;
    public boolean first;
    public List<ContentBean> content;

    public static class ContentBean {
        /**
         * status : CLOSE
         * payWay :
         * slogan : 2港、B股上市全程法律服务
         * orderTime : 2018-08-03T03:16:30.000+0000
         * id : 1033446
         * isGainTicket : 0
         * isPay : 0
         * typeName : 律师
         * isUseTicket : 0
         * type : LAW
         * prodId : 1022441
         * payTime : null
         * price : 500000
         * selectInfo :
         * orderNo : 34343
         */

        public String status;
        public String payWay;
        public String slogan;
        public String orderTime;
        public String id;
        public String isGainTicket;
        public String isPay;
        public String typeName;
        /**
         * orderSms and address do not appear in the sample and may stay null.
         */
        public String orderSms;
        public String isUseTicket;
        public String type;
        public String prodId;
        /**
         * The sample payTime is null and payWay is empty, so check both before use.
         */
        public String payTime;
        public String price;
        public String selectInfo;
        public String address;
        public String orderNo;
    }
}
