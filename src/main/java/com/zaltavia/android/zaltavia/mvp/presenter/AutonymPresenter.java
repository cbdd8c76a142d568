/*
 * Starts three autonym requests (info, reset, result) and routes each reply to its own AutonymView
 * method. Each request method creates a new ApiRequester and registers this presenter on it before
 * issuing the call. The callbacks have distinct names rather than overloads, and two of them take
 * the same AutonymBean type, so the callback name decides which view method runs.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.AutonymView;
import com.zaltavia.android.zaltavia.data.bean.mine.AntonymResultBean;
import com.zaltavia.android.zaltavia.data.bean.mine.AutonymBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class AutonymPresenter extends BasePresenter<AutonymView>
        implements ResponseCallbacks.AutonymInfoByIdCallback, ResponseCallbacks.AutonymResetInfoCallback, ResponseCallbacks.AutonymResultByIdCallback {

    @Override
    public void attachView(AutonymView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void callback_AutonymInfoById(AutonymBean response) {
        getMvpView().getAutunmyInfo(response);
    }

    /**
     * Shares the AutonymBean type with callback_AutonymInfoById; only the registration in
     * doAutonymResetRequest leads here.
     */
    @Override
    public void callback_AutonymResetInfo(AutonymBean response) {
        getMvpView().getAutunmyResetInfo(response);
    }

    @Override
    public void callback_AutonymResultById(AntonymResultBean response) {
        getMvpView().getAutunmyResultInfo(response);
    }

    public void doAutonymRequest() {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_Autonym(this);
        apiRequester.doAutonymRequest();
    }

    public void doAutonymResultRequest() {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_AutonymResult(this);
        apiRequester.doAutonymResultRequest();
    }

    public void doAutonymResetRequest() {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_AutonymResetInfo(this);
        apiRequester.doAutonymResetRequest();
    }
}
