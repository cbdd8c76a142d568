/*
 * Submits an order described by a JSONObject and hands the AfterCommitOrderBean that comes back to
 * the attached AfterCommitOrderView. doCommitOrderRequest creates a new ApiRequester per call and
 * registers this presenter as its callback before sending, so two commits in a row use two
 * separate requesters.
 */
package com.zaltavia.android.zaltavia.presenter.order;

import com.alibaba.fastjson.JSONObject;
import com.zaltavia.android.zaltavia.data.bean.order.AfterCommitOrderBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.order.AfterCommitOrderView;

public class AfterCommitOrderPresenter extends BasePresenter<AfterCommitOrderView> implements ResponseCallbacks.AfterCommitOrderCallback {
    @Override
    public void callback(AfterCommitOrderBean afterCommitOrder) {
        getMvpView().getResAfterCommitOrder(afterCommitOrder);
    }

    @Override
    public void attachView(AfterCommitOrderView afterCommitOrderView) {
        super.attachView(afterCommitOrderView);
    }

    /**
     * The body is passed through untouched.
     */
    public void doCommitOrderRequest(JSONObject jsonObject) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_AfterCommitOrderBean(AfterCommitOrderPresenter.this);
        apiRequester.doCommitOrderRequest(jsonObject);
    }
}
