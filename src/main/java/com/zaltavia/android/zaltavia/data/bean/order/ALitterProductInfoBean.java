/*
 * Bundles a reduced product summary (id, banner, name, selection, price and a PriceSectionBean)
 * that can be serialized whole; any non-null field value must then itself be serializable.
 */
package com.zaltavia.android.zaltavia.data.bean.order;

import com.zaltavia.android.zaltavia.data.bean.product.PriceSectionBean;

import java.io.Serializable;

/**
 * 精简版的产品服务数据
 */

public class ALitterProductInfoBean implements Serializable{

    public String productId;
    public String bannerUrl;
    public String productName;
    public String selectInfo;
    public PriceSectionBean priceSectionBean;
    public String price;
    public String priceSectionBean中的attrs的size;

}
