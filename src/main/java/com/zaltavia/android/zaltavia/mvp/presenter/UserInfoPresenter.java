/*
 * Fetches one user's profile by uid, or the "me" record, which takes no id, and delivers them to
 * UserInfoView through getUserInfo and getMeInfo. Both requests register this presenter on a new
 * ApiRequester before sending.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.MeBean;
import com.zaltavia.android.zaltavia.data.bean.mine.UserDetailBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.UserInfoView;

public class UserInfoPresenter extends BasePresenter<UserInfoView>
        implements ResponseCallbacks.UserDetailCallback, ResponseCallbacks.MeCallback {

    @Override
    public void attachView(UserInfoView mvpView) {
        super.attachView(mvpView);
    }

    public void doGetUserInfoRequest(String uid) {
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_GetUserInfo(this);
        requester.doGetUserInfoRequest(uid);
    }

    public void doGetMeInfoRequest() {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_ResMe(this);
        apiRequester.doGetMeInfoRequest();
    }

    @Override
    public void callback(UserDetailBean userDetailBean) {
        // A null UserDetailBean is dropped, so getUserInfo is only ever called with a real bean.
        if (userDetailBean!=null)
        getMvpView().getUserInfo(userDetailBean);
    }

    @Override
    public void callback(MeBean meBean) {
        // The MeBean reply gets the same null guard, so getMeInfo never receives null from this
        // presenter.
        if (meBean!=null)
        getMvpView().getMeInfo(meBean);
    }
}
