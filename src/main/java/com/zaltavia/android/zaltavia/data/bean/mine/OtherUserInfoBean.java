/*
 * Carries another user's public profile as text: id, name, avatar, company name and position.
 */
package com.zaltavia.android.zaltavia.data.bean.mine;

/**
 * 其他用户信息
 */
public class OtherUserInfoBean {


    /**
     * id : 8178000
     * companyPosition : 开发者
     */

    public String id;
    public String name;
    public String avatar;
    public String companyName;
    public String companyPosition;

}
