/*
 * Describes a completed order's company profile as a response: currency, capital, name, status,
 * business text, an AreaBean and a TradeBean, plus brand, shareholder and business-scope lists.
 * The outer class and all six nested types implement Serializable, so the whole tree can be
 * written with Java serialization. A List implementation that is not serializable would still make
 * that fail.
 */
package com.zaltavia.android.zaltavia.data.bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * 完善订单信息
 */

public class CompleteOrderInfoResBean implements Serializable {

    /**
     * currencyType : 人民币
     * area : {"provId":"110000","cityId":"110100","id":"110105","name":"朝阳区5","code":"123123","initial":"C"}
     * regCapital : 1000万
     * trade : {"category":"另一个行业","def":"1","id":"8185000","name":"科技","priority":"1"}
     * status : OPERATING
     * business : 视频工作
     */

    public String currencyType;
    public AreaBean area;
    public String regCapital;
    public String name;
    public TradeBean trade;
    public String status;
    public String business;
    public List<BrandsBean> brands;
    public List<HoldersBean> holders;
    public String tradeName;
    public String businessScopeDescribe;
    public List<BusinessScopesBean> businessScopes;

    /**
     * Matches the request's HoldersBean but adds an id for each holder and each picture. It is a
     * separate type, so values must be copied field by field between the two.
     */
    public static class HoldersBean implements Serializable {

        public String id;
        public String identity;
        public String phone;
        public String holderType;
        public String holderName;
        public String stakeRatio;
        public String compName;
        public List<PicturesBean> pictures;

        public static class PicturesBean implements Serializable {

            public String id;
            public String picture;
            public String type;
        }
    }

    public static class TradeBean implements Serializable {
        /**
         * category : 另一个行业
         * def : 1
         * id : 8185000
         * name : 科技
         * priority : 1
         */

        public String category;
        public String def;
        public String id;
        public String name;
        public String priority;

        /**
         * This constructor is the only one and takes all five values, so Java code that builds a
         * TradeBean must pass each; Java deserialization restores the fields without calling it.
         */
        public TradeBean(String category, String def, String id, String name, String priority) {
            this.category = category;
            this.def = def;
            this.id = id;
            this.name = name;
            this.priority = priority;
        }
    }

    public static class BrandsBean implements Serializable {
        /**
         * id : 7607001
         * createTime : 2018-08-29T11:10:29.547Z
         * operator : system
         * status : 1
         * throughProbability : 98%
         */

        public String id;
        public String compName;
        public String createTime;
        public String operator;
        public String status;
        public String throughProbability;
        public String nameBrand;

    }

    /**
     * Unlike its siblings, keeps id and name private behind getters and setters.
     */
    public static class BusinessScopesBean implements Serializable {
        /**
         * id : 8228908
         * name : 程序员
         */

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Location ids provId, cityId and id stay text, so any leading zeros or padding survive;
     * initial holds one letter in the sample.
     */
    public static class AreaBean implements Serializable {
        /**
         * provId : 110000
         * cityId : 110100
         * id : 110105
         * name : 朝阳区5
         * code : 123123
         * initial : C
         */

        public String provId;
        public String cityId;
        public String id;
        public String name;
        public String code;
        public String initial;
    }
}
