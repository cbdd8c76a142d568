package com.zaltavia.android.zaltavia.data.bean.mine;

/**
 * Every field is text, including status and code, which look numeric, so compare them as strings.
 */
public class ModifyUserInfoBean {


    /**
     * timestamp : 1529057913221
     * status : 400
     * message : 用户更新失败!
     * id : 7877468
     * path : /api/user/update/
     * code : 100005
     */

    public String timestamp;
    public String status;
    public String message;
    public String id;
    public String path;
    public String code;

}
