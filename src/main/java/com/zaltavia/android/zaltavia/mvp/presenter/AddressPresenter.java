/*
 * Sends add, fetch and modify requests for shipping addresses and hands each reply to the attached
 * AddressEditView. Each request method builds a fresh ApiRequester, starts the call with it and
 * registers this presenter on that same instance. Add and modify both register through
 * setHttpCallBack_AddedAndModified, so their replies share one callback overload.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.AddressEditView;
import com.zaltavia.android.zaltavia.data.bean.address.AddedAndModifiedAddressInfoBean;
import com.zaltavia.android.zaltavia.data.bean.address.ShippingAddressBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class AddressPresenter extends BasePresenter<AddressEditView>
        implements ResponseCallbacks.ShippingAddressCallback, ResponseCallbacks.AddressSavedCallback {

    /**
     * Java picks this overload by the argument's static type, so it receives replies to both
     * doAddAddressRequest and doModifySingleShippingAddress.
     */
    @Override
    public void callback(AddedAndModifiedAddressInfoBean response) {
        getMvpView().getInfoAfterAddedOrModifiedAddress(response);
    }

    @Override
    public void attachView(AddressEditView mvpView) {
        super.attachView(mvpView);
    }


    public void doAddAddressRequest(JsonObject recReqParams) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doAddAddressRequest(recReqParams);
        apiRequester.setHttpCallBack_AddedAndModified(this);
    }

    public void doGetSingleShippingAddress(String id) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doGetSingleShippingAddressRequest(id);
        apiRequester.setHttpCallBack_SingleShippingAddress(this);
    }


    /**
     * Receives only the reply to doGetSingleShippingAddress.
     */
    @Override
    public void callback(ShippingAddressBean response) {
        getMvpView().getSingleShippingAddress(response);
    }

    public void doModifySingleShippingAddress(String recId, JsonObject jsonObject) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doModifySingleShippingAddressRequest(recId, jsonObject);
        apiRequester.setHttpCallBack_AddedAndModified(this);
    }

}
