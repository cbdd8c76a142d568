package com.zaltavia.android.zaltavia.data.bean.mingdada;

import java.io.Serializable;
import java.util.List;

/**
 * The cities of the naming service. It travels as an Intent extra, so it is Serializable.
 */
public class MingDaDaCityListBean implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One city. city_hot is "1" for a hot city; city_open is 1 when naming is offered there and 0
     * when not.
     */
    public static class ListBean implements Serializable {

        private String city_name;
        private String city_pinyin;
        private String city_pinyin_first;
        private String city_hot;
        private int city_open;

        public String getCity_name() {
            return city_name;
        }

        public String getCity_pinyin() {
            return city_pinyin;
        }

        public String getCity_pinyin_first() {
            return city_pinyin_first;
        }

        public String getCity_hot() {
            return city_hot;
        }

        public int getCity_open() {
            return city_open;
        }
    }
}
