package com.zaltavia.android.zaltavia.data.bean.mingdada;

import java.util.List;

/**
 * Body of the name check request, turned into JSON by fastjson through the getters: the full
 * names to check and the district they are checked in.
 */
public class MingDaDaCheckNameRequestJsonBean {

    private List<String> name;
    private String check_district;

    public List<String> getName() {
        return name;
    }

    public void setName(List<String> name) {
        this.name = name;
    }

    public String getCheck_district() {
        return check_district;
    }

    public void setCheck_district(String check_district) {
        this.check_district = check_district;
    }
}
