/*
 * Sends a start-business request built from a fastjson JSONObject and passes the
 * NormalResponseBeanNew reply to the attached BusinessStartView. The request method registers this
 * presenter on a fresh ApiRequester before starting the call, and the callback forwards the reply
 * unchanged.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.BusinessStartView;
import com.zaltavia.android.zaltavia.data.bean.NormalResponseBeanNew;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class BusinessStartPresenter extends BasePresenter<BusinessStartView>
        implements ResponseCallbacks.NormalResponseNewCallback {


    @Override
    public void callback(NormalResponseBeanNew nrbn) {
        getMvpView().getNormalResponseBeanNew(nrbn);
    }

    @Override
    public void attachView(BusinessStartView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * Registering before the request on the same instance means the callback is set before any
     * reply can be delivered.
     */
    public void doClickToStartBusinessRequest(JSONObject jsonObject) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_NormalResponseBeanNew(this);
        apiRequester.doClickToStartBusinessRequest(jsonObject);
    }
}
