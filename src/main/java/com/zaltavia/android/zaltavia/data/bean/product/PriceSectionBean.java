/*
 * Describes a product's attributes, each with its selectable items and their prices. Every nested
 * class implements Serializable, so a filled instance can go through Java serialization whole.
 */
package com.zaltavia.android.zaltavia.data.bean.product;

import java.io.Serializable;
import java.util.List;

public class PriceSectionBean implements Serializable{

    public List<AttrsBean> attrs;

    public static class AttrsBean implements Serializable{

        public String id;
        /**
         * The current pick is stored apart from the items list, and nothing here keeps the two in
         * step.
         */
        public String chosenId;
        public String chosenName;
        public String name;
        public String service;
        public String productId;

        public List<ItemsBean> items;

        public static class ItemsBean implements Serializable{

            public String name;
            public String id;
            public String priority;
            public String price;
            public String originalPrice;

        }

    }
}
