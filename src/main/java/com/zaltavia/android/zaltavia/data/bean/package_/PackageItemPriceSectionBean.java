/*
 * Holds a list of price-range entries, each pairing an id with a range string, in the same shape
 * as the sample above.
 */
package com.zaltavia.android.zaltavia.data.bean.package_;

import java.util.List;

public class PackageItemPriceSectionBean {

    /**
     * items : [{"id":"6006eb166c61052ecb3db596","priceSection":"3000-4000"},{"id":"6006eb166c61052ecb3db597","priceSection":"4000-5000"}]
     */

    public List<ItemsBean> items;

    public static class ItemsBean {
        /**
         * id : 6006eb166c61052ecb3db596
         * priceSection : 3000-4000
         */

        public String id;
        /**
         * Kept as one string such as 3000-4000; nothing here splits it into lower and upper
         * bounds.
         */
        public String priceSection;
    }

}
