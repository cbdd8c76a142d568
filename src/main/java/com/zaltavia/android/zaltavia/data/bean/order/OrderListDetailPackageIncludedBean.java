/*
 * Models one page of an order listing whose entries may be package orders or single product
 * orders: paging counters and sort descriptors at the top, then ContentBean rows that each hold an
 * optional PackageOrderBean and an optional ProductOrderBean. A package order carries its own
 * price, status, packageInfo, user and consignee, plus an orders list of OrdersBean sub-orders
 * with their own prices and users. Every nested type is a plain public-field holder with no logic,
 * so most counts, prices and flags are text, and any missing branch stays null.
 */
package com.zaltavia.android.zaltavia.data.bean.order;

import java.util.List;

public class OrderListDetailPackageIncludedBean {

    /**
     * last : true
     * totalElements : 1
     * totalPages : 1
     * size : 1
     * number : 0
     * first : true
     * sort : [{"direction":"DESC","property":"id","nullHandling":"NATIVE","ascending":false,"descending":true,"ignoreCase":false}]
     * numberOfElements : 1
     */

    public boolean last;
    /**
     * Counters are strings, so arithmetic needs Integer.parseInt, which throws
     * NumberFormatException on null or non-numeric text.
     */
    public String totalElements;
    public String totalPages;
    public String size;
    public String number;
    /**
     * When first and last are both true, as in the sample, the result fits on a single page.
     */
    public boolean first;
    public String numberOfElements;
    public List<ContentBean> content;
    /**
     * Lists the sort keys applied to content; the sample sorts by id descending.
     */
    public List<SortBean> sort;

    /**
     * The sample's flags agree with direction, pairing DESC with descending true and ascending
     * false. Nothing here enforces that, so read either direction or the flags consistently.
     */
    public static class SortBean {
        /**
         * direction : DESC
         * property : id
         * nullHandling : NATIVE
         * ascending : false
         * descending : true
         * ignoreCase : false
         */

        public String direction;
        public String property;
        public String nullHandling;
        public boolean ascending;
        public boolean descending;
        public boolean ignoreCase;
    }

    /**
     * refType holds a text tag such as productOrder. No code here links it to which of
     * packageOrder or productOrder is filled, so callers null-check both.
     */
    public static class ContentBean {
        /**
         * user : 0
         * orderTime : 2018-07-13T11:04:39.371Z
         * orderId : 5083457
         * id : 8056253
         * isPay : false
         * packageOrder : {"costPrice":0,"price":2522220,"isPay":0,"orderTime":"2018-08-16T15:44:54.580Z","orderNo":"20180816234507632673","orders":[{"comp":{"holders":[],"brands":[]},"consignee":{"id":"5072254"},"productOrder":{"id":"7688163"},"id":"7688164","isPay":0,"price":900000,"orderTime":"2018-08-16T15:44:58.589Z"}],"packageInfo":{"price":0,"name":"服务包","priority":0,"id":"5082257","banner":"","num":3},"user":{"userId":"string","phone":"string","avatar":"string","username":"string"},"status":"WAIT","id":"6983291"}
         * status : WAIT
         * refType : productOrder
         */

        public String user;
        public String orderTime;
        public String orderId;
        public String id;
        /**
         * isPay is text here although the sample value is false, so comparisons must use the
         * string form.
         */
        public String isPay;
        public PackageOrderBean packageOrder;
        public String status;
        public String refType;
        public ProductOrderBean productOrder;

        /**
         * Sample prices are whole numbers such as 2522220 for the package and 900000 for a
         * sub-order, held as text; any conversion for display is left to callers.
         */
        public static class PackageOrderBean {
            /**
             * costPrice : 0
             * price : 2522220
             * isPay : 0
             * orderTime : 2018-08-16T15:44:54.580Z
             * orderNo : 20180816234507632673
             * orders : [{"comp":{"holders":[],"brands":[]},"consignee":{"id":"5072254"},"productOrder":{"id":"7688163"},"id":"7688164","isPay":0,"price":900000,"orderTime":"2018-08-16T15:44:58.589Z"}]
             * packageInfo : {"price":0,"name":"服务包","priority":0,"id":"5082257","banner":"","num":3}
             * user : {"userId":"string","phone":"string","avatar":"string","username":"string"}
             * status : WAIT
             * id : 6983291
             */

            public String costPrice;
            public String price;
            public String isPay;
            public String orderTime;
            public String orderNo;
            public PackageInfoBean packageInfo;
            public UserBean user;
            public ConsigneeBean consignee;
            public String status;
            public String id;
            /**
             * Holds the sub-orders inside the package; each keeps its own price, status and user,
             * separate from the package totals above.
             */
            public List<OrdersBean> orders;

            public static class PackageInfoBean {
                /**
                 * price : 0
                 * name : 服务包
                 * priority : 0
                 * id : 5082257
                 * banner :
                 * num : 3
                 */

                public String price;
                public String name;
                public String priority;
                public String id;
                public String banner;
                public String num;
            }

            public static class UserBean {
                /**
                 * userId : string
                 * phone : string
                 * avatar : string
                 * username : string
                 */

                public String userId;
                public String phone;
                public String avatar;
                public String username;
            }

            /**
             * Holds only an id, unlike the product order's consignee with address and phone
             * fields.
             */
            public static class ConsigneeBean {
                public String id;
            }

            public static class OrdersBean {
                /**
                 * comp : {"holders":[],"brands":[]}
                 * consignee : {"id":"5072254"}
                 * productOrder : {"id":"7688163"}
                 * id : 7688164
                 * isPay : 0
                 * price : 900000
                 * orderTime : 2018-08-16T15:44:58.589Z
                 */

                public CompBean comp;
                public ConsigneeBeanX consignee;
                public String id;
                public String isPay;
                public String price;
                public String orderTime;
                public String bannerUrl;
                public String costPrice;
                public String isGainTicket;
                public String isGrab;
                public String isUseTicket;
                public String orderNo;
                public String platform;
                public String prodId;
                public String promoPrice;
                public String slogan;
                public String status;
                public String type;
                public String typeName;
                public UserBeanX user;

                /**
                 * Holders and brands are wildcard lists, so their elements can only be read as
                 * Object; the sample gives both as empty arrays.
                 */
                public static class CompBean {
                    public List<?> holders;
                    public List<?> brands;
                }

                public static class ConsigneeBeanX {
                    public String id;
                }

                /**
                 * A separate type from PackageOrderBean.UserBean despite identical fields, so one
                 * cannot be assigned to the other without copying.
                 */
                public static class UserBeanX {
                    public String avatar;
                    public String phone;
                    public String userId;
                    public String username;
                }
            }
        }

        /**
         * Models a single product order: order-level prices (price, promoPrice, costPrice) as
         * text, status flags, and a nested user, consignee and comp. The sample shows promoPrice
         * equal to price and costPrice lower.
         */
        public static class ProductOrderBean {
            /**
             * platform : PC
             * orderTime : 2018-07-16T07:57:11.000+0000
             * id : 8180247
             * isGainTicket : 字符串
             * status : string
             * isPay : 0
             * type : 不知道
             * isUseTicket : 0
             * user : {"phone":"string","avatar":"string","userId":"string","username":"string"}
             * price : 4000
             * typeName :
             * comp : {"holders":[],"brands":[]}
             * isGrab : 0
             * promoPrice : 4000
             * costPrice : 3000
             */

            public String platform;
            public String slogan;
            public String orderTime;
            public String id;
            public String isGainTicket;
            public String status;
            public String isPay;
            public String type;
            public String isUseTicket;
            public UserBeanXX user;
            public ConsigneeBeanXX consignee;
            public String price;
            public String typeName;
            public CompBeanX comp;
            /**
             * isGrab is a text flag, 0 in the sample; like isPay, it is compared as a string.
             */
            public String isGrab;
            public String promoPrice;
            public String orderNo;
            public String costPrice;
            public String bannerUrl;
            public String prodId;
            public String selectInfo;

            public static class UserBeanXX {
                /**
                 * phone : string
                 * avatar : string
                 * userId : string
                 * username : string
                 */

                public String phone;
                public String avatar;
                public String userId;
                public String username;
            }

            /**
             * Carries the full delivery address and phone, unlike the id-only consignee in package
             * sub-orders.
             */
            public static class ConsigneeBeanXX {

                public String address;
                public String consignee;
                public String consigneePhone;
                public String id;
            }

            /**
             * Same shape as OrdersBean.CompBean but a distinct type.
             */
            public static class CompBeanX {
                public List<?> holders;
                public List<?> brands;
            }
        }
    }
}
