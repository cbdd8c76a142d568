package com.zaltavia.android.zaltavia.data.bean.mingdada;

/**
 * A company name split into its parts: district, brand (the trade name), industry and
 * organization form.
 */
public class CompanyNameElementBean {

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
