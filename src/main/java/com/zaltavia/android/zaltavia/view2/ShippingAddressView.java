/*
 * View contract with two callbacks: one receives a list of ShippingAddressBean items, the other a
 * DeletedShippingAddressInfoBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.address.DeletedShippingAddressInfoBean;
import com.zaltavia.android.zaltavia.data.bean.address.ShippingAddressBean;

import java.util.List;

public interface ShippingAddressView extends BaseView {


    void getShippingAddress(List<ShippingAddressBean> addressList);

    void getInfoAfterDeletedSingleShippingAddress(DeletedShippingAddressInfoBean deletedShippingAddressInfoBean);

}
