/*
 * Loads the detail of one incubator by id and delivers the IncubatorDetailBean to the attached
 * IncubatorDetailView. Each request gets a fresh ApiRequester, with this presenter registered as
 * its callback before the request is sent, and callback forwards the bean to
 * getIncubatorDetailRes.
 */
package com.zaltavia.android.zaltavia.presenter.incubator;

import com.zaltavia.android.zaltavia.data.bean.incubator.IncubatorDetailBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.incubator.IncubatorDetailView;

public class IncubatorDetailPresenter extends BasePresenter<IncubatorDetailView> implements ResponseCallbacks.IncubatorDetailCallback {
    @Override
    public void callback(IncubatorDetailBean incubatorDetailBean) {
        getMvpView().getIncubatorDetailRes(incubatorDetailBean);
    }

    @Override
    public void attachView(IncubatorDetailView incubatorDetailView) {
        super.attachView(incubatorDetailView);
    }

    /**
     * incubatorId is not checked, so a null or empty id reaches the requester as is.
     */
    public void doGetIncubatorDetailRequest(String incubatorId) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_IncubatorDetailBean(IncubatorDetailPresenter.this);
        apiRequester.doGetIncubatorDetailRequest(incubatorId);
    }
}
