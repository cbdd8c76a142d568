/*
 * Cancels an order by id and delivers the CancelOrderResBean to the attached CancelOrderView. Each
 * call builds a new ApiRequester, registers this presenter as its callback and then sends the
 * cancel request; callback forwards the result to getCancelOrderRes.
 */
package com.zaltavia.android.zaltavia.presenter.order;

import com.zaltavia.android.zaltavia.data.bean.order.CancelOrderResBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.order.CancelOrderView;

public class CancelOrderPresenter extends BasePresenter<CancelOrderView> implements ResponseCallbacks.CancelOrderCallback {
    @Override
    public void callback(CancelOrderResBean cancelOrderBean) {
        getMvpView().getCancelOrderRes(cancelOrderBean);
    }

    @Override
    public void attachView(CancelOrderView cancelOrderView) {
        super.attachView(cancelOrderView);
    }

    /**
     * orderId goes to the requester unchecked.
     */
    public void doCancelOrderRequest(String orderId) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_CancelOrderResBean(CancelOrderPresenter.this);
        apiRequester.doCancelOrderRequest(orderId);
    }
}
