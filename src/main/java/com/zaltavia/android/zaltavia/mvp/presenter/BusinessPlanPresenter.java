/*
 * Sends two BP requests for the attached BusinessPlanView: an ask request carrying a JSON body and
 * a fetch of one BP's info. Each method uses a new ApiRequester with this presenter registered
 * before the call starts. The ask reply arrives as a NormalResponseBean and the info reply as a
 * BPBean, and Java's overload choice by argument type routes each to its view method.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.BusinessPlanView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.BPBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class BusinessPlanPresenter extends BasePresenter<BusinessPlanView>
        implements ResponseCallbacks.NormalResponseCallback, ResponseCallbacks.BpCallback{

    @Override
    public void callback(NormalResponseBean response) {
        getMvpView().getNormalRes(response);
    }

    @Override
    public void callback(BPBean response) {
        getMvpView().getBPBean(response);
    }

    @Override
    public void attachView(BusinessPlanView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * id and jsonObject go to the requester unchanged.
     */
    public void doAskBPRequest(String id, JsonObject jsonObject) {
        ApiRequester api = new ApiRequester();
        api.setHttpCallBack_MessageNormalResponse(this);
        api.doAskBPRequest(id, jsonObject);
    }

    public void doGetBPInfoRequest(String id) {
        ApiRequester api = new ApiRequester();
        api.setHttpCallBack_SingleBP(this);
        api.doGetBPInfoRequest(id);
    }
}
