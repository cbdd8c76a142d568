/*
 * Asks whether a user is an investor and passes the InvestorIdAndUserIdBean reply to an
 * IsInvestorView through its isInvestor method. doIsInvestorRequest creates a new ApiRequester,
 * issues the request for the user id and registers this presenter to receive the result.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.IsInvestorView;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorIdAndUserIdBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class IsInvestorPresenter extends BasePresenter<IsInvestorView> implements ResponseCallbacks.InvestorIdAndUserIdCallback{
    @Override
    public void callback(InvestorIdAndUserIdBean investorIdAndUserIdBean) {
        // Hands over the bean as received, leaving its interpretation to the view.
        getMvpView().isInvestor(investorIdAndUserIdBean);
    }

    @Override
    public void attachView(IsInvestorView mvpView) {
        super.attachView(mvpView);
    }

    public void doIsInvestorRequest(String userId){
        ApiRequester requester = new ApiRequester();
        requester.doIsInvestorRequest(userId);
        requester.setHttpCallBack_InvestorIdAndUserId(this);
    }

}
