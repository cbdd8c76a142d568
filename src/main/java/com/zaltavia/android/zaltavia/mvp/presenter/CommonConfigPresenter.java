/*
 * Fetches the common configuration and passes the CommonConfigBean reply to the attached
 * CommonConfigView. doGetCommonConfigRequest takes no input, registers this presenter on a new
 * ApiRequester and then starts the request; the callback forwards the reply unchanged.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.CommonConfigView;
import com.zaltavia.android.zaltavia.data.bean.CommonConfigBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class CommonConfigPresenter extends BasePresenter<CommonConfigView>
        implements ResponseCallbacks.CommonConfigCallback {


    @Override
    public void callback(CommonConfigBean response) {
        getMvpView().getCommonConfigRes(response);
    }

    @Override
    public void attachView(CommonConfigView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * Calling it again starts a separate request with its own requester and its own registration.
     */
    public void doGetCommonConfigRequest() {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_CommonConfigBean(this);
        apiRequester.doGetCommonConfigRequest();
    }
}
