package com.zaltavia.android.zaltavia.presenter.order;

import android.support.annotation.Nullable;

import com.zaltavia.android.zaltavia.data.bean.order.OrderListBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.order.OrderListView;

/**
 * Loads orders selected by requestTypeFlag, with optional paging, search, order type and time
 * range.
 */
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
     * requestTypeFlag is the only argument not marked nullable. The rest may be null and are
     * passed on in order.
     */
    public void doGetOrderList(String requestTypeFlag, @Nullable String page_num,
                               @Nullable String search_word, @Nullable String order_type,
                               @Nullable String time_from, @Nullable String time_to) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doGetOrderList(requestTypeFlag, page_num, search_word, order_type, time_from, time_to);
        apiRequester.setHttpCallBack_OrderListBean(OrderListPresenter.this);
    }
}
