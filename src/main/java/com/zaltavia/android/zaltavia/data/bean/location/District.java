/*
 * Describes one district, tied to its province and city through the provId and cityId strings.
 */
package com.zaltavia.android.zaltavia.data.bean.location;

public class District {

    /**
     * id : 3520934
     * name : 疏勒县
     * code : 653126
     * provId : 32
     * cityId : 2108
     * initial : S
     */

    public String id;
    public String name;
    public String code;
    public String provId;
    public String cityId;
    public String initial;

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so the empty constructor
     * after it keeps new District() available.
     */
    public District(String id, String name, String code, String provId, String cityId, String initial) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.provId = provId;
        this.cityId = cityId;
        this.initial = initial;
    }public District(){}
}
