/*
 * Carries the four parts of a company name as a mutable request body. Callers set each part, and
 * fastjson reads them back through the getters, so renaming a getter renames its JSON key.
 */
package com.zaltavia.android.zaltavia.data.bean.mingdada;

/**
 * Body of the name group request, turned into JSON by fastjson through the getters.
 */
public class MingDaDaGetNameGroupBeanRequestJsonBean {

    /**
     * Any part left unset stays null, and fastjson by default leaves null fields out of the JSON.
     */
    private String district;
    private String brand;
    private String industry;
    private String organization;

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }
}
