/*
 * Requests the need-sign count, which takes no arguments, and passes the NeedSignCountBean to the
 * attached NeedSignCountView. Each call creates a new ApiRequester, registers this presenter
 * through setHttpCallBack_NeedSignCount and sends the request; callback forwards the bean to
 * getNeedSignCountRes.
 */
package com.zaltavia.android.zaltavia.presenter.order;

import com.zaltavia.android.zaltavia.data.bean.order.NeedSignCountBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.order.NeedSignCountView;

public class NeedSignCountPresenter extends BasePresenter<NeedSignCountView> implements ResponseCallbacks.NeedSignCountCallback {
    @Override
    public void callback(NeedSignCountBean needSignCountBean) {
        getMvpView().getNeedSignCountRes(needSignCountBean);
    }

    @Override
    public void attachView(NeedSignCountView needSignCountView) {
        super.attachView(needSignCountView);
    }


    /**
     * Nothing is cached, so each call triggers a fresh request.
     */
    public void doGetNeedSignCountRequest() {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_NeedSignCount(NeedSignCountPresenter.this);
        apiRequester.doGetNeedSignCountRequest();
    }
}
