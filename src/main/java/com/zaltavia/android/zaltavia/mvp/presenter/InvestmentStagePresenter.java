/*
 * Fetches investment stages as id-and-name pairs and shows them on a JustIdAndNameView. The
 * request takes no arguments. A new ApiRequester issues it, and this presenter, registered on it,
 * forwards the list through callback.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.JustIdAndNameView;
import com.zaltavia.android.zaltavia.data.bean.investor.JustIdAndNameBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

import java.util.List;

public class InvestmentStagePresenter extends BasePresenter<JustIdAndNameView> implements ResponseCallbacks.JustIdAndNameListCallback{
    @Override
    public void callback(List<JustIdAndNameBean> justIdAndNameBeanList) {
        // InvestmentAreaPresenter feeds this same view method. The kind of list is known only from
        // which presenter made the call.
        getMvpView().getJustIdAndName(justIdAndNameBeanList);
    }

    @Override
    public void attachView(JustIdAndNameView mvpView) {
        super.attachView(mvpView);
    }


    public void doGetInvestmentStageRequest(){
        ApiRequester requester = new ApiRequester();
        requester.doGetInvestmentStageRequest();
        requester.setHttpCallBack_JustIdAndNameList(this);
    }

}
