/*
 * Holds one shipping address with contact name, mobile, the def flag and zip code, plus a nested
 * region and street record with lat and lng kept as text.
 */
package com.zaltavia.android.zaltavia.data.bean.address;

import java.io.Serializable;

public class ShippingAddressBean implements Serializable {
    public String id;
    public String name;
    public String mobile;
    public String def;
    public String zipCode;
    public AddressBean address;

    /**
     * Implements Serializable because serializing the outer bean also serializes this field, which
     * would otherwise throw NotSerializableException.
     */
    public static class AddressBean implements Serializable{
        public int id;
        public int provId;
        public String provName;
        public int cityId;
        public String cityName;
        public int areaId;
        public String areaName;
        public String detail;
        public String lat;
        public String lng;
    }
}
