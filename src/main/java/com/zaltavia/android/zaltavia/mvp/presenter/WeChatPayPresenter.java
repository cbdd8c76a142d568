/*
 * Requests WeChat payment data for an order and hands it to a WeChatPayView. doWeChatPayRequest
 * sends the order ID through a new ApiRequester and registers this presenter. callback forwards
 * the WeChatPayBean to the view.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.WeChatPayBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.WeChatPayView;

public class WeChatPayPresenter extends BasePresenter<WeChatPayView>
        implements ResponseCallbacks.WeChatPayCallback{
    @Override
    public void attachView(WeChatPayView mvpView) {
        super.attachView(mvpView);
    }

    public void doWeChatPayRequest(String orderId){
        ApiRequester dataManager = new ApiRequester();
        dataManager.doWeChatPayRequest(orderId);
        dataManager.setHttpCallBack_WeChatPay(this);
    }

    @Override
    public void callback(WeChatPayBean bean) {
        // A null bean is ignored, so the view is called only when a payment bean actually arrives.
        if (bean != null){
            getMvpView().getWeChatPayInfo(bean);
        }
    }
}
