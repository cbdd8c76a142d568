/*
 * Binds a coupon code and passes the NormalResponseBean reply to the attached CouponCodeView
 * through getBindCouponCodeRes.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.CouponCodeView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class CouponCodePresenter extends BasePresenter<CouponCodeView>
        implements ResponseCallbacks.NormalResponseCallback {

    @Override
    public void callback(NormalResponseBean response) {
        getMvpView().getBindCouponCodeRes(response);
    }

    @Override
    public void attachView(CouponCodeView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * code goes to the requester as given; each call makes a new ApiRequester and registers this
     * presenter on it, so two calls start two requests that both report to the same view method.
     */
    public void doBindCouponCodeRequest(String code) {
        ApiRequester api = new ApiRequester();
        api.doBindCouponCodeRequest(code);
        api.setHttpCallBack_MessageNormalResponse(this);
    }
}
