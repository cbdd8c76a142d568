/*
 * Requests an order list with nine filter and paging values and passes the resulting
 * OrderListDetailPackageIncludedBean to the attached OrderPackageIncludedView. Each call builds a
 * new ApiRequester, registers this presenter through setHttpCallBack_OrderListDetailBean, whose
 * name differs from the bean's, and then sends; the response comes back through callback.
 */
package com.zaltavia.android.zaltavia.presenter.order;

import android.support.annotation.Nullable;

import com.zaltavia.android.zaltavia.data.bean.order.OrderListDetailPackageIncludedBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.order.OrderPackageIncludedView;

public class OrderListPackageIncludedPresenter extends BasePresenter<OrderPackageIncludedView> implements ResponseCallbacks.OrderListPackageIncludedCallback {
    @Override
    public void attachView(OrderPackageIncludedView orderPackageIncludedView) {
        super.attachView(orderPackageIncludedView);
    }


    @Override
    public void callback(OrderListDetailPackageIncludedBean orderListDetailPackageIncludedBean) {
        // The bean is forwarded untouched, and nothing here reads its fields.
        getMvpView().getOrderListDetailPackageIncludedRes(orderListDetailPackageIncludedBean);
    }

    /**
     * userId is the only parameter not marked nullable; the other eight may be null. All nine
     * reach the requester in this order.
     */
    public void doGetOrderListPackageIncludedRequest(String userId, @Nullable String id,
                                                     @Nullable String orderId, @Nullable String status,
                                                     @Nullable String isPay,
                                                     @Nullable String userIdQuery, @Nullable String page,
                                                     @Nullable String size, @Nullable String sort) {
        // userId and userIdQuery are separate arguments in different positions, so userIdQuery can
        // be null while userId is set.
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_OrderListDetailBean(OrderListPackageIncludedPresenter.this);
        apiRequester.doGetOrderListPackageIncludedRequest(userId, id, orderId, status, isPay, userIdQuery, page, size, sort);
    }
}
