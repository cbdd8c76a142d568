package com.zaltavia.android.zaltavia.data.bean.location;

/**
 * Every field, including id and code, is a String, not a number.
 */
public class City {

    /**
     * id : 8
     * name : 天津
     * code : 22
     * provId : 2
     * initial : W
     */

    public String id;
    public String name;
    public String code;
    public String provId;
    public String initial;

}
