/*
 * Fetches an OrderListBean for a user, with optional status and paging filters, and forwards it to
 * the attached OrderListView. doGetOrderList creates a new ApiRequester per call, passes all six
 * arguments to it and registers this presenter through setHttpCallBack_OrderListBean; results
 * reach getOrderListBean through callback.
 */
package com.zaltavia.android.zaltavia.presenter.order;

import android.support.annotation.Nullable;

import com.zaltavia.android.zaltavia.data.bean.order.OrderListBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.order.OrderListView;

public class OrderListPresenter extends BasePresenter<OrderListView> implements ResponseCallbacks.OrderListCallback {
    @Override
    public void callback(OrderListBean orderListBean) {
        getMvpView().getOrderListBean(orderListBean);
    }

    @Override
    public void attachView(OrderListView orderListView) {
        super.attachView(orderListView);
    }


    /**
     * userId is the only argument not marked nullable. The rest may be null and are
     * passed on in order.
     */
    public void doGetOrderList(String userId, @Nullable String user,
                               @Nullable String status, @Nullable String page,
                               @Nullable String size, @Nullable String sort) {
        // Each list load gets a fresh requester of its own.
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doGetOrderList(userId, user, status, page, size, sort);
        apiRequester.setHttpCallBack_OrderListBean(OrderListPresenter.this);
    }
}
