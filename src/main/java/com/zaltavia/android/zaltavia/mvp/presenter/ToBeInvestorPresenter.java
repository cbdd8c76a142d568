/*
 * Submits, updates and loads an investor application for an UploadView2. Unlike the other
 * presenters here, it keeps the current ApiRequester in a field. Each request method replaces that
 * field with a new requester before registering this presenter and sending. Submit and update both
 * answer through the NormalResponseBean callback, so the view's getNormalResponse cannot tell from
 * the bean type which of the two produced it. The load request answers through the second callback
 * overload.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.investor.InfoGetFromServerAfter_DoneToBeInvestor_Bean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.UploadView2;

public class ToBeInvestorPresenter extends BasePresenter<UploadView2>
        implements ResponseCallbacks.NormalResponseCallback,
        ResponseCallbacks.InvestorApplyCallback{

    @Override
    public void attachView(UploadView2 mvpView) {
        super.attachView(mvpView);
    }

    /**
     * Holds only the most recently created requester. Starting any request overwrites it, and no
     * other member of the class reads it.
     */
    private ApiRequester dataManager;

    public void doToBeInvestorRequest(JSONObject jsonObject){
        dataManager = new ApiRequester();
        dataManager.setHttpCallBack_MessageNormalResponse(this);
        dataManager.doToBeInvestorRequest(jsonObject);
    }

    public void doUpdateToBeInvestorInfoRequest(String materialId, JSONObject jsonObject) {
        dataManager = new ApiRequester();
        dataManager.setHttpCallBack_MessageNormalResponse(this);
        dataManager.doUpdateToBeInvestorInfoRequest(materialId, jsonObject);
    }

    public void doGetToBeInvestorInfoRequest(String materialId) {
        dataManager = new ApiRequester();
        dataManager.setHttpCallBack_ToBeInvestorInfo(this);
        dataManager.doGetToBeInvestorInfoRequest(materialId);
    }

    @Override
    public void callback(NormalResponseBean normalResponseBean) {
        getMvpView().getNormalResponse(normalResponseBean);
    }

    @Override
    public void callback(InfoGetFromServerAfter_DoneToBeInvestor_Bean infoGetFromServerAfter_DoneToBeInvestor_Bean) {
        getMvpView().getToBeInvestorInfoResponse(infoGetFromServerAfter_DoneToBeInvestor_Bean);
    }
}
