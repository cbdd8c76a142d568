/*
 * Checks for update information for an UpdateView. doUpdateRequest takes no arguments and
 * registers this presenter on a new ApiRequester before sending. callback forwards the
 * UpdateInfoBean to getUpdateInfo without a null test.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.UpdateInfoBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.UpdateView;

public class UpdatePresenter extends BasePresenter<UpdateView>
        implements ResponseCallbacks.UpdateInfoCallback {
    @Override
    public void attachView(UpdateView mvpView) {
        super.attachView(mvpView);
    }

    public void doUpdateRequest(){
        ApiRequester dataManager = new ApiRequester();
        // Registering first means the requester holds its receiver before the request leaves.
        dataManager.setHttpCallBack_ResUpdate(this);
        dataManager.doUpdateRequest();
    }

    @Override
    public void callback(UpdateInfoBean updateInfoBean) {
        getMvpView().getUpdateInfo(updateInfoBean);
    }
}
