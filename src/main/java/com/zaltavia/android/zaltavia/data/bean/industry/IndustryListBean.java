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

    public List<IndustriesBean> getIndustries() {
        return industries;
    }

    public static class IndustriesBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
