/*
 * Lists and deletes shipping addresses for a ShippingAddressView. getShippingAddress and
 * deleteSingleShippingAddress each build their own ApiRequester, so the two calls share no state.
 * Replies come through two callback overloads chosen by argument type: a List of
 * ShippingAddressBean for the list, and a DeletedShippingAddressInfoBean for a delete.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.address.DeletedShippingAddressInfoBean;
import com.zaltavia.android.zaltavia.data.bean.address.ShippingAddressBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.ShippingAddressView;

import java.util.List;

public class ShippingAddressPresenter extends BasePresenter<ShippingAddressView>
        implements ResponseCallbacks.DeletedAddressCallback,ResponseCallbacks.ShippingAddressListCallback{
    @Override
    public void attachView(ShippingAddressView mvpView) {
        super.attachView(mvpView);
    }

    public void getShippingAddress(){
        ApiRequester dataManager=new ApiRequester();
        dataManager.setHttpCallBack_ShippingAddress(this);
        dataManager.doGetShippingAddress();
    }

    /**
     * This method does not fetch the address list again after the delete.
     */
    public void deleteSingleShippingAddress(String addressId){
        ApiRequester dataManager=new ApiRequester();
        dataManager.doDeleteShippingAddressRequest(addressId);
        dataManager.setHttpCallBack_DeleteShippingAddress(this);
    }

    /**
     * Forwards the same list object the requester delivered, without copying it.
     */
    @Override
    public void callback(List<ShippingAddressBean> addresses) {
        getMvpView().getShippingAddress(addresses);
    }

    @Override
    public void callback(DeletedShippingAddressInfoBean bean) {
        getMvpView().getInfoAfterDeletedSingleShippingAddress(bean);
    }
}
