/*
 * Mirrors one product: header fields, a price option, its services, categories and a detail block.
 * All values are public mutable fields with no methods, so callers read and write them directly.
 * Any field not assigned stays null, or 0 for feeType. Prices, flags and times are kept as
 * strings, so any arithmetic or comparison needs parsing by the caller.
 */
package com.zaltavia.android.zaltavia.data.bean.product;

import java.util.List;

public class ProductDetailBean {

    public String id;
    public String title;
    public String slogan;
    /**
     * The only int at top level; an absent value reads as 0, which cannot be told apart from a
     * real 0.
     */
    public int feeType;
    public String buyType;
    public String addrType;
    public String minPrice;
    public String price;
    public String startTime;
    public String endTime;
    public String priority;
    public String bannerUrl;
    public String pcBanner;
    public PriceOptionBean priceOption;// 价格对象
    public List<ServicesBean> services;// 产品的服务
    public String costPrice; // 成本价
    /**
     * Kept as text, so callers compare strings rather than test a boolean.
     */
    public String isShow; // 项目是否上架
    public String priceSection; // 价格区间
    public List<CategoriesBean> categories;// 类目list
    public DetailBean detail;//详情介绍
    public String status;//审核状态，

    public static class ServicesBean {
        /**
         * id : 6006eb166c61052ecb3db598
         * name : 基本服务
         * instruction : 包括营业执照、公章、公章卡/法人章、税控盘、一般纳税人认定、银行开户许可证、银行开户
         */

        public String id;
        public String name;
        public String instruction;
    }

    public static class CategoriesBean{

        public String id;
        public String name;

    }

    /**
     * Holds both a combination and a summation price shape beside a type string. Nothing here
     * chooses between them, so either may be null and callers must check before reading.
     */
    public static class PriceOptionBean {

        public String id;
        public String product;
        public String type;
        public ProvBean prov;
        public CityBean city;
        public CombinationPriceBean combinationPrice;
        public SummationPriceBean summationPrice;

        public static class ProvBean {

            public String id;
            public String name;
            public String initial;
            public String code;

        }

        public static class CityBean {

            public String id;
            public String name;
            public String initial;

        }

        /**
         * attrs lists the choosable attributes and their items. Each priceList entry pairs a whole
         * list of option strings with one price pair, so a price belongs to a set of options
         * rather than to a single item.
         */
        public static class CombinationPriceBean {

            public List<AttrsBean> attrs;
            public List<PriceListBean> priceList;
            public static class AttrsBean {
                public String id;
                public String name;
                public String service;
                public List<ItemsBean> items;
                public static class ItemsBean {
                    public String id;
                    public String name;
                }
            }
            public static class PriceListBean{
                public List<String> options;
                public String originalPrice;//公司原价
                public String price;//平台价
            }
        }

        public static class SummationPriceBean {

            public List<AttrsBeanX> attrs;
            /**
             * Unlike the combination shape, each item here carries its own prices and options,
             * with no separate price list.
             */
            public static class AttrsBeanX {

                public String id;
                public String name;
                public String service;
                public List<ItemsBeanX> items;
                public static class ItemsBeanX {

                    public String originalPrice;//公司原价
                    public String price;//平台价
                    public List<String> options;

                }
            }
        }
    }

    /**
     * Holds guarantee, intro and problem texts twice, once plain and once pc-prefixed. The two
     * sets are independent strings, and nothing here derives one from the other.
     */
    public static class DetailBean {

        public String id;
        public String guarantee;
        public String intro;
        public String problem;
        public String detail;//pc端详情介绍，混合
        public String agreement;//pc端详情介绍，协议文档段落信息

        public String pcGuarantee;//pc端详情介绍，保障条款
        public String pcIntro;//pc端详情介绍，费用说明
        public String pcProblem;//pc端详情介绍，常见问题
    }

}
