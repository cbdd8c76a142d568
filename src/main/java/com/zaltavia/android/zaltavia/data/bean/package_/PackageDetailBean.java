package com.zaltavia.android.zaltavia.data.bean.package_;

import java.util.List;

/**
 * Detail of one package and the items in it. Prices are text and must be parsed before any
 * arithmetic.
 */
public class PackageDetailBean {

    public String id;
    public String name;
    public List<ItemsBean> items;

    public static class ItemsBean {

        public String id;
        public String price;
        public ProductBean product;

        public static class ProductBean {

            public String id;
            public String typeName;
            public String price;
            public String bannerUrl;
        }
    }
}
