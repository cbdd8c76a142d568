/*
 * Holds one page of orders: paging counters, first and last flags, then ContentBean orders. Each
 * order has a consignee, a product, a user and a list of ItemsBean lines that nest their own
 * service, product and user. The outer class and all eight nested types implement Serializable, so
 * a page or a single order can be written whole with Java serialization, provided the List
 * instances are serializable too.
 */
package com.zaltavia.android.zaltavia.data.bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * 订单结果
 */
public class OrderListNewBean implements Serializable {


    /**
     * totalPages : 4
     * totalElements : 36
     * last : false
     * size : 10
     * number : 0
     * numberOfElements : 10
     * first : true
     */

    public String totalPages;
    /**
     * Counters are text. In the sample, 36 elements at size 10 give totalPages 4, with
     * numberOfElements 10 on page number 0 and 36 - 3*10 = 6 left for the final page.
     */
    public String totalElements;
    /**
     * False in the sample since three more pages follow page 0; it and first are the only real
     * booleans in the paging block.
     */
    public boolean last;
    public String size;
    public String number;
    public String numberOfElements;
    public boolean first;
    public List<ContentBean> content;

    public static class ContentBean implements Serializable {
        /**
         * promoPrice : 800000
         * price : 0
         * consignee : {"address":"string","courierType":"string","consignee":"string","courierNo":"string","consigneePhone":"string","id":"string"}
         * platform : string
         * status : string
         * isCustom : 0
         * orderTime : 2018-08-20T09:18:44.309Z
         * isGainTicket : 0
         * orderCode : string
         * needSign : false
         * orderNo : string
         * costPrice : 0
         * payTime : 2018-08-20T09:18:44.309Z
         * id : string
         * isPay : 0
         * product : {"bannerUrl":"string","price":"800000","title":"知识产权规划&注册","costPrice":"0","id":"7775093","pcBanner":"string","status":"0","slogan":"知识产权体系规划与商标“建材—样板房—家具—配饰”战略布局"}
         * isUseTicket : 0
         * user : {"phone":"string","sex":"string","avatar":"string","userId":"string","username":"string"}
         */

        public String promoPrice;
        public String price;
        public ConsigneeBean consignee;
        public String platform;
        public String status;
        public String isCustom;
        public String orderTime;
        public String isGainTicket;
        public String orderCode;
        /**
         * needSign is a real boolean that reads false until set, unlike the text flags isPay,
         * isCustom and isGainTicket.
         */
        public boolean needSign;
        public String orderNo;
        public String costPrice;
        public String payTime;
        public String id;
        public String isPay;
        public ProductBean product;
        public String isUseTicket;
        public UserBean user;
        /**
         * The order lines are absent from the sample, so this list may be null and must be checked
         * before iterating.
         */
        public List<ItemsBean> items;

        public static class ConsigneeBean implements Serializable {
            /**
             * address : string
             * courierType : string
             * consignee : string
             * courierNo : string
             * consigneePhone : string
             * id : string
             */

            public String address;
            public String courierType;
            public String consignee;
            public String courierNo;
            public String consigneePhone;
            public String id;
        }

        /**
         * The product price arrives as text in the sample ("800000"), matching the field type.
         */
        public static class ProductBean  implements Serializable {
            /**
             * bannerUrl : string
             * price : 800000
             * title : 知识产权规划&注册
             * costPrice : 0
             * id : 7775093
             * pcBanner : string
             * status : 0
             * slogan : 知识产权体系规划与商标“建材—样板房—家具—配饰”战略布局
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

        public static class UserBean  implements Serializable {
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

        public static class ItemsBean  implements Serializable {
            /**
             * costPrice : 800
             * price : 0
             * selectInfo : ["中式装修"]
             * service : {"name":"体验版","id":"7626971"}
             * showOrHide : false
             * orderTime : 2018-08-20T09:18:44.309Z
             */

            public String costPrice;
            public String price;
            /**
             * Typed Object because the sample value is a JSON array of strings rather than text as
             * in other beans; callers must test its runtime type before use.
             */
            public Object selectInfo;
            public ServiceBean service;
            public String id;
            public boolean showOrHide;
            public ProductBeanX product;
            public UserBeanX user;
            public String orderTime;
            public String itemNo;
            /**
             * companyInfo is plain text here, unlike the nested comp objects in the package order
             * beans.
             */
            public String companyInfo;

            public static class ServiceBean  implements Serializable {
                /**
                 * name : 体验版
                 * id : 7626971
                 */

                public String name;
                public String id;
            }

            /**
             * Has the same fields as the outer ProductBean but is a distinct type, so an item's
             * product must be copied, not assigned, into one.
             */
            public static class ProductBeanX  implements Serializable {
                /**
                 * price : 0
                 * title : 知识产权规划&注册
                 * costPrice : 0
                 * id : 7775093
                 * status : 0
                 * slogan : 知识产权体系规划与商标“建材—样板房—家具—配饰”战略布局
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

            /**
             * Mirrors the outer UserBean field for field, yet is a separate type.
             */
            public static class UserBeanX   implements Serializable{
                /**
                 * sex : string
                 * avatar : string
                 */

                public String phone;
                public String sex;
                public String avatar;
                public String userId;
                public String username;
            }
        }
    }
}
