/*
 * Carries a user's numeric id, phone, email and username, plus five lists of Integer ids for
 * related projects and activities; the sample shows each list empty.
 */
package com.zaltavia.android.zaltavia.data.bean.mine;

import java.util.List;

/**
 * 用户最基本的信息
 */
public class UserBaseInfoBean {

    /**
     * id : 1
     * projects : []
     * favoriteActivities : []
     * favoriteProjects : []
     * activities : []
     * participatedActivities : []
     */

    public int id;
    public String phone;
    public String email;
    public String username;
    public List<Integer> projects;
    public List<Integer> favoriteActivities;
    public List<Integer> favoriteProjects;
    public List<Integer> activities;
    public List<Integer> participatedActivities;
}
