package com.zaltavia.android.zaltavia.presenter.order;

import android.support.annotation.Nullable;

import com.zaltavia.android.zaltavia.data.bean.order.OrderListNewBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.order.OrderListNewView;

/**
 * Loads a page of orders and forwards the OrderListNewBean to the view.
 */
public class OrderListNewPresenter extends BasePresenter<OrderListNewView> implements ResponseCallbacks.OrderListNewCallback {
    @Override
    public void callback(OrderListNewBean orderListNewBean) {
        getMvpView().getOrderListNewRes(orderListNewBean);
    }

    @Override
    public void attachView(OrderListNewView orderListNewView) {
        super.attachView(orderListNewView);
    }


    /**
     * Every argument may be null, including token. They reach the requester in the declared order,
     * so reordering the parameters here would silently swap query values.
     */
    public void doGetOrderListNewRequest(@Nullable String token, @Nullable String order_state, @Nullable String page_num,
                                         @Nullable String search_word, @Nullable String order_type, @Nullable String order_time_flag) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_OrderListNewBean(OrderListNewPresenter.this);
        apiRequester.doGetOrderListNewRequest(token, order_state, page_num, search_word, order_type, order_time_flag);
    }
}
