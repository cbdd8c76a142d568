/*
 * Loads one investor's details by id and passes the InvestorDetailBean to an InvestorDetailView
 * through getInvestorDetail. Unlike the other presenters here, it keeps its ApiRequester in a
 * field rather than a local variable.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.InvestorDetailView;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorDetailBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class InvestorDetailPresenter extends BasePresenter<InvestorDetailView> implements ResponseCallbacks.InvestorDetailCallback {
    /**
     * Replaced by a new requester on every getInvestorDetailRequest call, so only the latest one
     * is held.
     */
    private ApiRequester requester;

    @Override
    public void callback(InvestorDetailBean investorDetailBean) {
        getMvpView().getInvestorDetail(investorDetailBean);
    }

    @Override
    public void attachView(InvestorDetailView mvpView) {
        super.attachView(mvpView);
    }

    public void getInvestorDetailRequest(String id){
        requester= new ApiRequester();
        requester.doGetInvestorDetailRequest(id);
        requester.setHttpCallBack_InvestorDetail(this);
    }

}
