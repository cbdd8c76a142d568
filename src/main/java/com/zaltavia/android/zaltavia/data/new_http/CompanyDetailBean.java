/*
 * Holds a parsed JSON response as plain objects that Gson fills by reflection. Gson matches each
 * JSON key to the Java field of the same name, or to the name in its @SerializedName annotation.
 * The outer class carries a status code, a message, a few top-level strings and one nested
 * DataBean. DataBean holds one single record plus nine lists of record beans, each a static nested
 * class. No method does anything beyond reading or writing a field, so nothing here validates,
 * converts or orders data, and no call order is needed. Keys absent from the JSON leave reference
 * fields null and errcode at zero.
 */
package com.zaltavia.android.zaltavia.data.new_http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompanyDetailBean {

    /**
     * Primitive int: a missing errcode key leaves 0, so a missing code cannot be told apart from a
     * real zero.
     */
    private int errcode;
    private String errmsg;
    private String id;
    /**
     * Kept as raw text; no date parsing happens here, so callers get whatever format the server
     * sends.
     */
    private String update_time;
    private String view;
    private String att;
    /**
     * Null when the response has no data key or holds JSON null there, so callers must check it
     * before reading any nested record.
     */
    private DataBean data;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getAtt() {
        return att;
    }

    public void setAtt(String att) {
        this.att = att;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Its fields use Chinese identifiers, which Java allows, and each must equal its JSON key
     * character for character.
     */
    public static class DataBean {

        /**
         * The only member that is not a list: Gson expects a JSON object here and JSON arrays for
         * the other members. A value of the other shape makes parsing throw a JsonSyntaxException.
         */
        private 基本信息Bean 基本信息;
        /**
         * Gson builds these lists as ArrayList. An empty array gives an empty list while a missing
         * key gives null, so callers must handle both cases.
         */
        private List<变更记录Bean> 变更记录;
        private List<抵押登记Bean> 抵押登记;

        private List<股东信息Bean> 股东信息;
        private List<主要人员Bean> 主要人员;
        private List<分支机构Bean> 分支机构;
        private List<司法协助Bean> 司法协助;
        private List<商标信息Bean> 商标信息;
        private List<知识产权Bean> 知识产权;
        private List<抽查信息Bean> 抽查信息;

        /**
         * Getters hand back the stored reference itself, so changing a returned list or record
         * changes the bean.
         */
        public 基本信息Bean get基本信息() {
            return 基本信息;
        }

        /**
         * Setters store the given reference without copying. Gson does not call them, since it
         * writes the fields directly.
         */
        public void set基本信息(基本信息Bean 基本信息) {
            this.基本信息 = 基本信息;
        }

        public List<股东信息Bean> get股东信息() {
            return 股东信息;
        }

        public void set股东信息(List<股东信息Bean> 股东信息) {
            this.股东信息 = 股东信息;
        }

        public List<主要人员Bean> get主要人员() {
            return 主要人员;
        }

        public void set主要人员(List<主要人员Bean> 主要人员) {
            this.主要人员 = 主要人员;
        }

        public List<分支机构Bean> get分支机构() {
            return 分支机构;
        }

        public void set分支机构(List<分支机构Bean> 分支机构) {
            this.分支机构 = 分支机构;
        }

        public List<变更记录Bean> get变更记录() {
            return 变更记录;
        }

        public void set变更记录(List<变更记录Bean> 变更记录) {
            this.变更记录 = 变更记录;
        }

        public List<抵押登记Bean> get抵押登记() {
            return 抵押登记;
        }

        public void set抵押登记(List<抵押登记Bean> 抵押登记) {
            this.抵押登记 = 抵押登记;
        }


        public List<知识产权Bean> get知识产权() {
            return 知识产权;
        }

        public void set知识产权(List<知识产权Bean> 知识产权) {
            this.知识产权 = 知识产权;
        }

        public List<商标信息Bean> get商标信息() {
            return 商标信息;
        }

        public void set商标信息(List<商标信息Bean> 商标信息) {
            this.商标信息 = 商标信息;
        }

        public List<抽查信息Bean> get抽查信息() {
            return 抽查信息;
        }

        public void set抽查信息(List<抽查信息Bean> 抽查信息) {
            this.抽查信息 = 抽查信息;
        }

        public List<司法协助Bean> get司法协助() {
            return 司法协助;
        }

        public void set司法协助(List<司法协助Bean> 司法协助) {
            this.司法协助 = 司法协助;
        }

       /**
        * Every value here stays a String, including dates and registered capital, so any numeric
        * or date handling is left to the caller.
        */
       public static class 基本信息Bean {
            /**
             * 统一社会信用代码 :
             * 注册号 :
             * 企业名称 :
             * 类型 :
             * 负责人 :
             * 注册资本 :
             * 成立日期 :
             * 经营期限自 :
             * 经营期限至 :
             * 登记机关 :
             * 核准日期 :
             * 登记状态 :
             * 地址 :
             * 经营范围 :
             */

            private String 统一社会信用代码;
            /**
             * Fields without annotations are matched to keys by exact name; a key the JSON spells
             * differently leaves its field null.
             */
            private String 注册号;
            private String 企业名称;
            private String 类型;
            private String 负责人;
            private String 注册资本;
            private String 成立日期;
            private String 经营期限自;
            private String 经营期限至;
            private String 登记机关;
            private String 核准日期;
            private String 登记状态;
            private String 地址;
            private String 经营范围;

            public String get统一社会信用代码() {
                return 统一社会信用代码;
            }

            public void set统一社会信用代码(String 统一社会信用代码) {
                this.统一社会信用代码 = 统一社会信用代码;
            }

            public String get注册号() {
                return 注册号;
            }

            public void set注册号(String 注册号) {
                this.注册号 = 注册号;
            }

            public String get企业名称() {
                return 企业名称;
            }

            public void set企业名称(String 企业名称) {
                this.企业名称 = 企业名称;
            }

            public String get类型() {
                return 类型;
            }

            public void set类型(String 类型) {
                this.类型 = 类型;
            }

            public String get负责人() {
                return 负责人;
            }

            public void set负责人(String 负责人) {
                this.负责人 = 负责人;
            }

            public String get注册资本() {
                return 注册资本;
            }

            public void set注册资本(String 注册资本) {
                this.注册资本 = 注册资本;
            }

            public String get成立日期() {
                return 成立日期;
            }

            public void set成立日期(String 成立日期) {
                this.成立日期 = 成立日期;
            }

            public String get经营期限自() {
                return 经营期限自;
            }

            public void set经营期限自(String 经营期限自) {
                this.经营期限自 = 经营期限自;
            }

            public String get经营期限至() {
                return 经营期限至;
            }

            public void set经营期限至(String 经营期限至) {
                this.经营期限至 = 经营期限至;
            }

            public String get登记机关() {
                return 登记机关;
            }

            public void set登记机关(String 登记机关) {
                this.登记机关 = 登记机关;
            }

            public String get核准日期() {
                return 核准日期;
            }

            public void set核准日期(String 核准日期) {
                this.核准日期 = 核准日期;
            }

            public String get登记状态() {
                return 登记状态;
            }

            public void set登记状态(String 登记状态) {
                this.登记状态 = 登记状态;
            }

            public String get地址() {
                return 地址;
            }

            public void set地址(String 地址) {
                this.地址 = 地址;
            }

            public String get经营范围() {
                return 经营范围;
            }

            public void set经营范围(String 经营范围) {
                this.经营范围 = 经营范围;
            }
        }

      /**
       * 序号 is a String, so sorting these records by it compares text: "10" sorts before "2".
       */
      public static class 变更记录Bean {
            /**
             * 序号 :
             * 变更事项 :
             * 变更前内容 :
             * 变更后内容 :
             * 变更日期 :
             */

            private String 序号;
            private String 变更事项;
            private String 变更前内容;
            private String 变更后内容;
            private String 变更日期;

            public String get序号() {
                return 序号;
            }

            public void set序号(String 序号) {
                this.序号 = 序号;
            }

            public String get变更事项() {
                return 变更事项;
            }

            public void set变更事项(String 变更事项) {
                this.变更事项 = 变更事项;
            }

            public String get变更前内容() {
                return 变更前内容;
            }

            public void set变更前内容(String 变更前内容) {
                this.变更前内容 = 变更前内容;
            }

            public String get变更后内容() {
                return 变更后内容;
            }

            public void set变更后内容(String 变更后内容) {
                this.变更后内容 = 变更后内容;
            }

            public String get变更日期() {
                return 变更日期;
            }

            public void set变更日期(String 变更日期) {
                this.变更日期 = 变更日期;
            }
        }

      /**
       * Has no fields: Gson still creates one instance per array element and ignores its members,
       * so only the list size carries information.
       */
      public static class 抵押登记Bean {
        }

      /**
       * Both members expect JSON arrays of strings. Gson reads numeric elements as their text but
       * fails on nested objects.
       */
      public static class 清算信息Bean {

            private List<String> 清算负责人;
            private List<String> 清算组成员;

            public List<String> get清算负责人() {
                return 清算负责人;
            }

            public void set清算负责人(List<String> 清算负责人) {
                this.清算负责人 = 清算负责人;
            }

            public List<String> get清算组成员() {
                return 清算组成员;
            }

            public void set清算组成员(List<String> 清算组成员) {
                this.清算组成员 = 清算组成员;
            }
        }

      public static class 股东信息Bean {
            /**
             * 证照/证件类型 :
             * 详情 :
             * 证照/证件号码 :
             * 股东类型 :
             * 股东名称 :
             * 序号 :
             */
            @SerializedName("证照/证件类型")
            private String 证照类型;
            /**
             * The annotation also applies when serializing, so writing this bean back to JSON
             * restores the slashed key.
             */
            @SerializedName("证照/证件号码")
            private String 证照号码;
            /**
             * Declaration order differs from the key list above; Gson matches by name, so order
             * has no effect.
             */
            private String 序号;
            private String 股东名称;
            private String 股东类型;
            private String 详情;

            public String get序号() {
                return 序号;
            }

            public void set序号(String 序号) {
                this.序号 = 序号;
            }

            public String get股东名称() {
                return 股东名称;
            }

            public void set股东名称(String 股东名称) {
                this.股东名称 = 股东名称;
            }

            public String get股东类型() {
                return 股东类型;
            }

            public void set股东类型(String 股东类型) {
                this.股东类型 = 股东类型;
            }

            public String get证照类型() {
                return 证照类型;
            }

            public void set证照类型(String 证照类型) {
                this.证照类型 = 证照类型;
            }

            public String get证照号码() {
                return 证照号码;
            }

            public void set证照号码(String 证照号码) {
                this.证照号码 = 证照号码;
            }

            public String get详情() {
                return 详情;
            }

            public void set详情(String 详情) {
                this.详情 = 详情;
            }
        }

      /**
       * Holds two plain strings. An element that lacks either key keeps null for that field.
       */
      public static class 主要人员Bean {
            /**
             * 姓名 :
             * 职位 :
             */

            private String 姓名;
            private String 职位;

            public String get姓名() {
                return 姓名;
            }

            public void set姓名(String 姓名) {
                this.姓名 = 姓名;
            }

            public String get职位() {
                return 职位;
            }

            public void set职位(String 职位) {
                this.职位 = 职位;
            }
        }

       /**
        * Its 登记机关 field is separate from the one in 基本信息Bean; each is filled only from its own
        * JSON object.
        */
       public static class 分支机构Bean {

            private String 名称;
            private String 编号;
            private String 登记机关;

            public String get名称() {
                return 名称;
            }

            public void set名称(String 名称) {
                this.名称 = 名称;
            }

            public String get编号() {
                return 编号;
            }

            public void set编号(String 编号) {
                this.编号 = 编号;
            }

            public String get登记机关() {
                return 登记机关;
            }

            public void set登记机关(String 登记机关) {
                this.登记机关 = 登记机关;
            }
        }

      /**
       * Empty like 抵押登记Bean: elements are counted but their contents are dropped.
       */
      public static class 司法协助Bean {
        }

       /**
        * Another empty bean: each array element becomes a blank instance.
        */
       public static class 商标信息Bean {
        }

       public static class 知识产权Bean {
        }

       /**
        * Same as the other empty beans; adding fields named after the JSON keys is enough for Gson
        * to start filling them.
        */
       public static class 抽查信息Bean {
        }
    }
}
