package com.zaltavia.android.zaltavia.data.bean.mine;

/**
 * 编辑用户个人信息后的POST请求参数
 */
public class UserDetailBean {

    /**
     * tel : string
     * email : string
     * username : string
     * avatar : string
     * sex : female
     * companyName : string
     * companyPosition : string
     * companySite : string
     * userId : string
     * birthday : string
     * companyAddress : string
     * address : {"provName":"string","cityName":"string","areaName":"string","cityId":"string","provId":"string","id":"string","areaId":"string"}
     */

    public String tel;
    /**
     * Request body for saving profile edits. Every value, userId included, is sent as text.
     */
    public String email;
    public String username;
    public String avatar;
    public String sex;
    public String companyName;
    public String companyPosition;
    public String companySite;
    public String userId;
    public String birthday;
    public String companyAddress;
    /**
     * The address is nested as its own object rather than flattened into these fields.
     */
    public AddressBean address;

    /**
     * Province, city and area each carry both a display name and an id, all as strings.
     */
    public static class AddressBean {
        /**
         * provName : string
         * cityName : string
         * areaName : string
         * cityId : string
         * provId : string
         * id : string
         * areaId : string
         */

        public String provName;
        public String cityName;
        public String areaName;
        public String cityId;
        public String provId;
        public String id;
        public String areaId;
    }
}
