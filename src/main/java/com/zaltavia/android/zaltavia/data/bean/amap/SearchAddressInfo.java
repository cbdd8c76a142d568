package com.zaltavia.android.zaltavia.data.bean.amap;

/**
 * One place in an address search or pick list: its title, its address line and whether it is the
 * chosen one.
 */
public class SearchAddressInfo {

    public String title;
    public String addressName;
    public boolean isChoose;
}
