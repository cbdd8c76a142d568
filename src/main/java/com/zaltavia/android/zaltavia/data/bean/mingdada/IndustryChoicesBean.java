package com.zaltavia.android.zaltavia.data.bean.mingdada;

import java.util.List;

/**
 * One industry category of the bundled picker list, with the industries under it.
 */
public class IndustryChoicesBean {

    private String name;
    private List<IndustriesBean> industries;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<IndustriesBean> getIndustries() {
        return industries;
    }

    public void setIndustries(List<IndustriesBean> industries) {
        this.industries = industries;
    }

    public static class IndustriesBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
