/*
 * Connects a CompleteOrderInfoView to the order endpoints. Each request method builds a new
 * ApiRequester, registers this presenter as the callback for one reply type, and sends the call.
 * When the reply arrives, the matching callback overload passes the bean to the view. The three
 * interface methods are all named callback and differ only in parameter type, so Java overload
 * resolution picks the right view method. The patch and post of completed order info report
 * through the same NormalResponseBean path, so getNormalResponseBeanRes receives both without
 * telling them apart.
 */
package com.zaltavia.android.zaltavia.presenter.order;

import com.alibaba.fastjson.JSONObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.order.CompleteOrderInfoResBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view.order.CompleteOrderInfoView;

public class OrderDetailPresenter2 extends BasePresenter<CompleteOrderInfoView> implements ResponseCallbacks.CompleteOrderInfoCallback, ResponseCallbacks.NormalResponseCallback, ResponseCallbacks.OrderDetailCallback{
    /**
     * Adds nothing to the base attachView; it only narrows the view type to CompleteOrderInfoView.
     */
    @Override
    public void attachView(CompleteOrderInfoView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * Every callback calls getMvpView() without a check, so it relies on a view still being
     * attached when the reply arrives.
     */
    @Override
    public void callback(OrderDetailBean orderDetailBean) {
        getMvpView().getResOrderDetailBean(orderDetailBean);
    }

    @Override
    public void callback(CompleteOrderInfoResBean completeOrderInfoResBean) {
        getMvpView().getCompleteOrderInfoResBean(completeOrderInfoResBean);
    }

    @Override
    public void callback(NormalResponseBean normalResponseBean) {
        getMvpView().getNormalResponseBeanRes(normalResponseBean);
    }

    /**
     * Uses a new ApiRequester for each call, and the callback is set on it before the request goes
     * out.
     */
    public void doGetOrderDetailRequest(String userId, String orderId) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_OrderDetailBean(this);
        apiRequester.doGetOrderDetailRequest(userId, orderId);
    }

    public void doGetCompleteOrderInfoResBeanRequest(String orderHashId, String token) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_CompleteOrderInfoResBean(this);
        apiRequester.doGetCompleteOrderInfoResBeanRequest(orderHashId, token);
    }

    /**
     * This and the post method differ only in the requester call. Both register the
     * NormalResponseBean callback, so either reply reaches getNormalResponseBeanRes.
     */
    public void doPatchCompleteOrderInfoRequest(String token, String hash_id, JSONObject params) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_MessageNormalResponse(this);
        apiRequester.doPatchCompleteOrderInfoRequest(token, hash_id, params);
    }

    public void doPostCompleteOrderInfoRequest(String token, String hash_id, JSONObject params) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_MessageNormalResponse(this);
        apiRequester.doPostCompleteOrderInfoRequest(token, hash_id, params);
    }
}
