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

    public String getBrand() {
        return brand;
    }

    public String getIndustry() {
        return industry;
    }

    public String getOrganization() {
        return organization;
    }
}
