/*
 * Sends a suit request with a JSON body and forwards the NormalResponseBeanNew reply to the
 * getResponseAfterSuitInChat method of an OtherUserDetailView. The presenter is registered on a
 * fresh ApiRequester before the request goes out.
 */
package com.zaltavia.android.zaltavia.mvp.presenter.message;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.message.OtherUserDetailView;
import com.zaltavia.android.zaltavia.data.bean.NormalResponseBeanNew;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class SuitPresenter extends BasePresenter<OtherUserDetailView> implements ResponseCallbacks.NormalResponseNewCallback {
    @Override
    public void attachView(OtherUserDetailView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * obj is passed through untouched, and callback then gives the view whatever bean arrives,
     * including null.
     */
    public void doSuitRequest(JsonObject obj) {
        ApiRequester apiRequester =  new ApiRequester();
        apiRequester.setHttpCallBack_NormalResponseBeanNew(this);
        apiRequester.doSuitRequest(obj);
    }


    @Override
    public void callback(NormalResponseBeanNew normalResponseBeanNew) {
        getMvpView().getResponseAfterSuitInChat(normalResponseBeanNew);
    }
}
