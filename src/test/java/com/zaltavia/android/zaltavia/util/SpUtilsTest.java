/*
 * Saves a one-element list of ShippingAddressBean through SpUtils under "addresses" and reads it
 * back, checking that the element is returned as the bean type with its name intact.
 */
package com.zaltavia.android.zaltavia.util;

import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.data.bean.address.ShippingAddressBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** A list of beans kept in the preferences. */
public class SpUtilsTest extends JobTestBase {

    @Test
    public void aSavedListIsReadBackAsItsBeans() {
        ShippingAddressBean address = new ShippingAddressBean();
        address.name = "张三";
        SpUtils.saveDataList(RuntimeEnvironment.getApplication(), "addresses", Collections.singletonList(address));
        // The assignment casts the element to ShippingAddressBean, so it throws if getDataList
        // returns another type.
        ShippingAddressBean read = SpUtils.getDataList(RuntimeEnvironment.getApplication(), "addresses", ShippingAddressBean.class).get(0);
        assertEquals("张三", read.name);
    }
}
