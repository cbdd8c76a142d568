/*
 * Drives two activity flows for ActivityCheckoutView: a checkout lookup by activity id, user id
 * and code, and a sign-in from a verify token. Each request method registers this presenter on a
 * fresh ApiRequester and then starts the call. The replies have different types, ActCheckoutBean
 * and ResAuthBean, so Java's overload choice sends each to its own view method.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.ActivityCheckoutView;
import com.zaltavia.android.zaltavia.data.bean.act.ActCheckoutBean;
import com.zaltavia.android.zaltavia.data.bean.act.ResAuthBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class CheckoutPresenter extends BasePresenter<ActivityCheckoutView>
        implements ResponseCallbacks.ResAuthCallback, ResponseCallbacks.ActCheckoutCallback {

    @Override
    public void callback(ActCheckoutBean response) {
        getMvpView().getInfoOfActivityCheckout(response);
    }

    @Override
    public void attachView(ActivityCheckoutView mvpView) {
        super.attachView(mvpView);
    }

    public void doActivityCheckoutRequest(String actId, String userId, String code) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_ActivityCheckout(this);
        apiRequester.doGetActivityCheckoutRequest(actId, userId, code);
    }


    @Override
    public void callback(ResAuthBean response) {
        getMvpView().getInfoAfterScanToSignIn(response);
    }

    /**
     * Its ResAuthBean reply lands in callback(ResAuthBean), which calls getInfoAfterScanToSignIn.
     */
    public void doScanToSignInRequest(String verifyToken) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_ResAuth(this);
        apiRequester.doScanToSignInRequest(verifyToken);
    }
}
