/*
 * Sends a project to one investor and relays the reply to a MyProjectView.
 * doSendProjectToInvestorRequest passes the investor ID and a Gson JsonObject body to a new
 * ApiRequester and registers this presenter for the generic NormalResponseBean. callback hands
 * that bean to getNormalRes unchanged.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.MyProjectView;

public class SendProjectToInvestorPresenter extends BasePresenter<MyProjectView>
        implements ResponseCallbacks.NormalResponseCallback {
    @Override
    public void attachView(MyProjectView mvpView) {
        super.attachView(mvpView);
    }

    public void doSendProjectToInvestorRequest(String investorId, JsonObject jsonObject){
        ApiRequester dataManager = new ApiRequester();
        dataManager.doSendProjectToInvestorRequest(investorId, jsonObject);
        dataManager.setHttpCallBack_MessageNormalResponse(this);
    }

    /**
     * The reply arrives as the shared NormalResponseBean type, and this is the presenter's only
     * response path.
     */
    @Override
    public void callback(NormalResponseBean normalResponseBean) {
        getMvpView().getNormalRes(normalResponseBean);
    }
}
