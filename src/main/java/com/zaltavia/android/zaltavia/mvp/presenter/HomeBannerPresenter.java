/*
 * Requests home banners with optional filters and passes the resulting list to a HomeBannerView. A
 * new ApiRequester is created for each call, with this presenter registered before the request is
 * sent, and the list returns through callback.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import android.support.annotation.Nullable;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.HomeBannerView;
import com.zaltavia.android.zaltavia.data.bean.HomeBannerBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

import java.util.List;

public class HomeBannerPresenter extends BasePresenter<HomeBannerView> implements ResponseCallbacks.HomeBannerListCallback {
    @Override
    public void callback(List<HomeBannerBean> homeBannerBeanList) {
        getMvpView().getHomeBannerRes(homeBannerBeanList);
    }

    @Override
    public void attachView(HomeBannerView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * Any of the six filters may be null, and all are forwarded in this same order. For example,
     * doGetHomeBannerRequest(null, null, null, null, null, "5") passes size "5" and leaves every
     * other filter null.
     */
    public void doGetHomeBannerRequest(@Nullable String type, @Nullable String refType,
                                       @Nullable String refId, @Nullable String isExp,
                                       @Nullable String sort, @Nullable String size){
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_HomeBannerBean(this);
        requester.doGetHomeBannerRequest(type, refType, refId, isExp, sort, size);
    }

}
