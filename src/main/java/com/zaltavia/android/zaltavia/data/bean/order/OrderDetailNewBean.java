package com.zaltavia.android.zaltavia.data.bean.order;

import java.util.List;

/**
 * 订单详情
 */

public class OrderDetailNewBean {

    /**
     * promoPrice : 0
     * price : 0
     * consignee : {"address":"string","consignee":"string","consigneePhone":"string","id":"string","courierType":"string","courierNo":"string"}
     * platform : Android
     * status : WAIT
     * isCustom : 0
     * orderTime : 2018-07-16T07:57:11.649Z
     * isGainTicket : 0
     * orderCode : string
     * orderNo : string
     * costPrice : 0
     * payTime : 2018-07-16T07:57:11.649Z
     * id : string
     * isPay : 0
     * product : {"bannerUrl":"string","price":0,"title":"string","costPrice":0,"id":"string","pcBanner":"string","status":0,"slogan":"string"}
     * items : [{"costPrice":0,"price":0,"selectInfo":"string","service":{"name":"string","id":"string"},"id":"string","showOrHide":true,"product":{"bannerUrl":"string","price":0,"title":"string","costPrice":0,"id":"string","pcBanner":"string","status":0,"slogan":"string"},"user":{"phone":"string","sex":"string","avatar":"string","userId":"string","username":"string"},"comp":{},"orderTime":"2018-07-16T07:57:11.649Z","itemNo":"string"}]
     * isUseTicket : 0
     * user : {"phone":"string","sex":"string","avatar":"string","userId":"string","username":"string"}
     */

    public String promoPrice;//变的是总的价格，比如两个中间有一个是其他的费用
    /**
     * Prices are strings even though the sample shows 0, so parse them before summing.
     */
    public String price;
    /**
     * Delivery details. courierType and courierNo sit beside the address.
     */
    public ConsigneeBean consignee;
    public String platform;
    public String status;
    /**
     * isCustom, isGainTicket, isPay and isUseTicket are text such as 0, not booleans.
     */
    public String isCustom;
    public String orderTime;
    public String isGainTicket;
    public String orderCode;
    public String orderNo;
    public String costPrice;
    /**
     * payTime is kept as the timestamp string from the reply and is not parsed here.
     */
    public String payTime;
    public String id;
    public String isPay;
    /**
     * The product at the top level of the order. Each item also carries its own product and user
     * objects.
     */
    public ProductBean product;
    public String isUseTicket;
    public UserBean user;
    public List<ItemsBean> items;

    public static class ConsigneeBean {
        /**
         * address : string
         * consignee : string
         * consigneePhone : string
         * id : string
         * courierType : string
         * courierNo : string
         */

        public String address;
        public String consignee;
        public String consigneePhone;
        public String id;
        public String courierType;
        public String courierNo;
    }

    public static class ProductBean {
        /**
         * bannerUrl : string
         * price : 0
         * title : string
         * costPrice : 0
         * id : string
         * pcBanner : string
         * status : 0
         * slogan : string
         */

        public String bannerUrl;
        public String price;
        public String title;
        public String costPrice;
        public String id;
        public String pcBanner;
        public String status;
        public String slogan;
    }

    public static class UserBean {
        /**
         * phone : string
         * sex : string
         * avatar : string
         * userId : string
         * username : string
         */

        public String phone;
        public String sex;
        public String avatar;
        public String userId;
        public String username;
    }

    /**
     * One line of the order. showOrHide is a real boolean and defaults to false when unset.
     */
    public static class ItemsBean {
        /**
         * costPrice : 0
         * price : 0
         * selectInfo : string
         * service : {"name":"string","id":"string"}
         * id : string
         * showOrHide : true
         * product : {"bannerUrl":"string","price":0,"title":"string","costPrice":0,"id":"string","pcBanner":"string","status":0,"slogan":"string"}
         * user : {"phone":"string","sex":"string","avatar":"string","userId":"string","username":"string"}
         * comp : {}
         * orderTime : 2018-07-16T07:57:11.649Z
         * itemNo : string
         */

        public String costPrice;
        public String price;
        public String selectInfo;
        public ServiceBean service;
        public String id;
        public boolean showOrHide;
        /**
         * ProductBeanX and UserBeanX repeat the shapes of ProductBean and UserBean but are
         * distinct types, so values can't be assigned across them.
         */
        public ProductBeanX product;
        public UserBeanX user;
        public Object comp;
        public String orderTime;
        public String itemNo;

        /**
         * The chosen service, given by name and id.
         */
        public static class ServiceBean {
            /**
             * name : string
             * id : string
             */

            public String name;
            public String id;
        }

        public static class ProductBeanX {
            /**
             * bannerUrl : string
             * price : 0
             * title : string
             * costPrice : 0
             * id : string
             * pcBanner : string
             * status : 0
             * slogan : string
             */

            public String bannerUrl;
            public String price;
            public String title;
            public String costPrice;
            public String id;
            public String pcBanner;
            public String status;
            public String slogan;
        }

        public static class UserBeanX {
            /**
             * phone : string
             * sex : string
             * avatar : string
             * userId : string
             * username : string
             */

            public String phone;
            public String sex;
            public String avatar;
            public String userId;
            public String username;
        }
    }
}
