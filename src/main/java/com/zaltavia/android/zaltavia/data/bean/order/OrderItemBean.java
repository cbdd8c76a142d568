package com.zaltavia.android.zaltavia.data.bean.order;

/**
 * Detail of one order item: its number, product type name, price, image path (absolute or
 * relative to the base url), chosen options and delivery address.
 */
public class OrderItemBean {

    public String id;
    public String itemNo;
    public String typeName;
    public String price;
    public String bannerUrl;
    public String selectInfo;
    public ConsigneeBean consignee;

    public static class ConsigneeBean {

        public String address;
    }
}
