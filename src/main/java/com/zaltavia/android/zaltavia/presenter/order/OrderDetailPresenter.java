/*
 * Loads one order's detail by order id and forwards the OrderDetailNewBean to the attached
 * OrderDetailNewView. Each call makes a new ApiRequester and registers this presenter as its
 * callback before sending; the response comes back through callback into getOrderDetailNewRes.
 */
package com.zaltavia.android.zaltavia.presenter.order;

import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailNewBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.order.OrderDetailNewView;

public class OrderDetailPresenter extends BasePresenter<OrderDetailNewView> implements ResponseCallbacks.OrderDetailNewCallback {
    @Override
    public void callback(OrderDetailNewBean orderDetailBean) {
        getMvpView().getOrderDetailNewRes(orderDetailBean);
    }

    @Override
    public void attachView(OrderDetailNewView orderDetailNewView) {
        super.attachView(orderDetailNewView);
    }

    /**
     * orderId is not checked here, so a null or empty id is passed through.
     */
    public void doGetOrderDetailNewRequest(String orderId) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_OrderDetailNewBean(OrderDetailPresenter.this);
        apiRequester.doGetOrderDetailNewRequest(orderId);
    }
}
