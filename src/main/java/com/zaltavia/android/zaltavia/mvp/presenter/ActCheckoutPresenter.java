/*
 * Sends an activity checkout request and passes the resulting ActCheckoutBean to the attached
 * ActCheckoutView through getResInfoActChet. Each call builds its own ApiRequester with this
 * presenter as the result handler.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.act.ActCheckoutBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.ActCheckoutView;

public class ActCheckoutPresenter extends BasePresenter<ActCheckoutView>
        implements ResponseCallbacks.ActCheckoutCallback {

    @Override
    public void attachView(ActCheckoutView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * The handler is registered before the request is issued, so the new requester already holds
     * this presenter when the call goes out.
     */
    public void doActCheckoutRequest(String actId, String useId) {
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_ActivityCheckout(this);
        requester.doActCheckoutRequest(actId, useId);
    }

    @Override
    public void callback(ActCheckoutBean actCheckoutBean) {

        getMvpView().getResInfoActChet(actCheckoutBean);
    }
}
