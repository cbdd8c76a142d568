/*
 * Fetches one activity's detail for an ActDetailView3. getActDetailRequest starts a request, keyed
 * by the activity code, on a fresh ApiRequester and registers this presenter as its receiver. The
 * requester answers through callback, which hands the ActDetailBean to the attached view
 * unchanged.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.act.ActDetailBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.ActDetailView3;

public class ActDetailPresenter extends BasePresenter<ActDetailView3>
        implements ResponseCallbacks.ActDetailCallback{
    @Override
    public void attachView(ActDetailView3 mvpView) {
        super.attachView(mvpView);
    }

    public void getActDetailRequest(String actCode){
        // A new requester is made on every call, so separate detail requests share no state in
        // this class.
        ApiRequester dataManager = new ApiRequester();
        dataManager.doGetActDetailRequest(actCode);
        dataManager.setHttpCallBack_ActDetail(this);
    }

    @Override
    public void callback(ActDetailBean bean) {
        getMvpView().getActDetail(bean);
    }
}
