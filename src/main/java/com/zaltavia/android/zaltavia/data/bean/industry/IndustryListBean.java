package com.zaltavia.android.zaltavia.data.bean.industry;

import java.util.List;

/**
 * One industry category of the company-naming picker: its title and the industries under it.
 * Not the paged order.IndustryListBean.
 */
public class IndustryListBean {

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
