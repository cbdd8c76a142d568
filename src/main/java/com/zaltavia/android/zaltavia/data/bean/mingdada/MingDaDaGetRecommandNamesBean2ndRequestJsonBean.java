package com.zaltavia.android.zaltavia.data.bean.mingdada;

import java.io.Serializable;
import java.util.List;

/**
 * Body of the name suggestion request, turned into JSON by fastjson through the getters. district
 * is sent without its trailing "市", check_district keeps it; chars are the wanted characters.
 * It travels as an Intent extra, so it is Serializable.
 */
public class MingDaDaGetRecommandNamesBean2ndRequestJsonBean implements Serializable {

    private String district;
    private String check_district;
    private String industry;
    private String organization;
    private List<String> chars;

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCheck_district() {
        return check_district;
    }

    public void setCheck_district(String check_district) {
        this.check_district = check_district;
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

    public List<String> getChars() {
        return chars;
    }

    public void setChars(List<String> chars) {
        this.chars = chars;
    }
}
