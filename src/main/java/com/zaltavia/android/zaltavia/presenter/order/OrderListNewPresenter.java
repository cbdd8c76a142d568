/*
 * Fetches a filtered, paged order list and hands the OrderListNewBean to the attached
 * OrderListNewView. doGetOrderListNewRequest builds a fresh ApiRequester for every call, registers
 * this presenter as its callback first and then sends the six query values; the answer returns
 * through callback.
 */
package com.zaltavia.android.zaltavia.presenter.order;

import android.support.annotation.Nullable;

import com.zaltavia.android.zaltavia.data.bean.order.OrderListNewBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.order.OrderListNewView;

public class OrderListNewPresenter extends BasePresenter<OrderListNewView> implements ResponseCallbacks.OrderListNewCallback {
    @Override
    public void callback(OrderListNewBean orderListNewBean) {
        // The bean is forwarded without being inspected, so an empty result reaches the view like
        // any other.
        getMvpView().getOrderListNewRes(orderListNewBean);
    }

    @Override
    public void attachView(OrderListNewView orderListNewView) {
        super.attachView(orderListNewView);
    }


    /**
     * Every argument may be null, including userId. They reach the requester in the declared order,
     * so reordering the parameters here would silently swap query values.
     */
    public void doGetOrderListNewRequest(@Nullable String userId, @Nullable String id, @Nullable String page,
                                         @Nullable String size, @Nullable String sort, @Nullable String status) {
        // A new requester per call means that successive page loads never share an instance.
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_OrderListNewBean(OrderListNewPresenter.this);
        apiRequester.doGetOrderListNewRequest(userId, id, page, size, sort, status);
    }
}
