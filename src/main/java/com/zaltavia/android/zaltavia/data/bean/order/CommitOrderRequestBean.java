/*
 * Builds the body of an order-commit request: consignee details, product id, prices, ticket ids
 * and platform at the top, then item lines and price selections in nested lists. Each ItemsBean
 * can carry a BrandCategorySelectBean whose categories nest ChildrenBean entries. The caller fills
 * this whole tree before sending it.
 */
package com.zaltavia.android.zaltavia.data.bean.order;

import java.util.List;

/**
 * 提交订单的post请求参数
 */

public class CommitOrderRequestBean {
    public ConsigneeBean consignee;
    public String  product;//产品编号
    /**
     * Prices are held as text, so callers format numbers before setting them, and nothing here
     * checks them.
     */
    public String costPrice;
    public String promoPrice;
    public List<String> tickets;
    public List<ItemsBean> items;
    public List<PriceSelectsBean> priceSelects;
    public String  platform;
    public String price;
    public String  type;


    public static  class  ConsigneeBean{

        public String address;
        public String consignee;
        public String consigneePhone;
    }


    public static  class ItemsBean{
        public BrandCategorySelectBean brandCategorySelect;
        public String selectInfo;
        public String service;
        public String costPrice;
        public String  price;


        public static  class  BrandCategorySelectBean{

            public List<CategoriesBean> categories;

            public static  class  CategoriesBean{
                /**
                 * id : string
                 * name : string
                 * code : string
                 * children : [{"id":"string","name":"string","code":"string","pid":"string"}]
                 */

                public String id;
                public String name;
                public String code;
                public List<ChildrenBean> children;

                public static  class  ChildrenBean{
                     /* "id": "string",
                                    "name": "string",
                                    "code": "string",
                                    "pid": "string"*/

                    public  String id;
                    public  String name;
                    public  String code;
                    public  String pid;
                }

            }




        }

    }





    /**
     * Each entry holds one chosen option: the select value with its SKU name and service.
     */
    public static  class PriceSelectsBean{

        public  String select;
        public String skuName;
        public String service;
    }




}
