/*
 * Reply to a shipping address delete; status is a String, not a number.
 */
package com.zaltavia.android.zaltavia.data.bean.address;

public class DeletedShippingAddressInfoBean {
    public String status;
    public String message;
}
