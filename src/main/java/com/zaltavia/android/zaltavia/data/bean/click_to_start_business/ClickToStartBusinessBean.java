package com.zaltavia.android.zaltavia.data.bean.click_to_start_business;

/**
 * Body of the start-business request, turned into JSON by fastjson through the getters. isLogon
 * is "0" or "1" as picked on the screen.
 */
public class ClickToStartBusinessBean {

    private String id;
    private String contact;
    private String phone;
    private String isLogon;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIsLogon() {
        return isLogon;
    }

    public void setIsLogon(String isLogon) {
        this.isLogon = isLogon;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
