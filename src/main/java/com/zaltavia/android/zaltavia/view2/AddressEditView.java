/*
 * View contract with two callbacks: one receives an AddedAndModifiedAddressInfoBean, the other a
 * single ShippingAddressBean rather than the list that ShippingAddressView takes.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.address.AddedAndModifiedAddressInfoBean;
import com.zaltavia.android.zaltavia.data.bean.address.ShippingAddressBean;

public interface AddressEditView extends BaseView {

    void getInfoAfterAddedOrModifiedAddress(AddedAndModifiedAddressInfoBean addedAndModifiedAddressInfoBean);

    void getSingleShippingAddress(ShippingAddressBean shippingAddressBeanSingle);
}
