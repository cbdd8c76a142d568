/*
 * Assembles the request that completes an order with company data: currency, registered capital,
 * name, business, area and trade ids, plus lists of brand candidates and shareholders, each
 * shareholder carrying picture entries. Every value is text, including stakeRatio, which the
 * sample shows as 0.
 */
package com.zaltavia.android.zaltavia.data.bean.order;

import java.util.List;

/**
 * 完善订单postbean
 */

public class CompleteOrderInfoRequestBean {

    public String currencyType;
    public List<BrandsBean> brands;
    public String regCapital;
    public List<HoldersBean> holders;
    public String name;
    public String business;
    public String areaId;
    public String tradeId;
    public List<String> businesses;

    /**
     * stakeRatio is text, so the caller formats each ratio; nothing here checks that ratios across
     * holders add up.
     */
    public static class HoldersBean {
        /**
         * identity : string
         * phone : string
         * holderType : HUMAN
         * pictures : [{"picture":"string","type":"string"}]
         * holderName : string
         * stakeRatio : 0
         * compName : string
         */

        public String holderType;
        public List<PicturesBean> pictures;
        public String  holderName;
        public String stakeRatio;
        public String compName;
        public String  identity;
        public String  phone;

        public static class PicturesBean {
            /**
             * picture : string
             * type : string
             */

            public String picture;
            public String type;
        }
    }

    public static class BrandsBean {
        /**
         * compName : string
         * throughProbability : string
         * nameBrand : string
         */

        public String compName;
        public String nameBrand;
        public String throughProbability;
    }

}
