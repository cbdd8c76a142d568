/*
 * Sends an application for an activity, by id, and passes the server's ApplyActResponseBean to the
 * attached ApplyActView. Each call builds its own ApiRequester and registers this presenter as its
 * callback before it issues the request, so the result comes back through callback.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.ApplyActView;
import com.zaltavia.android.zaltavia.data.bean.act.ApplyActResponseBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class ApplyActPresenter extends BasePresenter<ApplyActView> implements ResponseCallbacks.ApplyActCallback {
    @Override
    public void callback(ApplyActResponseBean applyActResponseBean) {
        getMvpView().getResActApply(applyActResponseBean);
    }

    @Override
    public void attachView(ApplyActView mvpView) {
        super.attachView(mvpView);
    }


    /**
     * The activity id is forwarded unchanged. No null or empty check is made here.
     */
    public void doActApplyRequest(String activityId){
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_ResApplyAct(this);
        requester.doApplyActRequest(activityId);
    }

}
