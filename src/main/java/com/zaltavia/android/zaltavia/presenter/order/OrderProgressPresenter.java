/*
 * Gives an OrderDetailProgressView order data from four requests: order detail by user and order
 * id, the newer order detail by hash id, one order item by its id, and an item's progress. Each
 * request method creates its own ApiRequester and registers this presenter for one reply type. The
 * matching callback overload then hands the bean straight to the view. Progress is the only
 * request built with the "IsThirdPartyServer" constructor argument; the rest use the no-argument
 * constructor.
 */
package com.zaltavia.android.zaltavia.presenter.order;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailNewBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderItemBean;
import com.zaltavia.android.zaltavia.data.bean.third_party.progress.OrderProcessBean2nd;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view.order.OrderDetailProgressView;

public class OrderProgressPresenter extends BasePresenter<OrderDetailProgressView> implements ResponseCallbacks.OrderDetailCallback, ResponseCallbacks.OrderDetailNewCallback, ResponseCallbacks.OrderItemCallback, ResponseCallbacks.OrderProcess2ndCallback{
    @Override
    public void attachView(OrderDetailProgressView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * The four overloads named callback are told apart only by parameter type, and each sends its
     * bean to a different view method.
     */
    @Override
    public void callback(OrderDetailBean orderDetailBean) {
        getMvpView().getResOrderDetailBean(orderDetailBean);
    }

    @Override
    public void callback(OrderProcessBean2nd orderProcessBean2nd) {
        getMvpView().getOrderProgressBean(orderProcessBean2nd);
    }

    @Override
    public void callback(OrderDetailNewBean orderDetailNewBean) {
        getMvpView().getOrderDetailNewBeanRes(orderDetailNewBean);
    }

    @Override
    public void callback(OrderItemBean orderItemBean) {
        getMvpView().getOrderItemDetailRes(orderItemBean);
    }

    /**
     * Takes both a user id and an order id, and the reply reaches the view through
     * getResOrderDetailBean.
     */
    public void doGetOrderDetailRequest(String userId, String orderId){
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doGetOrderDetailRequest(userId, orderId);
        apiRequester.setHttpCallBack_OrderDetailBean(this);
    }

    /**
     * Keyed by hash id alone; the OrderDetailNewBean reply goes to getOrderDetailNewBeanRes.
     */
    public void doGetOrderDetailNewRequest(String hashId){
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_OrderDetailNewBean(this);
        apiRequester.doGetOrderDetailNewRequest(hashId);
    }

    /**
     * Unlike the other requests here, this passes a server selector string to the ApiRequester
     * constructor. The reply arrives as an OrderProcessBean2nd and goes to getOrderProgressBean.
     */
    public void doGetOrderProgressRequest(String itemId){
        ApiRequester apiRequester = new ApiRequester("IsThirdPartyServer");
        apiRequester.doGetOrderProgressRequest(itemId);
        apiRequester.setHttpCallBack_OrderProcessBean2nd(this);
    }

    /**
     * The item id is the only argument; no order id is passed.
     */
    public void doGetOrderItemDetailRequest(String id){
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_OrderItemBean(this);
        apiRequester.doGetOrderItemDetailRequest(id);
    }
}
